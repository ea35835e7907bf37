/*
 * Wraps a ul, or an ol when ordered is true, as a GWT panel. A child whose root element is not ul,
 * ol or li is placed inside a new li, which takes its class from itemsStyleName. Lists and list
 * items are attached directly to the list element. remove also deletes the wrapping li, and
 * setItemsStyleName restyles the li elements already present.
 */
package org.alnovel.client.ui.panels;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Node;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Arrays;

import org.alnovel.client.utils.NodeListIterator;

/**
 * Implements an &lt;UL&gt; or &lt;OL&gt; element container. Each child is wrapped in an &lt;LI&gt; element, unless it
 * already is a list or a list item
 * 
 */
public class ListPanel extends ComplexPanel {

	private Element list;
	/**
	 * Null means new li wrappers get no class.
	 */
	private String itemsStyleName;

	public ListPanel() {
		this(false);
	}

	public ListPanel(boolean ordered) {
		list = Document.get().createElement(ordered ? "ol" : "ul").cast();
		setElement(list);
	}

	@Override
	public void add(Widget child) {
		Element element;
		if (needsWrapping(child)) {
			// -1 tells createWrapper to append the li at the end of the list.
			element = createWrapper(-1);
		} else {
			element = list;
		}
		super.add(child, element);
	}

	public String getItemsStyleName() {
		return itemsStyleName;
	}

	public void insert(Widget child, int beforeIndex) {
		Element element;
		if (needsWrapping(child)) {
			// beforeIndex also positions the new li among the list element's DOM children.
			element = createWrapper(beforeIndex);
		} else {
			element = list;
		}
		super.insert(child, element, beforeIndex, true);
	}

	@Override
	public boolean remove(Widget w) {
		// Read before super.remove, which detaches the widget and would lose this parent.
		Element parentElement = w.getElement().getParentElement();
		boolean result = super.remove(w);
		if (parentElement != null) {
			String tagName = parentElement.getTagName();
			// Only wrappers are removed; an unwrapped child's parent is the list itself.
			if (result && tagName.equalsIgnoreCase("li")) {
				getElement().removeChild(parentElement);
			}
		}
		return result;
	}

	/**
	 * Sets the style name for the items (applied on &lt;LI&gt; elements of the
	 * &lt;UL&gt; or &lt;OL&gt;, not on the children)
	 */
	public void setItemsStyleName(String itemsStyleName) {
		this.itemsStyleName = itemsStyleName;
		// Clearing to null keeps the classes already on existing li elements.
		if (itemsStyleName == null) {
			return;
		}
		NodeList<Node> children = list.getChildNodes();
		for (Node node : NodeListIterator.iterable(children)) {
			if (node instanceof Element) {
				Element element = (Element) node;
				if (element.getTagName().equalsIgnoreCase("li")) {
					// Replaces every class on each li, including li widgets added without a
					// wrapper.
					element.setClassName(itemsStyleName);
				}
			}
		}
	}

	private Element createWrapper(int index) {
		Element li = Document.get().createLIElement().cast();
		if (itemsStyleName != null) {
			li.setClassName(itemsStyleName);
		}
		if (index < 0) {
			DOM.appendChild(list, li);
		} else {
			DOM.insertChild(list, li, index);
		}
		return li;
	}

	private boolean needsWrapping(Widget widget) {
		String tagName = widget.getElement().getTagName().toLowerCase();
		// Compared in lower case, so a tag name in any case is recognised.
		return !Arrays.asList("ul", "ol", "li").contains(tagName);
	}

}
