// Stand-in for the Sina Weibo SDK, which no registry reached here serves: called members only.
package com.sina.weibo.sdk.api;

import android.content.Intent;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;

    public void fill(Intent intent) {
        if (multiMessage.textObject != null)
            multiMessage.textObject.fill(intent);
        if (multiMessage.imageObject != null)
            multiMessage.imageObject.fill(intent);
    }
}
