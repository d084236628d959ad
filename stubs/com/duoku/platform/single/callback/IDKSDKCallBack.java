// Stand-in for the payment SDK's callback: it receives the SDK's answers as JSON strings.
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
    void onResponse(String response);
}
