/*
 * Table of image categories that inherits reordering and removal from its base class and shows a
 * name and a description column; selecting a row navigates to the details page of that category.
 */
package org.alnovel.client.app.contentmanagement.imagecategories;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTableWithRemove;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.general.GeneralKeys;

public class SystemImageCategoryResults extends ReOrderableDataTableWithRemove<SystemImageCategoryVO> {

    public SystemImageCategoryResults() {
        setRecordSelectedListener(new NavigateOnRecordSelected<SystemImageCategoryVO>() {
            @Override
            protected String resolveHistoryToken(SystemImageCategoryVO record) {
                // The token carries the record id under the "id" parameter, so each row opens the
                // details page for its own category.
                Parameters parameters = new Parameters();
                parameters.add("id", record.getId());
                return Pages.token(ImageCategoriesPageAnchor.DETAILS, parameters);
            }
        });

        addColumn(new PropertyColumn<>(ContentManagementKeys.ImageCategories.NAME, SystemImageCategoryVO.NAME));
        addColumn(new PropertyColumn<>(GeneralKeys.Ui.DESCRIPTION, SystemImageCategoryVO.DESCRIPTION));
    }

}
