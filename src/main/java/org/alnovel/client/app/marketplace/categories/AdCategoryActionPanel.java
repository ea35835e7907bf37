/*
 * A button bar that holds a sort-alphabetically button on the right and carries a category and its
 * children list for the caller. The button does nothing until setAlphabeticalOrderHandler is
 * called, and each call adds one more handler rather than replacing the earlier one. The panel
 * only stores and returns the model and children and never reads them itself.
 */
package org.alnovel.client.app.marketplace.categories;

import com.google.gwt.event.dom.client.ClickHandler;

import java.util.List;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.categories.AdCategoryDTO;
import org.alnovel.model.marketplace.categories.AdCategoryVO;

public class AdCategoryActionPanel extends ActionPanel {

    private ActionButton alphabeticalOrderButton;

    private AdCategoryDTO model;
    /**
     * Holds the list reference it was given; the setter replaces that reference.
     */
    private List<AdCategoryVO> children;

    public AdCategoryActionPanel(AdCategoryDTO model, List<AdCategoryVO> children) {
        this.model = model;
        this.children = children;

        alphabeticalOrderButton = new ActionButton(Translation.message(MarketplaceKeys.Categories.SORT_ALPHABETICALLY));
        this.addRight(alphabeticalOrderButton);
    }

    public List<AdCategoryVO> getChildren() {
        return children;
    }

    public AdCategoryDTO getModel() {
        return model;
    }

    public void setAlphabeticalOrderHandler(ClickHandler alphabeticalOrderHandler) {
        alphabeticalOrderButton.addClickHandler(alphabeticalOrderHandler);
    }

    public void setChildren(List<AdCategoryVO> children) {
        this.children = children;
    }

    public void setModel(AdCategoryDTO model) {
        this.model = model;
    }

}
