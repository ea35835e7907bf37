/*
 * Defines a menu item whose link either opens an external URL in a new window or navigates inside
 * the application to a page anchor with optional internal state and parameters. The item counts as
 * valid only when one of these targets was actually set up: a non-blank URL, or a page that Pages
 * reports as accessible. hasLinkForPage reuses Pages.getLinkForPage on a one-element collection,
 * so page matching follows the same rules LeftMenu uses for its links.
 */
package org.alnovel.client.ui.layout;

import java.util.Collection;
import java.util.Collections;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.utils.StringHelper;

/**
 * This class creates menu items which deliver a link when selected.
 */
public class LinkMenuItem extends MenuItem {

    private PageAnchor<?> page;
    private String internalState;
    private Parameters parameters;
    /**
     * Stays false unless a constructor configured the link. A blank URL or an inaccessible page
     * therefore yields an invalid item.
     */
    private boolean valid;

    public LinkMenuItem(String label, String identifier, String alnovelFontIcon, String externalUrl) {
        super(label, identifier, alnovelFontIcon);

        // The URL constructor leaves page, internalState and parameters null.
        if (StringHelper.isNotBlank(externalUrl)) {
            getLink().setExternalUrl(externalUrl);
            getLink().setNewWindow();
            valid = true;
        }
    }

    public LinkMenuItem(String label, String identifier, PageAnchor<?> page) {
        // This is the only public constructor that marks the item as built-in. It passes no icon,
        // state or parameters.
        this(label, identifier, null, true, page, null, null);
    }

    public LinkMenuItem(String label, String identifier, String alnovelFontIcon, PageAnchor<?> page, String paramName, Object paramValue) {
        // Wraps a single name/value pair into a Parameters object.
        this(label, identifier, alnovelFontIcon, page, new Parameters(paramName, paramValue));
    }

    public LinkMenuItem(String label, String identifier, String alnovelFontIcon, PageAnchor<?> page, Parameters parameters) {
        this(label, identifier, alnovelFontIcon, false, page, null, parameters);
    }

    public LinkMenuItem(String label, String identifier, String alnovelFontIcon, PageAnchor<?> page, String internalState, Parameters parameters) {
        this(label, identifier, alnovelFontIcon, false, page, internalState, parameters);
    }

    private LinkMenuItem(String label, String identifier, String alnovelFontIcon, boolean isBuiltin, PageAnchor<?> page, String internalState, Parameters parameters) {
        super(label, identifier, alnovelFontIcon, isBuiltin);
        this.page = page;
        this.internalState = internalState;
        this.parameters = parameters;
        // For an inaccessible page the fields are still stored, so getPage returns the anchor, but
        // no href or click handler is set.
        if (page != null && Pages.isAccessible(page)) {
            String token = Pages.token(page, internalState, parameters);
            HyperlinkPanel link = getLink();
            // The href carries "#" plus the token, so clicks left to the browser by the handler
            // still lead to the same page.
            link.setExternalUrl('#' + token);
            // Plain clicks navigate in place; control-clicks and button 4 keep the browser's default handling
            link.addClickHandler(e -> {
                if (!e.isControlKeyDown() && e.getNativeButton() != 4) {
                    Navigation.goPreservingLeftMenu(token);
                    // Preventing the default stops the browser from also following the href, so
                    // navigation happens once, through Navigation. Stopping propagation keeps the
                    // click from reaching enclosing handlers.
                    e.preventDefault();
                    e.stopPropagation();
                }
            });
            valid = true;
        }
    }

    /**
     * @return the internalState
     */
    public String getInternalState() {
        return internalState;
    }

    /**
     * @return the page
     */
    public PageAnchor<?> getPage() {
        return page;
    }

    /**
     * @return the parameters
     */
    public Parameters getParameters() {
        return parameters;
    }

    /**
     * @see org.alnovel.client.ui.layout.MenuItem#hasLinkForPage(org.alnovel.client.ui.Page)
     */
    @Override
    public boolean hasLinkForPage(Page page) {
        Collection<LinkMenuItem> links = Collections.singleton(this);
        // True exactly when the helper picks this item as the link for the page.
        if (Pages.getLinkForPage(page, links, LinkMenuItem.class) == null) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isValid() {
        return valid;
    }
}
