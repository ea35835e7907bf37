/*
 * Walks every node of a DOM NodeList by position; the object is its own Iterable, so one instance
 * gives a single pass.
 */
package org.alnovel.server.utils;

import java.util.Iterator;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An utility class to iterate over a NodeList
 * 
 */
public class NodeListIterator implements Iterable<Node>, Iterator<Node> {

    private final NodeList nodeList;
    private int current;

    public NodeListIterator(final NodeList nodeList) {
        this.nodeList = nodeList;
    }

    @Override
    public boolean hasNext() {
        // The length is read on each call, so a live list that changes is seen.
        return current < nodeList.getLength();
    }

    @Override
    public Iterator<Node> iterator() {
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
