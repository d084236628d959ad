// Stand-in for the payment SDK's MDO billing data: channel, code, destination, props id and price.
package com.duoku.platform.single.item;

public class DKCMMdoData {

    private String channelNum, code, dest, propsId, price;

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
