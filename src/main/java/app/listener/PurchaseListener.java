package app.listener;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

/**
 * Hears the answer to a purchase query. The query reports through onQueryPurchaseResult and
 * onInitFailed; listeners that take it as onPurchasesUpdated and onFailure get it there.
 */
public interface PurchaseListener {
    void onError(String error);

    default void onFailure(String error) {
    }

    default void onPurchasesUpdated(ArrayList<Purchase> purchases) {
    }

    default void onQueryPurchaseResult(ArrayList<Purchase> purchases) {
        onPurchasesUpdated(purchases);
    }

    default void onInitFailed(String error) {
        onFailure(error);
    }
}
