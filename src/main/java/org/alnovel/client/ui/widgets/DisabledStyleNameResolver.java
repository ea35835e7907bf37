/*
 * Returns a style name only for values that the subclass reports as disabled, and null otherwise,
 * so enabled values get no extra style.
 */
package org.alnovel.client.ui.widgets;

/**
 * Resolve the disabled style name
 * 
 * 
 */
public abstract class DisabledStyleNameResolver<T> implements StyleNameResolver<T> {

	/**
	 * Style name used by the no-argument constructor.
	 */
	public static final String STYLE_NAME = "disabled";

	private final String styleName;

	public DisabledStyleNameResolver() {
		this(STYLE_NAME);
	}

	public DisabledStyleNameResolver(final String styleName) {
		this.styleName = styleName;
	}

	@Override
	public String resolveStyleNameFor(final T value) {
		if (!isEnabled(value)) {
			return styleName;
		} else {
			return null;
		}
	}

	protected abstract boolean isEnabled(T value);
}
