package org.alnovel.impl.utils;

import org.owasp.html.HtmlPolicyBuilder;
import org.owasp.html.PolicyFactory;
import org.owasp.html.Sanitizers;

/**
 * The policies used to sanitize rich text. Users may use the formatting that the rich text editor produces: text
 * formatting, fonts and colors, blocks and alignment, lists, links, images and tables. Administrators may also use
 * class, id and title attributes, link targets and embedded frames.
 */
public class HtmlSanitizerPolicy {

    /**
     * Combined with and(), each policy adds what it allows to the others. The result is immutable
     * and shared by all callers.
     */
    private static final PolicyFactory USERS = Sanitizers.FORMATTING
            .and(Sanitizers.BLOCKS)
            .and(Sanitizers.LINKS)
            .and(Sanitizers.STYLES)
            .and(Sanitizers.IMAGES)
            .and(Sanitizers.TABLES)
            .and(new HtmlPolicyBuilder()
                    .allowElements("font", "hr")
                    .allowAttributes("color", "face", "size").onElements("font")
                    .allowAttributes("align").onElements("p", "div", "h1", "h2", "h3", "h4", "h5", "h6", "table", "td", "th", "img")
                    .toFactory());

    /**
     * Admins get everything users get plus these extras. Iframes are allowed only here, so they
     * are stripped from user text.
     */
    private static final PolicyFactory ADMINS = USERS
            .and(new HtmlPolicyBuilder()
                    .allowAttributes("class", "id", "title").globally()
                    .allowAttributes("target").matching(false, "_blank", "_self", "_parent", "_top").onElements("a")
                    .allowUrlProtocols("http", "https")
                    .allowElements("iframe")
                    .allowAttributes("src", "width", "height", "frameborder", "allowfullscreen").onElements("iframe")
                    .toFactory());

    /**
     * The policy for rich text written by administrators
     */
    public static PolicyFactory adminsPolicy() {
        return ADMINS;
    }

    /**
     * The policy for rich text written by users
     */
    public static PolicyFactory usersPolicy() {
        return USERS;
    }

    private HtmlSanitizerPolicy() {
    }
}
