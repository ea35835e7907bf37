package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * The kind of an error, derived from the type of the error model
 */
public enum ErrorKind implements ValuedEnum {

    /** An error without specific data */
    GENERAL("general"),

    /** An error when buying a voucher */
    BUY_VOUCHER("buyVoucher"),

    /** An error when changing a forgotten password */
    FORGOTTEN_PASSWORD("forgottenPassword"),

    /** An error when initializing a NFC token */
    INITIALIZE_NFC("initializeNfc"),

    /** An error for a nested property */
    NESTED("nested"),

    /** An error on an external NFC authentication */
    NFC_AUTH("nfcAuth"),

    /** An error when requesting a new one-time-password */
    OTP("otp"),

    /** An error when performing a payment */
    PAYMENT("payment"),

    /** An error when personalizing a NFC token */
    PERSONALIZE_NFC("personalizeNfc"),

    /** An error on a point-of-sale operation */
    POS("pos"),

    /** An error when redeeming a voucher */
    REDEEM_VOUCHER("redeemVoucher"),

    /** An error when changing a shopping cart */
    SHOPPING_CART("shoppingCart"),

    /** An error when checking out a shopping cart */
    SHOPPING_CART_CHECKOUT("shoppingCartCheckout");

    /**
     * This string is what Jackson writes for the constant; changing it changes the kind value the
     * API emits.
     */
    private final String value;

    ErrorKind(String value) {
        this.value = value;
    }

    /**
     * Returning the value here keeps logs and JSON in the same form, for example
     * "shoppingCartCheckout" for SHOPPING_CART_CHECKOUT.
     */
    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
