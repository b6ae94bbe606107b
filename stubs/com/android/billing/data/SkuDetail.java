/*
 * Keeps the values it is built with, unchanged, beside the given ProductDetails; toString gives
 * only the sku and the price.
 */
package com.android.billing.data;

import com.android.billingclient.api.ProductDetails;

/**
 * Stand-in for the maker's billing library (com.android.billing), which is not served: one
 * product's details, with the price that the store reports, kept beside Play Billing's own
 * ProductDetails.
 */
public class SkuDetail {
    private final String sku;
    private final String type;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String title;
    private final String description;
    private final ProductDetails productDetails;

    public SkuDetail(String sku, String type, String price, long priceAmountMicros,
            String priceCurrencyCode, String title, String description, ProductDetails productDetails) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.title = title;
        this.description = description;
        this.productDetails = productDetails;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    @Override
    public String toString() {
        return sku + " " + price;
    }
}
