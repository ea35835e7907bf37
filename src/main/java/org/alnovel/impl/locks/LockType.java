/*
 * Kinds of resource that can be locked; each is paired with an id to form a lock key.
 */
package org.alnovel.impl.locks;

/**
 * Lock types available
 */
public enum LockType {

    ACCOUNT,
    APPLICATION,
    IMAGE_OWNER,
    OUTBOUND_SMS,
    STORED_FILE,
    TICKET,
    VOUCHER_BUYING,
    VOUCHER_TYPE,
    WEBSHOP_PRODUCT

}
