/*
 * Read-only form for one property change. It shows the log metadata (date, remote address, author
 * link, channel) and the changed field's name. The old and new values are shown as sanitized HTML;
 * a create event shows the "created" message in place of the old value, and a delete event shows
 * the "deleted" message in place of the new value.
 */
package org.alnovel.client.app.system.entitylogs;

import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;

import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogVO;
import org.alnovel.model.system.entitylogs.EntityPropertyLogVO;

public class EntityLogsForm extends SimpleForm {

    public EntityLogsForm(final EntityPropertyLogVO entityPropertyLog) {
        EntityLogVO entityLog = entityPropertyLog.getEntityLog();
        addValue(SystemKeys.EntityLogs.DATE, entityLog.getDate());
        addValue(SystemKeys.EntityLogs.REMOTE_ADDRESS, entityLog.getRemoteAddress());
        addWidget(SystemKeys.EntityLogs.BY, new ProfileLink(entityLog.getBy()));
        addValue(SystemKeys.EntityLogs.CHANNEL, entityLog.getChannel());
        addValue(SystemKeys.EntityLogs.FIELD, entityPropertyLog.getName());
        EntityLogEvent event = entityPropertyLog.getEntityLog().getEvent();
        // A creation has no previous value to show, so the message takes its place.
        addHtml(SystemKeys.EntityLogs.OLD_VALUE, event == EntityLogEvent.CREATE ? message(SystemKeys.EntityLogs.CREATED) : sanitizeHtml(entityPropertyLog
                .getOldValue()), true);
        addHtml(SystemKeys.EntityLogs.NEW_VALUE, event == EntityLogEvent.DELETE ? message(SystemKeys.EntityLogs.DELETED) : sanitizeHtml(entityPropertyLog
                .getNewValue()), true);
    }

    /**
     * Null passes through as null; otherwise GWT's SimpleHtmlSanitizer keeps only a small set of
     * simple tags and escapes all other markup.
     */
    private static String sanitizeHtml(final String html) {
        return html == null ? null : SimpleHtmlSanitizer.sanitizeHtml(html).asString();
    }
}
