/*
 * Single-method test that answers true or false for one instance.
 */
package org.alnovel.client.utils;

public interface Predicate<P> {
	boolean evaluate(P instance);
}
