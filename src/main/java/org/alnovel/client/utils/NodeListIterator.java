/*
 * Walks a GWT NodeList by index, from 0 up to its length, and wraps it as an Iterable so a
 * for-each loop can read it; removal is refused.
 */
package org.alnovel.client.utils;

import com.google.gwt.dom.client.Node;
import com.google.gwt.dom.client.NodeList;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator of {@link NodeList NodeLists}
 */
public class NodeListIterator<T extends Node> implements Iterator<T> {

	/**
	 * Each iterator() call on the returned Iterable builds a fresh iterator starting at index 0.
	 */
	public static <T extends Node> Iterable<T> iterable(final NodeList<T> nodeList) {
		return () -> new NodeListIterator<T>(nodeList);
	}
    private NodeList<T> nodeList;
    private int cursor;

    public NodeListIterator(final NodeList<T> nodeList) {
        this.nodeList = nodeList;
    }

    @Override
    public boolean hasNext() {
        if (nodeList.getLength() > cursor) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public T next() {
        try {
            // The cursor advances even when getItem fails, and any failure becomes
            // NoSuchElementException.
            return nodeList.getItem(cursor++);
        } catch (Exception e) {
            throw new NoSuchElementException();
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

}
