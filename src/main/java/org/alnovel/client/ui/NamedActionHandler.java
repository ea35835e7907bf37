package org.alnovel.client.ui;

import java.util.function.Consumer;

/**
 * Action handler that has a name
 */
public interface NamedActionHandler<T> extends Consumer<T> {
	/**
	 * The name identifies the handler apart from the accepted value.
	 */
	String name();
}
