// Stand-in for the payment SDK's item: the billing stand-in answers with its props id and price.
package com.duoku.platform.single.item;

public class GamePropsInfo {

    private final String propsId, price;

    public GamePropsInfo(String propsId, String price, String title, String description, boolean flag) {
        this.propsId = propsId;
        this.price = price;
    }

    public String getPropsId() {
        return propsId;
    }

    public String getPrice() {
        return price;
    }
}
