// Stand-in for the Sina Weibo SDK, which no registry reached here serves: called members only.
package com.sina.weibo.sdk.api;

import android.content.Intent;

// What text and image objects share: each puts itself in the intent to the client.
public abstract class BaseMediaObject {
    public abstract void fill(Intent intent);
}
