// Stand-in for the Sina Weibo SDK, which no registry reached here serves: called members only.
package com.sina.weibo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.BaseRequest;
import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;

// The Weibo client is another app on the device; it is found by its package and spoken to with intents.
public class WeiboSDK {
    public static final String CLIENT = "com.sina.weibo";
    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.SHARE";
    public static final String EXTRA_APP_KEY = "app_key";
    public static final String EXTRA_ERR_CODE = "weibo_err_code";
    public static final String EXTRA_ERR_MSG = "weibo_err_msg";

    // The installed client, or null when there is none.
    public static PackageInfo client(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(CLIENT, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static IWeiboAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboAPI() {
            public boolean isWeiboAppSupportAPI() {
                return client(context) != null;
            }

            public int getWeiboAppSupportAPI() {
                return client(context).versionCode;
            }

            public void registerApp() {
                // The client needs no registration from this stand-in.
            }

            public void sendRequest(Activity activity, BaseRequest request) {
                Intent intent = new Intent(ACTION_SHARE).setPackage(CLIENT)
                        .putExtra(EXTRA_APP_KEY, appKey).putExtra("transaction", request.transaction);
                request.fill(intent);
                activity.startActivity(intent);
            }

            public void responseListener(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE))
                    return;
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
                handler.onResponse(response);
            }
        };
    }
}
