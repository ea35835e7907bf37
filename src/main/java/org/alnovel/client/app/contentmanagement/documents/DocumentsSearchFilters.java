/*
 * Builds the filter form for document searches over the query held in the search data. Outside the
 * user documents page, a shared/individual range group is added. Changing it toggles fields:
 * shared shows categories and hides the user field, and individual does the reverse. Category
 * options are supplied afterwards by the search page through setDocumentCategoryOptions or cleared
 * through hideCategories, so those calls must follow construction.
 */
package org.alnovel.client.app.contentmanagement.documents;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.access.Permission;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.documents.DocumentQuery;
import org.alnovel.model.contentmanagement.documents.DocumentRange;
import org.alnovel.model.contentmanagement.documents.DocumentSearchData;
import org.alnovel.utils.CollectionHelper;

/**
 * Search filters for documents
 */
public class DocumentsSearchFilters extends SearchFiltersForm<DocumentQuery> {

    private TextField keywords;
    private RadioButtonGroupField<DocumentRange> range;
    private SingleSelectionField<DocumentCategoryVO> documentCategory;
    private UserSelectionField user;
    private PageAnchor<ContentManagementSubmodule> page;

    /**
     * Runs on every range change. Categories are shown for shared only when more than one option
     * exists, so a lone option stays hidden.
     */
    private class RangeChangeHandler implements ChangeHandler {
        @Override
        public void onChange(ChangeEvent event) {
            if (range.getValue() == DocumentRange.SHARED) {
                // Show categories
                if (documentCategory.getOptions().size() > 1) {
                    show(documentCategory);
                }
                if (page != DocumentsPageAnchor.USER_DOCUMENTS) {
                    hide(user);
                }
            } else {
                // Hide categories
                hide(documentCategory);
                if (page != DocumentsPageAnchor.USER_DOCUMENTS) {
                    show(user);
                }
            }
        }
    }

    public DocumentsSearchFilters(DocumentSearchData data, final PageAnchor<ContentManagementSubmodule> page) {
        // Fields bound below are bound to the query taken from the search data, not to a copy
        // built here.
        super(1, data.getQuery());
        this.page = page;

        if (page != DocumentsPageAnchor.USER_DOCUMENTS) {
            // Document Range
            range = bind(DocumentQuery.DOCUMENT_RANGE, new RadioButtonGroupField<DocumentRange>(message(ContentManagementKeys.Documents.SEARCH_DOCUMENT_RANGE)));
            range.addChangeHandler(new RangeChangeHandler());
            // Shared is offered only when some category is viewable, and individual only with
            // USER_DOCUMENTS_VIEW. The first option becomes the default and is copied into the
            // query. Example: with categories but without the permission, the list is [SHARED], so
            // the range is preset to shared and then hidden.
            List<DocumentRange> ranges = new ArrayList<DocumentRange>();
            if (CollectionHelper.isNotEmpty(data.getViewCategories())) {
                ranges.add(DocumentRange.SHARED);
            }
            if (LoggedUser.hasPermission(Permission.USER_DOCUMENTS_VIEW)) {
                ranges.add(DocumentRange.INDIVIDUAL);
            }
            range.setOptions(ranges);
            if (ranges.size() > 0) {
                range.setValue(ranges.get(0));
                data.getQuery().setDocumentRange(range.getValue());
                add(range);
            }
            // The group is visible only with two options; with none, it was never added.
            setVisible(range, ranges.size() > 1);
        }

        // Document Category
        documentCategory = new SingleSelectionField<DocumentCategoryVO>(message(ContentManagementKeys.Documents.SEARCH_CATEGORY));
        documentCategory.bindSingleton(getModel(), DocumentQuery.CATEGORIES);
        add(documentCategory);
        // A single category option is hidden, following the same rule as the range handler.
        if (documentCategory.getOptions().size() == 1) {
            documentCategory.setVisible(false);
        }

        // Keywords
        keywords = bind(DocumentQuery.KEYWORDS, new TextField(message(ContentManagementKeys.Documents.SEARCH_KEYWORDS)));
        add(keywords);

        if (page != DocumentsPageAnchor.USER_DOCUMENTS) {
            // User
            user = bind(DocumentQuery.USER, new UserSelectionField(message(ContentManagementKeys.Documents.SEARCH_USER)));
            add(user);
            // With shared preselected, the user field starts hidden, matching the range handler.
            if (range != null && range.getValue() == DocumentRange.SHARED) {
                setVisible(user, false);
            }
        }
    }

    public DocumentCategoryVO getSelectedCategory() {
        return documentCategory.getValue();
    }

    /**
     * Clears the value too, so the hidden field keeps no earlier selection.
     */
    public void hideCategories() {
        hide(documentCategory);
        documentCategory.setValue(null);
    }

    public boolean isCategoryVisible() {
        return isVisible(documentCategory);
    }

    /**
     * Outside the user documents page, categories stay hidden unless the range is shared and more
     * than one option exists. Example: two options with range individual leave the field hidden.
     */
    public void setDocumentCategoryOptions(List<DocumentCategoryVO> options) {
        documentCategory.setOptions(options);
        if (page != DocumentsPageAnchor.USER_DOCUMENTS) {
            if (range.getValue() == DocumentRange.SHARED) {
                if (documentCategory.getOptions().size() <= 1) {
                    hide(documentCategory);
                } else {
                    show(documentCategory);
                }
            } else {
                hide(documentCategory);
            }
        }
    }
}
