/*
 * A category table with columns for name, active status and child count. It inherits reordering
 * and removal, which the owning page turns on with addOrderColumns and initializeRemove. Selecting
 * a row navigates to that category's details page, using its id as the history token parameter.
 */
package org.alnovel.client.app.marketplace.categories;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.LabelColumn;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTableWithRemove;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;

public class AdCategoryResults extends ReOrderableDataTableWithRemove<AdCategoryDetailedVO> {

    public AdCategoryResults() {
        PropertyColumn<AdCategoryDetailedVO> nameColumn = new PropertyColumn<AdCategoryDetailedVO>(GeneralKeys.Ui.NAME,
                AdCategoryDetailedVO.NAME);
        nameColumn.setWidth("50%");
        addColumn(nameColumn);

        // The status column shows the translated active or inactive label, based on each row's
        // isActive.
        LabelResolver<AdCategoryDetailedVO> statusResolver = (category) ->
                message(category.isActive() ? MarketplaceKeys.Categories.STATUS_ACTIVE : MarketplaceKeys.Categories.STATUS_INACTIVE);
        addColumn(new LabelColumn<AdCategoryDetailedVO>(message(MarketplaceKeys.Categories.STATUS), statusResolver));

        // The child count column reads the CHILDREN_COUNT property of each row.
        PropertyColumn<AdCategoryDetailedVO> amounthColumn = new PropertyColumn<AdCategoryDetailedVO>(
                MarketplaceKeys.Categories.CHILDREN_COUNT, AdCategoryDetailedVO.CHILDREN_COUNT);
        amounthColumn.setWidth("15%");
        addColumn(amounthColumn);

        setRecordSelectedListener(new NavigateOnRecordSelected<AdCategoryDetailedVO>() {
            @Override
            protected String resolveHistoryToken(AdCategoryDetailedVO category) {
                // For category 7 this builds the DETAILS token with id=7, from which the details
                // page loads that category.
                return Pages.token(CategoriesPageAnchor.DETAILS, "id", category.getId());
            }
        });
    }

}
