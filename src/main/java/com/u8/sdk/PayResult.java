/*
 * Immutable record of a finished payment, set once in the constructor and read through
 * IU8SDKListener.onPayResult. toString prints all three fields, and string concatenation shows a
 * null field as the text null.
 */
package com.u8.sdk;

/**
 * A finished payment as IU8SDKListener.onPayResult receives it.
 */
public class PayResult {
    private final String productID;
    private final String productName;
    private final String extension;

    public PayResult(String productID, String productName, String extension) {
        this.productID = productID;
        this.productName = productName;
        this.extension = extension;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "PayResult{productID=" + productID + ", productName=" + productName + ", extension=" + extension + "}";
    }
}
