/*
 * Table of mobile pages that can hold pages from several configurations but lets the user act only
 * on those of its own configuration. Names of other configurations' pages are styled grey italic,
 * and the move and remove buttons appear only on rows of the table's configuration. doRender
 * records the index of the first own row before rendering, and the move-up check uses it so the
 * first own row cannot be moved above rows of other configurations.
 */
package org.alnovel.client.app.contentmanagement.mobilepages;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DisabledStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTableWithRemove;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageVO;
import org.alnovel.model.system.configurations.ConfigurationVO;

public class MobilePagesResults extends ReOrderableDataTableWithRemove<MobilePageVO> {

    private ConfigurationVO configuration;
    /**
     * Index of the first record belonging to configuration, recomputed on every render; it equals
     * the record count when no record belongs to it.
     */
    private int firstIndexInConfiguration;

    public MobilePagesResults(final ConfigurationVO configuration) {

        this.configuration = configuration;

        setRecordSelectedListener(new NavigateOnRecordSelected<MobilePageVO>() {
            @Override
            protected String resolveHistoryToken(MobilePageVO record) {
                return Pages.token(MobilePagesPageAnchor.DETAILS, "id", record.getId());
            }
        });

        PropertyColumn<MobilePageVO> nameColumn = new PropertyColumn<>(ContentManagementKeys.MobilePages.NAME, MobilePageVO.NAME);
        // The name cell counts as disabled, and gets the grey italic style, for pages of another
        // configuration.
        nameColumn.setStyleNameResolver(new DisabledStyleNameResolver<MobilePageVO>("grey italic") {
            @Override
            protected boolean isEnabled(MobilePageVO value) {
                return configuration.equals(value.getConfiguration());
            }
        });
        addColumn(nameColumn);
    }

    @Override
    protected void doRender() {
        // Example: records X and Y from other configurations followed by own pages A and B give 2,
        // so A at index 2 gets no move-up button while B at index 3 does.
        firstIndexInConfiguration = 0;
        for (MobilePageVO page : getRecords()) {
            if (configuration.equals(page.getConfiguration())) {
                // Positioned in this configuration
                break;
            }
            firstIndexInConfiguration++;
        }
        super.doRender();
    }

    @Override
    protected boolean isMoveDownVisible(MobilePageVO record, int index, boolean last) {
        // Hidden on the last row and on every row from another configuration.
        if (!last && configuration.equals(record.getConfiguration())) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isMoveUpVisible(MobilePageVO record, int index, boolean last) {
        // Is this page in the same configuration?
        if (index > firstIndexInConfiguration && configuration.equals(record.getConfiguration())) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isRemoveVisible(MobilePageVO record, int index, boolean last) {
        // Only pages of this configuration show a remove button.
        return configuration.equals(record.getConfiguration());
    }

}
