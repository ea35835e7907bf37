/*
 * A distinct AddressLocateException subtype with no members beyond its serialization id.
 */
package org.alnovel.client.utils;

public class NoLocateResultsException extends AddressLocateException {

    private static final long serialVersionUID = 1L;

}
