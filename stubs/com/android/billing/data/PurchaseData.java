package com.android.billing.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's billing library (com.android.billing), which is not served: the product
 * ids that the user owns.
 */
public class PurchaseData {
    private final ArrayList<String> purchaseList;

    public PurchaseData() {
        this(new ArrayList<>());
    }

    public PurchaseData(List<String> purchaseList) {
        this.purchaseList = new ArrayList<>(purchaseList);
    }

    public ArrayList<String> getPurchaseList() {
        return purchaseList;
    }

    @Override
    public String toString() {
        return purchaseList.toString();
    }
}
