/*
 * A table of notifications with date and message columns, row selection and a remove-icon column.
 * Unread rows are emphasized. Rows that are unread or point to an entity get click callbacks that
 * pass the record to the mark-as-read consumer set by the owning page. markAsRead updates a single
 * row in place, so one row can change without redrawing the table.
 */
package org.alnovel.client.app.messaging.notifications;

import com.google.gwt.dom.client.TableRowElement;

import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.BoundRecordSelectedListener;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.notifications.NotificationVO;

/**
 * Displays the notifications results
 */
public class NotificationResults extends DataTable<NotificationVO> {

    private RemoveIconColumn<NotificationVO> removeColumn;
    /**
     * Set this before rows are rendered: preProcessRow binds the current value into each row's
     * listener, so a later change does not reach rows already drawn.
     */
    private Consumer<NotificationVO> markAsReadCallback;

    public NotificationResults() {
        setShowSelection(true);
        TextColumn<NotificationVO> dateColumn = new PropertyColumn<NotificationVO>(MessagingKeys.Notifications.DATE, NotificationVO.DATE);
        dateColumn.setWidth("20%");
        addColumn(dateColumn);
        PropertyColumn<NotificationVO> messageColumn = new PropertyColumn<NotificationVO>(MessagingKeys.Notifications.MESSAGE, NotificationVO.MESSAGE);
        addColumn(messageColumn);
        removeColumn = new RemoveIconColumn<NotificationVO>();
        addColumn(removeColumn);
    }

    /**
     * After this call the row stays clickable only if it can still navigate, which matches what
     * preProcessRow would apply to a read record on a fresh render.
     */
    public void markAsRead(NotificationVO record) {
        TableRowElement element = elementOf(record);

        // If we cannot navigate to the related entity, remove all callbacks from the row element
        if (!canNavigateToRelatedEntity(record)) {
            removeRowCallbacks(element);
        }

        record.setRead(true);
        element.removeClassName("emphasis");
    }

    public void setMarkAsReadCallback(Consumer<NotificationVO> markAsReadCallback) {
        this.markAsReadCallback = markAsReadCallback;
    }

    public void setRemoveListener(Consumer<NotificationVO> removeListener) {
        removeColumn.addRecordSelectedListener(removeListener);
    }

    protected boolean canNavigateToRelatedEntity(NotificationVO record) {
        if (record.getLocation() == null || record.getEntityId() == null) {
            return false;
        }
        return true;
    }

    @Override
    protected void preProcessRow(NotificationVO row, TableRowElement element, int rowNumber, boolean isLast) {
        // For example, a read notification with no location gets no callbacks, an unread one gets
        // emphasis plus a callback, and a read one with both location and entity id gets a
        // callback without emphasis.
        if (!row.isRead() || canNavigateToRelatedEntity(row)) {
            if (!row.isRead()) {
                element.addClassName("emphasis");
            }
            BoundRecordSelectedListener listener = new BoundRecordSelectedListener(markAsReadCallback, row);
            applyRowCallbacks(this, element, listener);
        }
    }
}
