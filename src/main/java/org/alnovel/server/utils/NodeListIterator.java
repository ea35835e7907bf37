/*
 * Adapts a DOM NodeList to a one-pass Iterator and Iterable over every node, in list order.
 */
package org.alnovel.server.utils;

import java.util.Iterator;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Adapter that converts a NodeList into an iterator
 */
public class NodeListIterator implements Iterable<Node>, Iterator<Node> {

    private final NodeList nodeList;
    private int current = 0;

    public NodeListIterator(final NodeList nodeList) {
        this.nodeList = nodeList;
    }

    @Override
    public boolean hasNext() {
        // Reads the length on each call, so changes in the list's size between steps are seen.
        if (current < nodeList.getLength()) {
            return true;
        }
        return false;
    }

    @Override
    public Iterator<Node> iterator() {
        // Returns itself, so a second loop over the same object yields nothing.
        return this;
    }

    @Override
    public Node next() {
        return nodeList.item(current++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

}
