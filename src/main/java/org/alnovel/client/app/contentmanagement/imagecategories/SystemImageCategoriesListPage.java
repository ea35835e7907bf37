/*
 * Shows all system image categories in a table filled through the RPC service. When the logged
 * user holds the manage permission, initializeComponents also adds a New action, reorder columns
 * whose every move is saved at once, and remove buttons whose completion clears the gallery's
 * category cache and reloads the list. onSearch supplies the rows whenever the list page asks for
 * them.
 */
package org.alnovel.client.app.contentmanagement.imagecategories;

import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.ImageGalleryPopup;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.rpc.contentmanagement.SystemImageCategoryRpcService;
import org.alnovel.utils.Submodule;

public class SystemImageCategoriesListPage extends ListPage<SystemImageCategoryVO> {

    private SystemImageCategoryRpcService systemImageCategoryService = SystemImageCategoryRpcService.get();
    private SystemImageCategoryResults systemImageCategorysResult;

    @Override
    public Submodule requiredTranslation() {
        // Aggregates the general UI texts, needed for the New action label, with the image
        // category texts used for the heading and columns.
        return Submodules.aggregate(GeneralSubmodule.UI, ContentManagementSubmodule.IMAGE_CATEGORIES);
    }

    @Override
    protected void initializeComponents() {
        // Checked once when the components are built; without the manage permission the table
        // stays read-only, with no New action, ordering or removal controls.
        final boolean editable = LoggedUser.hasPermission(Permission.SYSTEM_IMAGE_CATEGORY_MANAGE);
        systemImageCategorysResult = new SystemImageCategoryResults();
        if (editable) {
            addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(ImageCategoriesPageAnchor.DETAILS));

            systemImageCategorysResult.addOrderColumns();
            // Each move, whatever the positions, triggers saveOrder, which sends the complete
            // current order rather than only the moved record.
            systemImageCategorysResult.addOrderListener((object, oldPosition, newPosition) -> {
                saveOrder();
            });
            systemImageCategorysResult.setOrderableColumnVisibility(true);

            systemImageCategorysResult.initializeRemove(systemImageCategoryService, result -> {
                // The gallery caches the categories, so it must reload them after a removal
                ImageGalleryPopup.resetCategoriesCache();
                update();
            });
        }
        initResults(systemImageCategorysResult);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(ContentManagementKeys.ImageCategories.HEADING_LIST));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<SystemImageCategoryVO>> callback) {
        systemImageCategoryService.list(asListCallback(callback));
    }

    /**
     * Sends the ids of every record in the table in their displayed order; for example, after
     * moving the third of categories c1, c2, c3 to the top, the ids go out as c3, c1, c2.
     */
    private void saveOrder() {
        // The cast relies on getResults returning the SystemImageCategoryResults table passed to
        // initResults during initialization.
        SystemImageCategoryResults results = (SystemImageCategoryResults) getResults();
        List<Long> ids = EntityVO.getIds(results.getRecords());
        systemImageCategoryService.saveOrder(ids, SilentAsyncCallback.instance());
    }

}
