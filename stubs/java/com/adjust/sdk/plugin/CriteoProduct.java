package com.adjust.sdk.plugin;

/**
 * Stand-in for the Adjust Criteo plugin's CriteoProduct (the plugin is not served by any
 * registry): one basket or order line, handed to AdjustCriteo.
 */
public class CriteoProduct {

    final float price;
    final int quantity;
    final String productId;

    public CriteoProduct(float price, int quantity, String productId) {
        this.price = price;
        this.quantity = quantity;
        this.productId = productId;
    }
}
