// Stand-in for the Sina Weibo SDK, which no registry reached here serves: called members only.
package com.sina.weibo.sdk.api;

import android.content.Intent;

public class TextObject extends BaseMediaObject {
    public String text;

    public void fill(Intent intent) {
        intent.putExtra("text", text);
    }
}
