// Stand-in for the Sina Weibo SDK, which no registry reached here serves: called members only.
package com.sina.weibo.sdk.api;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboAPI {
    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    void registerApp();

    void sendRequest(Activity activity, BaseRequest request);

    void responseListener(Intent intent, IWeiboHandler.Response handler);
}
