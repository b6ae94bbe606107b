package com.android.billing.exception;

/**
 * Stand-in for the maker's billing library (com.android.billing), which is not served: the error a
 * purchase ends with, with its code (1 network, 2 no product details, 3 billing not ready, 4 flow
 * could not start).
 */
public class IapException extends Exception {
    private final int iapErrorCode;

    public IapException(int iapErrorCode, String message) {
        super(message);
        this.iapErrorCode = iapErrorCode;
    }

    public int getIapErrorCode() {
        return iapErrorCode;
    }
}
