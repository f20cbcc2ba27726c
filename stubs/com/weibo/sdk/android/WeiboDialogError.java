// Stand-in for the Sina Weibo SDK, which no registry reached here serves: called members only.
package com.weibo.sdk.android;

public class WeiboDialogError extends Exception {
    public WeiboDialogError(String message) {
        super(message);
    }
}
