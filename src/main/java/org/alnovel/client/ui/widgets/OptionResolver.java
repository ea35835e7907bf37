package org.alnovel.client.ui.widgets;

@FunctionalInterface
public interface OptionResolver<T, I> {
	/**
	 * Builds the option that represents the given item.
	 */
	Option<T> resolveOption(I item);
}
