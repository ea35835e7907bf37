package org.alnovel.client.ui.widgets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.alnovel.utils.ObjectHelper;

/**
 * Represents a group of checkboxes to be viewed as a value of type T
 * 
 * @param <T>
 *            The type of the value
 */
public class CheckableImageGroup<T> implements Iterable<CheckableImage<T>> {

	private List<CheckableImage<T>> collection = new ArrayList<CheckableImage<T>>();

	public void add(final CheckableImage<T> checkable) {
		collection.add(checkable);
	}

	public void clear() {
		collection.clear();
	}

	/**
	 * Returns the value of the first checked member, or null when none is checked.
	 */
	public T getValue() {
		for (CheckableImage<T> checkable : collection) {
			if (checkable.isChecked()) {
				return checkable.getValue();
			}
		}
		return null;
	}

	@Override
	public Iterator<CheckableImage<T>> iterator() {
		return collection.iterator();
	}

	public boolean remove(final CheckableImage<T> checkable) {
		return collection.remove(checkable);
	}

	/**
	 * Exactly the members whose value equals the given one become checked; null checks members
	 * whose value is null.
	 */
	public void setValue(final T value) {
		for (CheckableImage<T> checkable : collection) {
			checkable.setCheckedByGroup(ObjectHelper.equalsOrBothNull(checkable.getValue(), value));
		}
	}

}
