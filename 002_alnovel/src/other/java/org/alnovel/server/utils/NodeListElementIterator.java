/*
 * Iterates a DOM NodeList, yielding only Element nodes, and, when a tag name is given, only those
 * whose tag name equals it exactly. It looks one match ahead: the constructor and each next()
 * store the following match in next, so hasNext only checks for null. The object is its own
 * Iterable, so one instance gives a single pass.
 */
package org.alnovel.server.utils;

import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An utility class to iterate over a NodeList that only the element node
 * 
 */
public class NodeListElementIterator implements Iterable<Element>, Iterator<Element> {

    private final NodeList nodeList;
    private String tagName;
    /**
     * Starts at -1 because nextElement increments it before calling item().
     */
    private int index = -1;
    private Element next;
    /**
     * Read once at construction, so nodes added to a live list later are not visited.
     */
    private int length;

    public NodeListElementIterator(final NodeList nodeList) {
        this(nodeList, null);
    }

    public NodeListElementIterator(final NodeList nodeList, final String tagName) {
        this.nodeList = nodeList;
        length = nodeList.getLength();
        this.tagName = tagName;
        // Prefetching here makes hasNext correct before the first next().
        next = nextElement();
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Iterator<Element> iterator() {
        return this;
    }

    @Override
    public Element next() {
        // Past the end this returns null instead of throwing.
        final Element result = next;
        next = nextElement();
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    private Element nextElement() {
        // At index length-1, item(length) yields null, which is no Element, so one more call runs
        // with index equal to length and ends. Each skipped node adds a recursive call.
        if (length != 0 && index < length) {
            final Node node = nodeList.item(++index);
            if (node instanceof Element && (tagName == null || ((Element) node).getTagName().equals(tagName))) {
                return (Element) node;
            }
            return nextElement();
        }
        return null;
    }

}
