/*
 * Kinds of link, handed to the link generation script as its type.
 */
package org.alnovel.impl.utils;

public enum LinkType {
    LOGIN,
    REGISTRATION_VALIDATION,
    EMAIL_CHANGE,
    FORGOT_PASSWORD,
    NOTIFICATION,
    MOBILE_REDIRECT,
    MOBILE,
    EXTERNAL_REDIRECT,
    TICKET,
    EASY_INVOICE,
}
