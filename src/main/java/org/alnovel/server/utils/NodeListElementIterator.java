/*
 * Walks a DOM NodeList and yields only Element nodes, optionally only those whose tag name equals
 * a given name. It prefetches the next match, so hasNext only has to check it. The class is its
 * own Iterable, so it can be looped over once only.
 */
package org.alnovel.server.utils;

import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Adapter that converts a NodeList into an iterator, bypassing everything but Element nodes
 */
public class NodeListElementIterator implements Iterable<Element>, Iterator<Element> {

    private final NodeList nodeList;
    private String tagName;
    /**
     * Starts at -1 because nextElement increments the index before reading.
     */
    private int index = -1;
    private Element next;
    private int length;

    public NodeListElementIterator(final NodeList nodeList) {
        this(nodeList, null);
    }

    public NodeListElementIterator(final NodeList nodeList, final String tagName) {
        this.nodeList = nodeList;
        length = nodeList.getLength();
        this.tagName = tagName;
        // Prefetches in the constructor so that hasNext gives the right answer before the first
        // call to next.
        next = nextElement();
    }

    @Override
    public boolean hasNext() {
        if (next != null) {
            return true;
        }
        return false;
    }

    @Override
    public Iterator<Element> iterator() {
        return this;
    }

    @Override
    public Element next() {
        final Element result = next;
        next = nextElement();
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Advances the index and recurses past nodes that are not elements or whose tag differs
     * exactly, case included. Once the index passes the end of the list it returns null, which
     * ends the iteration.
     */
    private Element nextElement() {
        if (length == 0 || index >= length) {
            return null;
        }
        final Node node = nodeList.item(++index);
        if (node instanceof Element && (tagName == null || ((Element) node).getTagName().equals(tagName))) {
            return (Element) node;
        } else {
            return nextElement();
        }
    }

}
