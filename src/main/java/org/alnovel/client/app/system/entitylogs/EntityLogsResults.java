/*
 * Result table for property log rows, with columns for date, author link, field name, old value
 * and new value. The old and new values have markup stripped and are truncated to 15 characters. A
 * create shows the "created" message instead of the old value, and a delete shows the "deleted"
 * message instead of the new value. Selecting a row navigates to the DETAILS page for that row's
 * id.
 */
package org.alnovel.client.app.system.entitylogs;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.PropertyLabelResolver;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.system.entitylogs.EntityLogVO;
import org.alnovel.model.system.entitylogs.EntityPropertyLogVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.StringHelper;

public class EntityLogsResults extends DataTable<EntityPropertyLogVO> {

    /**
     * The type is the entity type the table was opened for; the field column compares each row
     * against it.
     */
    public EntityLogsResults(final EntityLogType type) {

        addColumn(new TextColumn<EntityPropertyLogVO>(SystemKeys.EntityLogs.DATE) {
            @Override
            public String resolveText(final EntityPropertyLogVO record, final int index, final boolean forExport) {
                return ClientFormatter.getInstance().formatAsDate(record.getEntityLog().getDate());
            }
        });

        addColumn(new ProfileLinkColumn<EntityPropertyLogVO>(message(SystemKeys.EntityLogs.BY)) {
            @Override
            protected BasicUserVO resolveUser(final EntityPropertyLogVO row) {
                return row.getEntityLog().getBy();
            }
        });

        addColumn(new TextColumn<EntityPropertyLogVO>(SystemKeys.EntityLogs.FIELD) {
            @Override
            public String resolveText(final EntityPropertyLogVO record, final int index, final boolean forExport) {
                EntityLogVO entityLog = record.getEntityLog();
                // Rows logged for a different entity type are labelled with their entity name, as
                // "entityName - fieldName". Rows of the same type show only the field name.
                if (record.getEntityLog().getType() != type) {
                    return new StringBuilder(String.valueOf(entityLog.getName())).append(" - ").append(record.getName()).toString();
                } else {
                    return record.getName();
                }
            }
        });

        PropertyColumn<EntityPropertyLogVO> oldValue = new PropertyColumn<EntityPropertyLogVO>(SystemKeys.EntityLogs.OLD_VALUE, EntityPropertyLogVO.OLD_VALUE);
        oldValue.setLabelResolver(new PropertyLabelResolver<EntityPropertyLogVO>(EntityPropertyLogVO.OLD_VALUE) {

            @Override
            public String resolveLabelFor(final EntityPropertyLogVO bean) {
                // A creation has no previous value, so the message is shown instead.
                if (bean.getEntityLog().getEvent() == EntityLogEvent.CREATE) {
                    return message(SystemKeys.EntityLogs.CREATED);
                } else {
                    // Markup is removed before truncating, so tags never use up the 15-character
                    // limit or get cut in half.
                    return StringHelper.truncate(StringHelper.removeMarkupTags(bean.getOldValue()), 15);
                }
            }
        });
        addColumn(oldValue);

        PropertyColumn<EntityPropertyLogVO> newValue = new PropertyColumn<EntityPropertyLogVO>(SystemKeys.EntityLogs.NEW_VALUE, EntityPropertyLogVO.NEW_VALUE);
        newValue.setLabelResolver(new PropertyLabelResolver<EntityPropertyLogVO>(EntityPropertyLogVO.NEW_VALUE) {

            @Override
            public String resolveLabelFor(final EntityPropertyLogVO bean) {
                // A deletion has no resulting value, so the message is shown instead.
                if (bean.getEntityLog().getEvent() == EntityLogEvent.DELETE) {
                    return message(SystemKeys.EntityLogs.DELETED);
                } else {
                    return StringHelper.truncate(StringHelper.removeMarkupTags(bean.getNewValue()), 15);
                }
            }
        });
        addColumn(newValue);
        setRecordSelectedListener(new NavigateOnRecordSelected<EntityPropertyLogVO>() {
            @Override
            protected String resolveHistoryToken(final EntityPropertyLogVO entityPropertyLog) {
                // The "id" parameter here is what EntityLogsDetailsPage reads as its required id.
                return Pages.token(EntityLogsPageAnchor.DETAILS, "id", entityPropertyLog.getId());
            }
        });
    }
}
