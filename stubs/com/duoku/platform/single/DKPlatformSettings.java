// Stand-in for the payment SDK's settings: the billing stand-in needs none of them, so none are kept.
package com.duoku.platform.single;

import com.duoku.platform.single.item.DKCMMMData;

public class DKPlatformSettings {

    public enum SdkMode { SDK_PAY }

    public DKPlatformSettings(String appId, String appKey, String appSecret, String channelId,
            int orientation, DKCMMMData mmData, SdkMode mode) {
    }
}
