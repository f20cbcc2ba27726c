// Stand-in for the Sina Weibo SDK, which no registry reached here serves: called members only.
package com.sina.weibo.sdk.api;

import android.content.Intent;

// What the single and the multi-message requests share: a transaction id, and the message they put in the intent.
public abstract class BaseRequest {
    public String transaction;

    public abstract void fill(Intent intent);
}
