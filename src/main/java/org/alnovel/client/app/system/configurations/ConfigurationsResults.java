/*
 * Builds the configuration table used by the list and selection pages. Its columns are a name
 * column, hierarchical or plain as the caller chooses, and an optional preview icon column that
 * opens the active configuration view. Before rendering, the hierarchy column's starting depth is
 * set from the first record. Remove is hidden for the default configuration.
 */
package org.alnovel.client.app.system.configurations;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataColumn;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RecursiveHierarchyIndicatorColumn;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;

/**
 * The result table of {@link ConfigurationsListPage}
 */
public class ConfigurationsResults extends DataTableWithRemove<ConfigurationDetailedVO> {
    private DataColumn<ConfigurationDetailedVO> nameColumn;
    private RecursiveHierarchyIndicatorColumn<ConfigurationDetailedVO> nameHierarchyColumn;

    /**
     * This form always includes the preview column.
     */
    public ConfigurationsResults(boolean hierarchical) {
        this(hierarchical, true);
    }

    public ConfigurationsResults(boolean hierarchical, boolean showActiveView) {
        if (hierarchical) {
            // Both fields point at the same column here, so getNameHierarchyColumn returns null
            // whenever the table was built non-hierarchical.
            nameColumn = nameHierarchyColumn = new RecursiveHierarchyIndicatorColumn<ConfigurationDetailedVO>(message(GeneralKeys.Ui.NAME), ConfigurationDetailedVO.PARENT);
        } else {
            nameColumn = new PropertyColumn<ConfigurationDetailedVO>(GeneralKeys.Ui.NAME, ConfigurationDetailedVO.NAME);
        }
        addColumn(nameColumn);

        if (showActiveView) {
            IconColumn<ConfigurationDetailedVO> activeViewColumn = new IconColumn<ConfigurationDetailedVO>(Icon.PREVIEW);
            // Clicking the icon opens the active configuration view for that row by id, separately
            // from the row selection listener that pages attach.
            activeViewColumn.addRecordSelectedListener(new NavigateOnRecordSelected<ConfigurationDetailedVO>() {
                @Override
                protected String resolveHistoryToken(final ConfigurationDetailedVO configuration) {
                    return Pages.token(ConfigurationsPageAnchor.ACTIVE_CONFIGURATION, "id", configuration.getId());
                }
            });
            addColumn(activeViewColumn);
        }
    }

    public DataColumn<ConfigurationDetailedVO> getNameColumn() {
        return nameColumn;
    }

    public RecursiveHierarchyIndicatorColumn<ConfigurationDetailedVO> getNameHierarchyColumn() {
        return nameHierarchyColumn;
    }

    @Override
    protected void doRender() {
        // The first record's depth along PARENT becomes the first level, so indentation counts
        // from the top of the shown list rather than from the root; an empty list leaves the
        // previous level in place.
        if (nameHierarchyColumn != null) {
            ConfigurationDetailedVO first = CollectionHelper.first(records);
            if (first != null) {
                nameHierarchyColumn.setFirstLevel(ModelHelper.getLevel(first, ConfigurationDetailedVO.PARENT));
            }
        }
        // The parent render runs only after the level is set, so rows are indented from the new
        // starting depth.
        super.doRender();
    }

    @Override
    protected boolean isRemoveVisible(final ConfigurationDetailedVO record, final int index, final boolean last) {
        // The default configuration never shows remove; every other row does, whatever its index
        // or position.
        return !record.isDefaultConfig();
    }
}
