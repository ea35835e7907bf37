/*
 * Shows a member's products as the text of one link, grouped by product level. setEntities walks
 * from the given level upward through getLevelUp to build that text. setPage and addClickHandler
 * decide what a click does.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ClickHandler;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductLevelData;
import org.alnovel.model.users.products.ProductWithUserAccountVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Field used to display the products collection for a member.
 * 
 */
public class ProductCollectionLink extends WidgetField {

    /**
     * Created in the constructor with its URL cleared, so it shows only text until setPage gives
     * it a target.
     */
    private final HyperlinkPanel link;

    public ProductCollectionLink() {
        link = new HyperlinkPanel();
        link.clearUrl();
        setWidget(link);
    }

    public ProductCollectionLink(final String label) {
        this();
        setLabel(label);
    }

    public void addClickHandler(final ClickHandler clickHandler) {
        link.addClickHandler(clickHandler);
    }

    /**
     * Set the {@link ProductWithUserAccountVO} collection
     */
    public void setEntities(final ProductLevelData data) {
        // Null data leaves the previous link text in place.
        if (data != null) {
            ProductLevelData presentLevel = data;
            // Put the entities in a map to allow detecting the different levels present
            final Map<String, String> levels = new LinkedHashMap<String, String>();
            do {
                final Collection<ProductWithUserAccountVO> list = presentLevel.getThisLevelsProducts();
                // Levels with no products are left out, so they add no label.
                if (list.size() > 0) {
                    levels.put(message(presentLevel.getLevel().getMessageKey()), StringHelper.join(list, ", "));
                }
                presentLevel = presentLevel.getLevelUp();
            } while (presentLevel != null);

            // Build the text to show in the link
            final StringBuilder text = new StringBuilder();
            // Example: products A and B on level X and C on level Y give "X: A, B | Y: C"; a
            // single level gives "X: A, B".
            if (levels.isEmpty()) {
                text.append(Translation.message(UsersKeys.Products.NO_PRODUCTS));
            } else if (levels.size() != 1) {
                for (final Map.Entry<String, String> entry : levels.entrySet()) {
                    if (text.length() > 0) {
                        text.append(" | ");
                    }
                    text.append(entry.getKey()).append(": ")
                            .append(entry.getValue());
                }
            } else {
                final Map.Entry<String, String> entry = CollectionHelper.first(levels.entrySet());
                text.append(entry.getKey()).append(": ").append(entry.getValue());
            }

            link.setText(text.toString());
        }
    }

    /**
     * Set the page to be opened by the link.
     */
    public void setPage(final PageAnchor<?> page, final Parameters parameters) {
        // The link is assigned in every constructor, so this null check always passes.
        if (link != null) {
            link.setPage(page, parameters);
        }
    }
}
