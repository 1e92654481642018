package com.jd.ad.sdk.dl.model;

/**
 * 广告附加信息: what the SDK keeps beside a loaded ad (its price).
 */
public class JADExtra {

    private double price;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
