/*
 * Backs the page that shows, edits or creates a possible-value category of a custom field,
 * building a CustomFieldPossibleValueCategoryForm over the loaded data. Creating a category can
 * add several categories at once: save() splits the entered name into lines and sends them
 * together through the subclass's RPC service. Editing an existing category goes through the base
 * DetailsPage save. The owning custom field comes from the required "customFieldId" page
 * parameter. After either kind of save the page navigates back.
 */
package org.alnovel.client.app.system.fields;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryDTO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryData;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public abstract class BaseCustomFieldPossibleValueCategoryDetailsPage extends DetailsPage<CustomFieldPossibleValueCategoryDTO, CustomFieldPossibleValueCategoryData, CustomFieldVO> {
    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.FIELDS;
    }

    /**
     * Reads the owning field's id from the page parameters as required, so a new-category page
     * must be opened with "customFieldId"; PossibleValueCategoriesListTab sets it on its New
     * action.
     */
    protected Long getCustomFieldId() {
        return getParameters().getRequiredLong("customFieldId");
    }

    @Override
    protected final CustomFieldVO getDataParamsForNew() {
        // New categories start out linked to the custom field named by the page parameter, wrapped
        // in a VO that carries only its id.
        return new CustomFieldVO(getCustomFieldId());
    }

    @Override
    protected abstract BaseCustomFieldPossibleValueCategoryRpcService getService();

    @Override
    protected void initialize() {
        final CustomFieldPossibleValueCategoryForm form = new CustomFieldPossibleValueCategoryForm(data);
        initForm(form);
    }

    @Override
    protected void navigateAfterSave(final Long id) {
        Navigation.back();
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(SystemKeys.Fields.HEADING_DETAILS_POSSIBLE_VALUE_CATEGORY);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(SystemKeys.Fields.HEADING_NEW_POSSIBLE_VALUE_CATEGORY);
    }

    @Override
    protected void save() {
        // Save multiple categories when inserting
        final CustomFieldPossibleValueCategoryDTO dto = getModel();
        // A persisted category is a single record, so only new ones take the multi-line path
        // below.
        if (!dto.isTransient()) {
            super.save();
        } else {
            final List<CustomFieldPossibleValueCategoryDTO> categories = new ArrayList<CustomFieldPossibleValueCategoryDTO>();
            if (dto.getName() != null) {
                // StringTokenizer drops empty tokens, so "A\n\nB" yields two categories, "A" and
                // "B". Each one gets the same field as the form model.
                final StringTokenizer tokenizer = new StringTokenizer(dto.getName(), "\n");
                while (tokenizer.hasMoreElements()) {
                    final CustomFieldPossibleValueCategoryDTO cat = new CustomFieldPossibleValueCategoryDTO();
                    cat.setName(tokenizer.nextToken());
                    cat.setField(dto.getField());
                    categories.add(cat);
                }
            }
            // A null or empty name gives no tokens, so the plain save runs and the form's
            // required-name rule handles it.
            if (CollectionHelper.isEmpty(categories)) {
                super.save();
            } else {
                getService().saveCategories(categories, new RpcCallback<Void>() {
                    @Override
                    public void onFailure(final Throwable caught) {
                        // Re-enables the save button so the user can try again after the error is
                        // shown.
                        saveButton.setEnabled(true);
                        ErrorHandler.handle(caught);
                    }

                    @Override
                    public void onSuccess(final Void result) {
                        // Skips the unsaved-changes check before leaving, since the form still
                        // holds the typed text but its content has now been stored.
                        Navigation.skipFormModificationCheck();
                        Navigation.back();
                        showSavedNotification();
                    }
                });

            }
        }
    }

}
