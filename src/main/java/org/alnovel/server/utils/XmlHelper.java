package org.alnovel.server.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Helpers for DOM documents
 */
public class XmlHelper {

    /**
     * Appends to the parent a new element with the given tag and text
     */
    public static Element createChild(final Element parent, final String tag, final String text) {
        // The child is created by the parent's own document; an element made by another document
        // could not be appended without importing it.
        final Element child = parent.getOwnerDocument().createElement(tag);
        // A null text leaves the child with no content, written as an empty element.
        if (text != null) {
            child.setTextContent(text);
        }
        parent.appendChild(child);
        return child;
    }

    /**
     * Returns the document as an indented XML string in UTF-8
     */
    public static String export(final Document document) {
        final StringWriter out = new StringWriter();
        export(document, out);
        return out.toString();
    }

    /**
     * Writes the document as indented XML in UTF-8
     */
    public static void export(final Document document, final Writer out) {
        try {
            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // With a Writer, the encoding only names the XML declaration. The bytes depend on how
            // the writer's characters are later encoded.
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(document), new StreamResult(out));
        } catch (final TransformerException e) {
            // Wraps the checked exception so that callers need no throws clause.
            throw new IllegalStateException("Error writing XML", e);
        }
    }

    /**
     * Sets each of the given properties of the bean from the text of the element's child of the same name. Missing
     * children leave the property unchanged.
     */
    public static void fillPropertiesWithSubElements(final Object bean, final Element element, final String... properties) {
        final BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
        for (final String property : properties) {
            final Element child = getFirst(element, property);
            if (child != null) {
                // The bean wrapper converts the text to the property type. A text it cannot
                // convert, or an unknown property, throws and leaves earlier properties already
                // set.
                wrapper.setPropertyValue(property, child.getTextContent());
            }
        }
    }

    /**
     * Appends to the element one child per given property of the bean, named as the property and holding its value.
     * Null values are skipped and enums are written by name.
     */
    public static void fillSubElements(final Element element, final Object bean, final String... properties) {
        final BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
        for (final String property : properties) {
            final Object value = wrapper.getPropertyValue(property);
            if (value != null) {
                // Enums are written by name, not by toString, so the text can be read back into
                // the enum by fillPropertiesWithSubElements.
                createChild(element, property, value instanceof Enum<?> ? ((Enum<?>) value).name() : value.toString());
            }
        }
    }

    /**
     * Returns the first child element of the element with the given tag, or null
     */
    public static Element getFirst(final Element element, final String tag) {
        // Only direct children are searched, never deeper descendants.
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            // The tag name is compared as written, prefix included; namespaces play no part.
            if (node instanceof Element && tag.equals(((Element) node).getTagName())) {
                return (Element) node;
            }
        }
        return null;
    }

    /**
     * Returns the text of the first child element with the given tag, or null when there is none
     */
    public static String getText(final Element element, final String tag) {
        final Element child = getFirst(element, tag);
        return child == null ? null : child.getTextContent();
    }

    /**
     * Iterates the child elements of the element with the given tag
     */
    public static Iterable<Element> iterate(final Element element, final String tag) {
        return new NodeListElementIterator(element.getChildNodes(), tag);
    }

    /**
     * Creates a new empty document
     */
    public static Document newDocument() {
        return newBuilder().newDocument();
    }

    /**
     * Parses an XML document
     */
    public static Document parse(final InputStream in) throws SAXException, IOException {
        return newBuilder().parse(in);
    }

    private static DocumentBuilder newBuilder() {
        try {
            // A new factory and builder on every call. The factory keeps its defaults, so parsing
            // is not namespace aware.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (final ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }
}
