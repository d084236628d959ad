// Stand-in for the payment SDK's sample recharge record: product id, price, props type and gems.
package com.duoku.demo.single.data;

public class DemoRecordData {

    public final String productId, price, propsType, gems;

    public DemoRecordData(String productId, String price, String propsType, String gems) {
        this.productId = productId;
        this.price = price;
        this.propsType = propsType;
        this.gems = gems;
    }
}
