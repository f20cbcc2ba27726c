// Stand-in for the Sina Weibo SDK, which no registry reached here serves: called members only.
package com.sina.weibo.sdk.api;

import android.content.Intent;

public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;

    public void fill(Intent intent) {
        message.mediaObject.fill(intent);
    }
}
