/*
 * Table of static contents for one configuration, with a translated type column and a nature
 * column. Selecting a row navigates to the details page, passing the record id, the configuration
 * id and the nature as history parameters.
 */
package org.alnovel.client.app.contentmanagement.staticcontents;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentVO;

/**
 * SearchResults for Static Contents
 */
public class StaticContentsResults extends DataTable<StaticContentVO> {
    /**
     * configurationId is captured by the listener and added to every details token built from this
     * table.
     */
    public StaticContentsResults(final Long configurationId) {
        setRecordSelectedListener(new NavigateOnRecordSelected<StaticContentVO>() {
            @Override
            protected String resolveHistoryToken(final StaticContentVO record) {
                // For example, a record with id 7 under configuration 3 yields the DETAILS token
                // built from id=7, configurationId=3 and that record's nature.
                Parameters params = new Parameters();
                params.add("id", record.getId());
                params.add("configurationId", configurationId);
                params.add("nature", record.getNature());
                return Pages.token(StaticContentsPageAnchor.DETAILS, params);
            }
        });

        addColumn(new TextColumn<StaticContentVO>(ContentManagementKeys.StaticContents.TYPE) {
            @Override
            public String resolveText(final StaticContentVO record, final int index, final boolean last) {
                // The type text is derived from the record's nature, through its type and that
                // type's message key, instead of being read from a property.
                return message(record.getNature().type().getMessageKey());
            }
        });
        addColumn(new PropertyColumn<StaticContentVO>(ContentManagementKeys.StaticContents.NATURE, StaticContentVO.NATURE));
    }
}
