// Stand-in for the Sina Weibo SDK, which no registry reached here serves: called members only.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WeiboSDK;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

// Signs in through the Weibo client, which answers with access_token and expires_in, or error;
// a result other than OK is a cancel.
public class SsoHandler {
    public static final int REQUEST_CODE = 32973;
    public static final String ACTION_AUTHORIZE = "com.sina.weibo.sdk.action.AUTHORIZE";
    private final Activity activity;
    private final Weibo weibo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, Weibo weibo) {
        this.activity = activity;
        this.weibo = weibo;
    }

    // packageName is not used: the Weibo client is the only one asked.
    public void authorize(WeiboAuthListener listener, String packageName) {
        this.listener = listener;
        if (WeiboSDK.client(activity) == null) {
            listener.onWeiboException(new WeiboException("未安装新浪微博客户端"));
            return;
        }
        Intent intent = new Intent(ACTION_AUTHORIZE).setPackage(WeiboSDK.CLIENT)
                .putExtra(WeiboSDK.EXTRA_APP_KEY, weibo.appKey).putExtra("redirect_uri", weibo.redirectUrl)
                .putExtra("scope", weibo.scope);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return;
        }
        String error = data.getStringExtra("error");
        if (error != null)
            listener.onError(new WeiboDialogError(error));
        else
            listener.onComplete(data.getExtras());
    }
}
