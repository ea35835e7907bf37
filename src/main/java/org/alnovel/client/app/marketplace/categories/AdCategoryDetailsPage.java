/*
 * Shows and edits one ad category and, for saved categories below the maximum depth, its
 * subcategories. initialize builds the form, links image removal to a confirmation and a server
 * call, and creates the action panel. For saved categories it also adds a New-subcategory button
 * and a subcategory table, which updateSubcategoriesResults fills from the server. Saving a new
 * category makes one category per line of its name and then returns to the parent or to the list.
 * Reordering, removal and alphabetical sorting all work on the subcategory table field, which
 * clear sets back to null.
 */
package org.alnovel.client.app.marketplace.categories;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.categories.AdCategoryDTO;
import org.alnovel.model.marketplace.categories.AdCategoryData;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryQuery;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.marketplace.AdCategoryImageRpcService;
import org.alnovel.rpc.marketplace.AdCategoryRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.Submodule;

public class AdCategoryDetailsPage extends DetailsPage<AdCategoryDTO, AdCategoryData, AdCategoryVO> {

    private AdCategoryRpcService adCategoryService = AdCategoryRpcService.get();
    private AdCategoryImageRpcService adCategoryImageService = AdCategoryImageRpcService.get();

    private AdCategoryActionPanel adCategoryActionPanel;

    private AdCategoryResults subcategoriesResults;
    /**
     * One callback serves every subcategory search. It renders into whatever table
     * subcategoriesResults holds when the reply arrives, so initResults must have run first.
     */
    private RpcCallback<Page<AdCategoryDetailedVO>> subCategoriesSearchCallback = result -> {
        subcategoriesResults.render(result);
    };

    @Override
    public Submodule requiredTranslation() {
        return MarketplaceSubmodule.CATEGORIES;
    }

    @Override
    protected void clear() {
        super.clear();
        // Drops the table reference so the next initialize builds a new table.
        subcategoriesResults = null;
    }

    @Override
    protected AdCategoryVO getDataParamsForNew() {
        // A new category's parent id comes from the parentId navigation parameter that
        // insertNewSubcategory sets.
        return new AdCategoryVO(getParameters().getLong("parentId"));
    }

    @Override
    protected CRUDRpcService<AdCategoryDTO, AdCategoryData, AdCategoryVO> getService() {
        return (CRUDRpcService) adCategoryService;
    }

    protected AdCategoryActionPanel initActionPanel(AdCategoryDTO record) {
        // The children list starts empty and is not filled here.
        adCategoryActionPanel = new AdCategoryActionPanel(record, new ArrayList<>());
        adCategoryActionPanel.setAlphabeticalOrderHandler(event -> sortAlphabetically());
        return adCategoryActionPanel;
    }

    @Override
    protected void initialize() {
        AdCategoryForm form = new AdCategoryForm(data);
        form.setRemoveImageHandler(image -> {
            Long imageId = EntityVO.getId(image);
            // An image without an id has nothing to remove on the server, so the handler does
            // nothing for it.
            if (imageId != null) {
                Notification.confirm(message(GeneralKeys.Ui.REMOVE_CONFIRMATION),
                        new NotificationCallback() {
                            @Override
                            public void onSuccess(Void result) {
                                adCategoryImageService.remove(imageId, res -> {
                                    // The image is cleared from the page data only after the
                                    // server has confirmed the removal.
                                    data.setImage(null);
                                });
                            }
                        });
            }
        });
        initForm(form);

        AdCategoryDTO adCategory = data.getDto();
        AdCategoryActionPanel actionPanel = initActionPanel(adCategory);

        PageSection subCategories = new PageSection(message(MarketplaceKeys.Categories.CHILDREN_COUNT));
        // An unsaved category has no id to attach children to, so it gets neither the New button
        // nor the subcategory section.
        if (adCategory.isPersistent()) {
            // For example, at level 1 with a maximum level of 3, both the New button and the
            // subcategory section appear; at level 3, neither does.
            if (adCategory.getLevel() < adCategory.getMaxLevel()) {
                ActionButton newButton = new ActionButton(message(GeneralKeys.Ui.NEW));
                newButton.addClickHandler(event -> insertNewSubcategory(adCategory));
                actionPanel.add(newButton, ActionPanel.Position.LEFT);
            }

            form.setParentCategory(adCategory.getParent());

            if (adCategory.getLevel() < adCategory.getMaxLevel()) {
                add(subCategories);
                // Without edit rights the subcategory table is still shown, but without the sort
                // and New buttons.
                if (data.isEditable()) {
                    subCategories.add(actionPanel);
                }
                initResults(adCategory.getId(), subCategories);
                // Loads the children at once so the section is filled when the page opens.
                updateSubcategoriesResults();
            }
        }
    }

    protected void initResults(Long parentId, PageSection subcategories) {
        boolean editable = data.isEditable();
        subcategoriesResults = new AdCategoryResults();
        if (editable) {
            subcategoriesResults.addOrderColumns();
            subcategoriesResults.addOrderListener((object, oldPosition, newPosition) -> saveOrder());
            // After a removal the table reloads from the server instead of dropping the row
            // locally.
            subcategoriesResults.initializeRemove((CRUDRpcService) adCategoryService, result -> updateSubcategoriesResults());
        }
        subcategories.add(new ResultsWrapper(subcategoriesResults));
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(MarketplaceKeys.Categories.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(MarketplaceKeys.Categories.HEADING_NEW);
    }

    @Override
    protected void save() {
        AdCategoryDTO adCategory = getModel();
        // Only a new category takes the path that creates several categories at once.
        if (adCategory.isTransient()) {
            List<AdCategoryDTO> newCategories = new ArrayList<>();
            if (adCategory.getName() != null) {
                // The name is split on line breaks; "Books\nMusic\nFilms" gives three categories
                // that share the parent and active flag. StringTokenizer skips empty tokens, so
                // blank lines create nothing.
                StringTokenizer tokenizer = new StringTokenizer(adCategory.getName(), "\n");
                while (tokenizer.hasMoreElements()) {
                    AdCategoryDTO newCategory = new AdCategoryDTO();
                    newCategory.setName(tokenizer.nextToken());
                    newCategory.setParent(adCategory.getParent());
                    newCategory.setActive(adCategory.getActive());
                    newCategories.add(newCategory);
                }
            }

            // This covers a null name and a name made only of line breaks; both fall back to the
            // normal single save.
            if (CollectionHelper.isEmpty(newCategories)) {
                super.save();
                return;
            }

            // On success it shows a created notice and navigates away. On failure it shows the
            // default error and also passes the failure to the inherited saveCallback.
            adCategoryService.saveCategories(newCategories, RpcCallback.callback(result -> {
                onSaveCategorySuccess(adCategory);
            }, caught -> {
                RpcCallback.defaultFailureAction(caught);
                saveCallback.onFailure(caught);
            }));
        } else {
            super.save();
        }
    }

    protected void saveOrder() {
        adCategoryService.saveOrder(EntityVO.getIds(subcategoriesResults.getRecords()), SilentAsyncCallback.instance());
    }

    protected void sortAlphabetically() {
        AdCategoryDTO model = getModel();
        // Passes this category's id so the server sorts this category's children; the table then
        // reloads to show the new order.
        adCategoryService.sortAlphabetically(new AdCategoryVO(model.getId()), result -> {
            updateSubcategoriesResults();
        });
    }

    protected void updateSubcategoriesResults() {
        AdCategoryDTO model = getModel();
        AdCategoryQuery params = new AdCategoryQuery();
        // For an unsaved category no parent filter is set on the query.
        if (model.getId() != null) {
            AdCategoryVO parent = new AdCategoryVO();
            parent.setId(model.getId());
            params.setParent(parent);
        }
        params.setUnlimited();
        params.setReturnInactive(true);
        adCategoryService.search(params, subCategoriesSearchCallback);
    }

    private void insertNewSubcategory(final AdCategoryDTO currentCategory) {
        // The parent id is null when no category is given.
        Navigation.push(CategoriesPageAnchor.DETAILS, "parentId", currentCategory == null ? null : currentCategory.getId());
    }

    private void onSaveCategorySuccess(AdCategoryDTO adCategory) {
        Notification.information(message(GeneralKeys.Ui.NOTIFICATION_CREATED));
        // Navigation is told to skip the form-modification check, because the entered data has
        // just been saved.
        Navigation.skipFormModificationCheck();
        Long parentId = EntityVO.getId(adCategory.getParent());
        // A new top-level category returns to the list; a child category returns to its parent's
        // details.
        if (parentId == null) {
            Navigation.backOrGo(CategoriesPageAnchor.LIST);
        } else {
            Navigation.backOrGo(CategoriesPageAnchor.DETAILS, "id", parentId);
        }
    }
}
