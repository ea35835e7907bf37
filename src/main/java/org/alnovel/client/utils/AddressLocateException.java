package org.alnovel.client.utils;

/**
 * Exception thrown when an address cannot be located
 */
public class AddressLocateException extends RuntimeException {

	private static final long serialVersionUID = 1L;

}
