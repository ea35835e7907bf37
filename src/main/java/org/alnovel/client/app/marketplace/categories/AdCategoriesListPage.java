/*
 * Lists the top-level ad categories, including inactive ones, in a table. Users with the ad
 * configuration permission also get a New action, drag reordering that is saved after each move,
 * row removal, and an alphabetical sort action. The sort button is hidden until a search returns
 * at least one row. Without the permission none of these are created, which is why onAfterSearch
 * checks the button for null.
 */
package org.alnovel.client.app.marketplace.categories;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryNodeType;
import org.alnovel.model.marketplace.categories.AdCategoryQuery;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.marketplace.AdCategoryRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class AdCategoriesListPage extends ListPage<AdCategoryDetailedVO> {

    private AdCategoryRpcService adCategoryService = AdCategoryRpcService.get();
    private AdCategoryResults adCategoriesResults;
    /**
     * Stays null for users without the ad configuration permission.
     */
    private ActionButton sortAphabeticallyButton;

    @Override
    public Submodule requiredTranslation() {
        return MarketplaceSubmodule.CATEGORIES;
    }

    @Override
    protected void initializeComponents() {
        boolean editable = LoggedUser.hasPermission(Permission.AD_CONFIGURATION_MANAGE);
        adCategoriesResults = new AdCategoryResults();

        if (editable) {
            addAction(message(GeneralKeys.Ui.NEW), () -> {
                Navigation.push(CategoriesPageAnchor.DETAILS);
            }, ActionPanel.Position.LEFT);

            sortAphabeticallyButton = addAction(Translation.message(MarketplaceKeys.Categories.SORT_ALPHABETICALLY),
                    () -> sortAlphabetically(), ActionPanel.Position.RIGHT);
            // Starts hidden; onAfterSearch shows it once there are rows to sort.
            sortAphabeticallyButton.setVisible(false);

            adCategoriesResults.addOrderColumns();
            // The listener ignores which row moved and saves the whole current order instead.
            adCategoriesResults.addOrderListener((object, oldPosition, newPosition) -> saveOrder());
            // afterRemoveCallback is inherited from the list page and runs after a row is removed.
            adCategoriesResults.initializeRemove((CRUDRpcService) adCategoryService, afterRemoveCallback);
        }
        initResults(adCategoriesResults);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MarketplaceKeys.Categories.HEADING_LIST));
    }

    @Override
    protected void onAfterSearch(Iterable<AdCategoryDetailedVO> results) {
        if (sortAphabeticallyButton != null) {
            // With zero results the button is hidden; with one or more it is shown.
            sortAphabeticallyButton.setVisible(CollectionHelper.isNotEmpty(results));
        }
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<AdCategoryDetailedVO>> callback) {
        AdCategoryQuery query = new AdCategoryQuery();
        // Unlimited, so every root category comes back on one page; inactive ones are included so
        // they can still be managed.
        query.setUnlimited();
        query.setNodeType(AdCategoryNodeType.ROOT);
        query.setReturnInactive(true);
        adCategoryService.search(query, asPageCallback(callback));
    }

    private void saveOrder() {
        // Sends the ids of all rows in their current display order; the silent callback reports
        // nothing to the user.
        adCategoryService.saveOrder(EntityVO.getIds(adCategoriesResults.getRecords()), SilentAsyncCallback.instance());
    }

    private void sortAlphabetically() {
        // Passes no category, unlike the details page, which passes the parent whose children it
        // sorts; on completion update() reloads the list so the new order is shown.
        adCategoryService.sortAlphabetically(null, result -> {
            this.update();
        });
    }
}
