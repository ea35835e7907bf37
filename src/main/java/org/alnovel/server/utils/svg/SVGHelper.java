/*
 * Parses SVG with Batik, reads its declared size, swaps its colors by position and rasterizes it
 * to an ARGB image. Recoloring walks the element tree twice: the first pass collects distinct
 * normalized colors in document order, and the second rewrites attributes and style declarations
 * through the index-to-color map built between them. replaceColors changes the document in place,
 * so calling it before toImage changes the rendered image. getSize parses its own document from
 * the stream rather than taking one.
 */
package org.alnovel.server.utils.svg;

import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.alnovel.server.utils.ResourceHelper;
import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.ImageTranscoder;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

/**
 * Helpers to read, recolor and render SVG images
 */
public class SVGHelper {

    /**
     * java.awt.Dimension holds only ints, so this small subclass keeps fractional sizes such as
     * 12.5.
     */
    private static class Size extends Dimension2D {
        private double width;
        private double height;

        Size(final double width, final double height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public double getHeight() {
            return height;
        }

        @Override
        public double getWidth() {
            return width;
        }

        @Override
        public void setSize(final double width, final double height) {
            this.width = width;
            this.height = height;
        }
    }

    private static final String[] COLOR_ATTRIBUTES = { "fill", "stroke", "stop-color" };
    /**
     * Group 1 is the property name and group 2 the value up to the next semicolon, trailing spaces
     * included; normalize trims them before any lookup.
     */
    private static final Pattern STYLE_COLOR = Pattern.compile("(fill|stroke|stop-color)\\s*:\\s*([^;]+)");
    /**
     * Accepts a plain or px number: " 24px " gives 24 and ".5" gives 0.5; em, percent or negative
     * values do not match, so getSize falls back to the view box.
     */
    private static final Pattern LENGTH = Pattern.compile("^\\s*([0-9]*\\.?[0-9]+)\\s*(px)?\\s*$");

    /**
     * Returns the width and height of the SVG image in the given stream, from the width and height attributes of its
     * root element or else from its view box
     */
    public static Dimension2D getSize(final String resource, final InputStream in) throws IOException {
        final SVGDocument svg = factory().createSVGDocument(uri(resource), in);
        final Element root = svg.getRootElement();
        Double width = parseLength(root.getAttribute("width"));
        Double height = parseLength(root.getAttribute("height"));
        if (width == null || height == null) {
            // The view box is min-x, min-y, width and height, separated by spaces or commas, so
            // "0,0 24 16" splits into four parts.
            final String[] viewBox = root.getAttribute("viewBox").trim().split("[\\s,]+");
            if (viewBox.length != 4) {
                throw new IOException("The SVG image has no size: " + resource);
            }
            // Only a missing dimension comes from the view box: width="48" with viewBox "0 0 24
            // 16" gives 48 by 16.
            width = width == null ? Double.valueOf(viewBox[2]) : width;
            height = height == null ? Double.valueOf(viewBox[3]) : height;
        }
        return new Size(width, height);
    }

    /**
     * Reads the SVG document of the given resource from the given reader
     */
    public static SVGDocument readSVG(final String resource, final Reader reader) throws IOException {
        return factory().createSVGDocument(uri(resource), reader);
    }

    /**
     * Replaces the colors of the document: the distinct colors used in fill, stroke and stop-color (as attributes or
     * in style attributes), in order of first appearance, are replaced by the given colors at the same index. Null
     * colors, and colors past the end of the array, are kept.
     */
    public static void replaceColors(final SVGDocument svg, final String[] colors) {
        final List<Element> elements = new ArrayList<>();
        // Both passes share this one list, root first in document order, which gives "first
        // appearance" a fixed meaning.
        collectElements(svg.getDocumentElement(), elements);

        // Find the distinct colors in order
        final Map<String, String> replacements = new HashMap<>();
        // A list rather than a set keeps first-appearance order, which ties each found color to
        // its index in colors.
        final List<String> found = new ArrayList<>();
        for (final Element element : elements) {
            for (final String attribute : COLOR_ATTRIBUTES) {
                addColor(found, element.getAttribute(attribute));
            }
            final Matcher matcher = STYLE_COLOR.matcher(element.getAttribute("style"));
            while (matcher.find()) {
                addColor(found, matcher.group(2));
            }
        }
        // Example: with #000 then #fff found and colors {null, "red"}, only #fff maps to red;
        // surplus entries in either array are ignored.
        for (int i = 0; i < found.size() && i < colors.length; i++) {
            if (colors[i] != null) {
                replacements.put(found.get(i), colors[i]);
            }
        }
        // With nothing to replace, style attributes are left exactly as written.
        if (replacements.isEmpty()) {
            return;
        }

        // Replace them
        for (final Element element : elements) {
            for (final String attribute : COLOR_ATTRIBUTES) {
                // An absent attribute reads as an empty string, which normalizes to null and finds
                // no replacement; "#FFF " matches the key #fff.
                final String replacement = replacements.get(normalize(element.getAttribute(attribute)));
                if (replacement != null) {
                    element.setAttribute(attribute, replacement);
                }
            }
            final String style = element.getAttribute("style");
            if (!style.isEmpty()) {
                final Matcher matcher = STYLE_COLOR.matcher(style);
                final StringBuffer sb = new StringBuffer();
                while (matcher.find()) {
                    final String replacement = replacements.get(normalize(matcher.group(2)));
                    final String value = replacement == null ? matcher.group(2) : replacement;
                    // Every matched declaration is rewritten as name:value even when unchanged,
                    // dropping spaces around the colon; quoteReplacement keeps a $ or backslash in
                    // a color from being read as a group reference.
                    matcher.appendReplacement(sb, Matcher.quoteReplacement(matcher.group(1) + ":" + value));
                }
                // Keeps the text after the last color declaration, such as other style properties.
                matcher.appendTail(sb);
                element.setAttribute("style", sb.toString());
            }
        }
    }

    /**
     * Renders the SVG document as an image with its own size
     */
    public static BufferedImage toImage(final SVGDocument svg) throws IOException {
        // A one-slot array lets the anonymous transcoder hand the image out, since a captured
        // local must be effectively final.
        final BufferedImage[] result = new BufferedImage[1];
        final ImageTranscoder transcoder = new ImageTranscoder() {
            @Override
            public BufferedImage createImage(final int width, final int height) {
                // The ARGB type keeps transparent areas transparent.
                return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            }

            @Override
            public void writeImage(final BufferedImage image, final TranscoderOutput output) {
                // The rendered image is captured here, and the output argument is ignored, which
                // is why transcode can be given null.
                result[0] = image;
            }
        };
        try {
            transcoder.transcode(new TranscoderInput(svg), null);
        } catch (final TranscoderException e) {
            throw new IOException("Error rendering SVG image", e);
        }
        return result[0];
    }

    private static void addColor(final List<String> found, final String value) {
        final String color = normalize(value);
        // Duplicates are checked after normalization, so #ABC and #abc count as one color.
        if (color != null && !found.contains(color)) {
            found.add(color);
        }
    }

    /**
     * Depth-first pre-order walk over element children only, so text and comment nodes are
     * skipped.
     */
    private static void collectElements(final Element element, final List<Element> elements) {
        elements.add(element);
        final NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            final Node child = children.item(i);
            if (child instanceof Element) {
                collectElements((Element) child, elements);
            }
        }
    }

    private static SAXSVGDocumentFactory factory() {
        // A new factory on each call, using the XML parser class Batik is configured with.
        return new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
    }

    /**
     * Returns the color in lower case, or null when the value is not a color (empty, none or a reference)
     */
    private static String normalize(final String value) {
        if (value == null) {
            return null;
        }
        final String color = value.trim().toLowerCase(Locale.ROOT);
        // inherit and currentColor also count as no color, since their value comes from elsewhere,
        // so they are never collected or replaced.
        if (color.isEmpty() || color.equals("none") || color.startsWith("url(") || color.equals("inherit") || color.equals("currentcolor")) {
            return null;
        }
        return color;
    }

    private static Double parseLength(final String value) {
        // A null value is treated as empty, which does not match and yields null.
        final Matcher matcher = LENGTH.matcher(value == null ? "" : value);
        return matcher.matches() ? Double.valueOf(matcher.group(1)) : null;
    }

    private static String uri(final String resource) {
        final URL url = ResourceHelper.getResource(resource);
        // When ResourceHelper finds the resource, its URL becomes the document URI, so relative
        // references inside the SVG resolve against it; otherwise the resource string is used as
        // given.
        return url == null ? resource : url.toString();
    }
}
