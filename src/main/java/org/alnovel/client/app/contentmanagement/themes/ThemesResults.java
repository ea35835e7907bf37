/*
 * Lists themes in a table whose rows open that theme's details page when selected. Themes whose
 * configuration differs from configurationId are shown grey and italic in the name and type
 * columns. An export icon downloads each theme by id. When editable, a remove icon column is
 * added, and callers hook removals through setRemoveListener after construction; in a non-editable
 * table that call does nothing.
 */
package org.alnovel.client.app.contentmanagement.themes;

import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.model.EntityVO;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.contentmanagement.themes.ThemeVO;

public class ThemesResults extends DataTable<ThemeVO> {

	private RemoveIconColumn<ThemeVO> removeColumn;

	public ThemesResults(final Long configurationId, final boolean editable) {
		// Selection builds a history token from the details anchor with the theme's id as the "id"
		// parameter.
		setRecordSelectedListener(new NavigateOnRecordSelected<ThemeVO>() {
			@Override
			protected String resolveHistoryToken(final ThemeVO record) {
				return Pages.token(ThemesPageAnchor.DETAILS, "id", record.getId());
			}
		});

		PropertyColumn<ThemeVO> nameCol = new PropertyColumn<ThemeVO>(ContentManagementKeys.Themes.NAME, ThemeVO.NAME);
		// Returns extra CSS classes for the cell, or null for none; a theme of configuration 7
		// listed while configurationId is 3 gets "grey italic".
		nameCol.setStyleNameResolver(value -> {
            if (!configurationId.equals(EntityVO.getId(value.getConfiguration()))) {
                return "grey italic";
            } else {
                return null;
            }
        });
		addColumn(nameCol);

		PropertyColumn<ThemeVO> typeColumn = new PropertyColumn<ThemeVO>(ContentManagementKeys.Themes.TYPE, ThemeVO.TYPE);
		typeColumn.setStyleNameResolver(value -> {
            if (!configurationId.equals(EntityVO.getId(value.getConfiguration()))) {
                return "grey italic";
            } else {
                return null;
            }
        });
		addColumn(typeColumn);

		IconColumn<ThemeVO> exportColumn = new IconColumn<ThemeVO>(Icon.EXPORT);
		// Download path is "themes/" plus the id, for example "themes/42" for theme 42.
		exportColumn.addRecordSelectedListener(theme -> ContentHelper.download(new StringBuilder("themes/")
                .append(theme.getId())
                .toString()));
		addColumn(exportColumn);

		if (editable) {
			// The remove icon shows only for themes of this configuration that are not built in,
			// so built-in themes and themes of other configurations cannot be removed here.
			removeColumn = new RemoveIconColumn<ThemeVO>() {

				@Override
				public boolean isWidgetVisible(final ThemeVO record, final int row, final boolean forRemove) {
					return configurationId.equals(record.getConfiguration().getId()) && !record.isBuiltin();
				}
			};
			addColumn(removeColumn);
		}
	}

	/**
	 * removeColumn stays null when the table was built non-editable, so the listener is then
	 * ignored.
	 */
	public void setRemoveListener(final Consumer<ThemeVO> listener) {
		if (removeColumn != null) {
			removeColumn.addRecordSelectedListener(listener);
		}
	}

}
