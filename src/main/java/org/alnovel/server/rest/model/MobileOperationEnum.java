/*
 * Enumerates thirty-two mobile operations, each bound to a lower camel case string. The
 * constructor stores that string, toString returns it, and @JsonValue makes Jackson serialize each
 * constant as its string, for example MAKE_USER_PAYMENT as makeUserPayment.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum MobileOperationEnum implements ValuedEnum {
    ACCEPT_TICKET("acceptTicket"),

    ACTIVATE_NFC_DEVICE("activateNfcDevice"),

    ASSIGN_POS("assignPos"),

    BOUGHT_VOUCHERS("boughtVouchers"),

    BUY_VOUCHER("buyVoucher"),

    CREATE_TICKET("createTicket"),

    DEACTIVATE_NFC_DEVICE("deactivateNfcDevice"),

    FORMAT_NFC("formatNfc"),

    INITIALIZE_NFC("initializeNfc"),

    MAKE_SYSTEM_PAYMENT("makeSystemPayment"),

    MAKE_USER_PAYMENT("makeUserPayment"),

    MANAGE_CONTACTS("manageContacts"),

    MANAGE_OPERATORS("manageOperators"),

    MANAGE_PASSWORDS("managePasswords"),

    MAP_DIRECTORY("mapDirectory"),

    PAYMENT_REQUESTS("paymentRequests"),

    PERSONALIZE_NFC("personalizeNfc"),

    PERSONALIZE_NFC_SELF("personalizeNfcSelf"),

    PURCHASES("purchases"),

    READ_NFC("readNfc"),

    RECEIVE_PAYMENT("receivePayment"),

    REDEEM_VOUCHER("redeemVoucher"),

    REGISTER_USERS_AS_MANAGER("registerUsersAsManager"),

    REGISTER_USERS_AS_MEMBER("registerUsersAsMember"),

    SEND_PAYMENT_REQUEST_TO_SYSTEM("sendPaymentRequestToSystem"),

    SEND_PAYMENT_REQUEST_TO_USER("sendPaymentRequestToUser"),

    UNASSIGN_POS("unassignPos"),

    USERS_SEARCH("usersSearch"),

    VIEW_ACCOUNT_INFORMATION("viewAccountInformation"),

    VIEW_ADVERTISEMENTS("viewAdvertisements"),

    VIEW_REDEEMED("viewRedeemed"),

    VIEW_USER_PROFILE("viewUserProfile");

    /**
     * Final and set once by the constructor, so a constant's string cannot change at run time.
     */
    private final String value;

    MobileOperationEnum(String value) {
        this.value = value;
    }

    /**
     * Overriding toString leaves name() untouched: READ_NFC.name() is still READ_NFC while
     * toString gives readNfc, so Enum.valueOf finds the constant by READ_NFC and throws
     * IllegalArgumentException when passed readNfc.
     */
    @Override
    @JsonValue
    public String toString() {
        return value;
    }

}
