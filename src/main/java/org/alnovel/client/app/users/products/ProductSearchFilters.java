/*
 * Product search filter form bound to a ProductQuery with three filters: groups, name and an
 * individually-assigned flag. The constructor binds each field to its query property, adds the
 * actions, then calls toggleAdvancedFilters once, so the form starts in basic mode with the flag
 * hidden. advancedSearch holds the mode the next toggle switches to, not the current one, and the
 * toggle action flips it and relabels the button. Users with USER_CONFIGURATION_MANAGE also get a
 * New menu that opens product details for a chosen nature.
 */
package org.alnovel.client.app.users.products;

import java.util.Arrays;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductQuery;
import org.alnovel.model.users.products.ProductSearchData;

/**
 * The filters for product search
 */
public class ProductSearchFilters extends SearchFiltersForm<ProductQuery> {

    protected GroupMultiSelectionField groups;

    private BooleanField individualAssignedOnly;
    private TextField name;
    private ActionButton advancedSearchButton;
    /**
     * It starts false, but the constructor's toggle runs the else branch, so once the form is
     * built it is true while the basic form is shown.
     */
    private boolean advancedSearch = false;

    public ProductSearchFilters(ProductSearchData data) {
        super(1, data.getQuery());

        groups = bind(ProductQuery.GROUPS, new GroupMultiSelectionField(message(UsersKeys.Users.PRODUCTS_FILTER_BY_GROUPS)));
        // With no group selected, the field shows the general All label.
        groups.setEmptyLabel(message(GeneralKeys.Ui.ALL));
        groups.setOptions(data.getGroups());
        add(groups);

        name = bind(ProductQuery.NAME, new TextField(message(UsersKeys.Users.PRODUCTS_PRODUCT_NAME)));
        name.setSize(FieldSize.LARGE);
        add(name);

        individualAssignedOnly = bind(ProductQuery.INDIVIDUAL_ASSIGNED_ONLY,
                new BooleanField(message(UsersKeys.Users.PRODUCTS_INDIVIDUAL_ASSIGNED)));
        add(individualAssignedOnly);

        addActions();

        // We need to call this function to show the basic search by default
        toggleAdvancedFilters();
    }

    private void addActions() {
        // This initial label is replaced at once by the constructor's toggle, which must run after
        // addActions so that advancedSearchButton is not null.
        advancedSearchButton = addAction(message(GeneralKeys.Ui.SEARCH_BASIC), query -> {
            toggleAdvancedFilters();
        }, ActionPanel.Position.LEFT);

        boolean editable = LoggedUser.hasPermission(Permission.USER_CONFIGURATION_MANAGE);
        if (editable) {
            MultiActionButton newProduct = new MultiActionButton(message(GeneralKeys.Ui.NEW));
            // Only MEMBER and BROKER are offered; each lambda captures its own loop variable,
            // which is pushed as the nature parameter of the details anchor.
            for (ProductNature nature : Arrays.asList(ProductNature.MEMBER, ProductNature.BROKER)) {
                String label = message(nature.getMessageKey());
                newProduct.addAction(label, () -> {
                    Navigation.push(ProductsPageAnchor.DETAILS, "nature", nature);
                });
            }
            addAction(newProduct, ActionPanel.Position.LEFT);
        }
    }

    private void hideAdvancedFields() {
        hide(individualAssignedOnly);
        // The flag is cleared as well as hidden, so in basic mode a hidden flag cannot keep
        // narrowing the results.
        individualAssignedOnly.clearAndUpdate();
    }

    private void showAdvancedFields() {
        show(individualAssignedOnly);
    }

    private void toggleAdvancedFilters() {
        if (advancedSearch) {
            showAdvancedFields();
            advancedSearchButton.setText(message(GeneralKeys.Ui.SEARCH_BASIC));
            advancedSearch = false;
        } else {
            hideAdvancedFields();
            advancedSearchButton.setText(message(GeneralKeys.Ui.SEARCH_ADVANCED));
            advancedSearch = true;
            // Update data if there is a change
            if (isModified()) {
                setModified(false);
                updateSearchResults();
            }
        }
    }

}
