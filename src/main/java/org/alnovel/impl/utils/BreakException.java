/*
 * An unchecked exception carrying no message, cause or extra state.
 */
package org.alnovel.impl.utils;

public class BreakException extends RuntimeException {
	private static final long serialVersionUID = 1L;

}
