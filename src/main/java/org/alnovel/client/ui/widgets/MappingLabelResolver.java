package org.alnovel.client.ui.widgets;

import java.util.HashMap;
import java.util.Map;

/**
 * A label resolver backed by a map.
 * @param <T> the bean type
 */
public class MappingLabelResolver<T> implements LabelResolver<T> {
	/**
	 * A value with no mapping resolves to null.
	 */
	private Map<T, String> labels = new HashMap<T, String>();

	public MappingLabelResolver() {
	}

	/**
	 * Entries are copied, so later changes to the given map are not seen.
	 */
	public MappingLabelResolver(Map<T, String> mappings) {
		labels.putAll(mappings);
	}

	public MappingLabelResolver<T> map(T value, String label) {
		labels.put(value, label);
		return this;
	}

	@Override
	public String resolveLabelFor(T value) {
		return labels.get(value);
	}

}
