// Stand-in for the payment SDK's MM billing data: app id, key, skin and the item's paycode.
package com.duoku.platform.single.item;

public class DKCMMMData {

    public static String APPID;
    public static String APPKEY;
    public static int SKIN;

    private String paycode;

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }
}
