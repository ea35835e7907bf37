/*
 * An address-locate failure that ErrorHandler reports as an exceeded geolocation limit.
 */
package org.alnovel.client.utils;

public class LocateServiceLimitExceededException extends AddressLocateException {
	private static final long serialVersionUID = 1L;
}
