// Stand-in for the Sina Weibo SDK, which no registry reached here serves: called members only.
package com.sina.weibo.sdk.api;

// The client's answer: 0 success, 1 cancelled by the user, 2 failed.
public class BaseResponse {
    public int errCode;
    public String errMsg;
}
