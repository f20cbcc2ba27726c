// Stand-in for the Sina Weibo SDK, which no registry reached here serves: called members only.
package com.weibo.sdk.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

// Keeps the token in the app's SharedPreferences; with none kept it reads an empty, invalid token.
public class AccessTokenKeeper {
    private static final String PREFS = "com_weibo_sdk_android";

    public static void keepAccessToken(Context context, Oauth2AccessToken token) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("token", token.getToken()).putLong("expiresTime", token.getExpiresTime()).commit();
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Oauth2AccessToken token = new Oauth2AccessToken(prefs.getString("token", ""), "0");
        token.setExpiresTime(prefs.getLong("expiresTime", 0));
        return token;
    }
}
