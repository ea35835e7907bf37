/*
 * Renders one menu entry as a hyperlink panel holding an optional font icon and a text label, and
 * converts site-configured menu entries into such items. The style names on the link encode
 * whether the item is built in or custom, its identifier and whether it has an icon. Subclasses
 * decide which pages the item links to and whether it is valid, while clicks and text go to the
 * inner link and label.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.InlineLabel;

import org.alnovel.client.app.contentmanagement.contentitems.ContentItemsPageAnchor;
import org.alnovel.client.app.system.operations.OperationsPageAnchor;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.model.EntityVO;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryVO;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupDetailedVO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemType;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;
import org.alnovel.utils.StringHelper;

public abstract class MenuItem extends Composite implements HasText, HasClickHandlers {
    /**
     * A detailed group becomes a popup item identified as "webSiteMenuItem_" plus its id; a single
     * item becomes a link identified by a type prefix and its id, e.g. a URL item with id 7 gives
     * "externalUrl_7". Any other entry, or a type the switch does not match, yields null.
     */
    public static MenuItem forWebSiteMenuItem(final MenuEntryVO entry) {
        if (entry instanceof MenuGroupDetailedVO) {
            MenuGroupDetailedVO group = (MenuGroupDetailedVO) entry;
            PopupMenuItemBuilder builder = new PopupMenuItemBuilder(entry.getName(), "webSiteMenuItem_" + entry.getId(), entry.getIcon());
            // Only plain items inside the group are added; other nested entries are skipped.
            for (MenuEntryVO subEntry: group.getEntries()) {
                if (subEntry instanceof MenuItemVO) {
                    MenuItemVO itemVO = (MenuItemVO) subEntry;
                    switch (itemVO.getType()) {
                        case CONTENT:
                            // Content items and custom operations link to internal pages with an
                            // id parameter, while URL items link out directly.
                            builder.add(itemVO.getName(), ContentItemsPageAnchor.MENU_ITEM_CONTENT, "id", itemVO.getId()); 
                            break;
                        case URL:
                            builder.add(itemVO.getName(), itemVO.getUrl());
                            break;
                        case CUSTOM_OPERATION:
                            builder.add(itemVO.getName(), OperationsPageAnchor.RUN, "customOperationId", EntityVO.getId(itemVO.getCustomOperation()));
                            break;
                    }
                }
            }
            return builder.toMenuItem();
        } else if (entry instanceof MenuItemVO) {
            final MenuItemVO itemVO = (MenuItemVO) entry;
            switch (itemVO.getType()) {
                case CONTENT: 
                    return new LinkMenuItem(itemVO.getName(), "contentPage_" + itemVO.getId(), itemVO.getIcon(), ContentItemsPageAnchor.MENU_ITEM_CONTENT, "id", itemVO.getId());
                case URL:
                    return new LinkMenuItem(itemVO.getName(), "externalUrl_" + itemVO.getId(), itemVO.getIcon(), itemVO.getUrl());
                case CUSTOM_OPERATION:
                    return new LinkMenuItem(itemVO.getName(), "customOperation_" + itemVO.getId(), itemVO.getIcon(), OperationsPageAnchor.RUN, "customOperationId", EntityVO.getId(itemVO.getCustomOperation()));
            }
        }
        return null;
    }
    
    private final boolean isBuiltin;
    private final InlineLabel label;
    private final HyperlinkPanel link;
    private final String identifier;
    private final String alnovelFontIcon;
    
    /**
     * Items built without an icon are marked built in; the icon-taking constructor marks them
     * custom.
     */
    public MenuItem(final String label, final String identifier) {
        this(label, identifier, null, true);
    }
    
    public MenuItem(final String label, final String identifier, final String alnovelFontIcon) {
        this(label, identifier, alnovelFontIcon, false);
    }
    
    protected MenuItem(final String label, final String identifier, final String alnovelFontIcon, boolean isBuiltin) {
        this.isBuiltin = isBuiltin;
        this.identifier = identifier;
        this.label = new InlineLabel(label);
        this.alnovelFontIcon = alnovelFontIcon;
        
        link = new HyperlinkPanel();
        // Dependent styles build on "horizontalMenuItem", e.g. "horizontalMenuItem-custom" and,
        // for identifier "home", "horizontalMenuItem-home".
        link.setStylePrimaryName("horizontalMenuItem");
        if (isBuiltin) {
            link.addStyleDependentName("builtin");
        } else {
            link.addStyleDependentName("custom");
        }
        if (StringHelper.isNotBlank(identifier)) {
            link.addStyleDependentName(identifier);
        }
        // The icon label is added before the text label, so it renders first; a blank icon adds
        // neither the label nor the withCustomIcon style.
        if (StringHelper.isNotBlank(alnovelFontIcon)) {
            link.addStyleDependentName("withCustomIcon");
            InlineLabel icon = new InlineLabel(alnovelFontIcon);
            icon.setStylePrimaryName("icon");
            link.add(icon);
        }
        link.add(this.label);
        
        initWidget(link);
    }
    
    @Override
    public HandlerRegistration addClickHandler(final ClickHandler handler) {
        // Clicks on the icon or the label both reach handlers, because they are registered on the
        // enclosing link.
        return link.addClickHandler(handler);
    }
    
    public String getAlnovelFontIcon() {
        return alnovelFontIcon;
    }
    
    public String getIdentifier() {
        return identifier;
    }
    
    public HyperlinkPanel getLink() {
        return link;
    }

    @Override
    public String getText() {
        // Text covers only the label, never the icon glyph.
        return label.getText();
    }
    
    public abstract boolean hasLinkForPage(Page page);

    public boolean isBuiltin() {
        return isBuiltin;
    }
    
    public abstract boolean isValid();
    
    @Override
    public void setText(final String text) {
        label.setText(text);
    }
    
    public boolean showLeftMenu() {
        return false;
    }
}
