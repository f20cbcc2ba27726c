// Stand-in for the Sina Weibo SDK, which no registry reached here serves: called members only.
package com.weibo.sdk.android;

// The app's registration with Weibo, which sign-in hands to the client.
public class Weibo {
    public final String appKey;
    public final String redirectUrl;
    public final String scope;

    private Weibo(String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public static Weibo getInstance(String appKey, String redirectUrl, String scope) {
        return new Weibo(appKey, redirectUrl, scope);
    }
}
