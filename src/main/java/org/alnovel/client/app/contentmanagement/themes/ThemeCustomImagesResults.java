/*
 * Table of theme images with an image column bound to the given theme id and a name column, plus a
 * remove-icon column only when editable is true.
 */
package org.alnovel.client.app.contentmanagement.themes;

import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.themes.ThemeImageVO;

public class ThemeCustomImagesResults extends DataTable<ThemeImageVO> {

    private RemoveIconColumn<ThemeImageVO> removeColumn;

    public ThemeCustomImagesResults(Long themeId, boolean editable) {
        super();

        addColumn(new ThemeImageColumn(themeId));
        addColumn(new PropertyColumn<>(ContentManagementKeys.Themes.NAME,
                ThemeImageVO.NAME));

        if (editable) {
            removeColumn = new RemoveIconColumn<>();
            addColumn(removeColumn);
        }

    }

    /**
     * This does nothing on a read-only table, because removeColumn stays null unless the
     * constructor got editable true; listeners receive the row's ThemeImageVO.
     */
    public void setRemoveListener(Consumer<ThemeImageVO> listener) {
        if (removeColumn != null) {
            removeColumn.addRecordSelectedListener(listener);
        }
    }
}
