/*
 * Base table for SMS search results. Its columns are, in order, date, phone, a status column
 * supplied by the subclass, and message text. Selecting a row navigates to the inbound or outbound
 * detail page, chosen by the record's concrete type and passing its id.
 */
package org.alnovel.client.app.messaging.messages;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DateColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messages.InboundSmsMessageVO;
import org.alnovel.model.messaging.messages.OutboundSmsMessageVO;
import org.alnovel.model.messaging.messages.SmsMessageVO;
import org.alnovel.utils.StringHelper;

public abstract class SmsMessagesResults<T extends SmsMessageVO> extends DataTable<T> {
    public SmsMessagesResults() {
        setRecordSelectedListener(new NavigateOnRecordSelected<T>() {
            @Override
            protected String resolveHistoryToken(T record) {
                // Any SmsMessageVO that is neither inbound nor outbound makes selection throw
                // IllegalArgumentException.
                if (record instanceof InboundSmsMessageVO) {
                    return Pages.token(MessagesPageAnchor.SMS_INBOUND_MESSAGE_DETAILS, "id", record.getId());
                } else if (record instanceof OutboundSmsMessageVO) {
                    return Pages.token(MessagesPageAnchor.SMS_OUTBOUND_MESSAGE_DETAILS, "id", record.getId());
                } else {
                    throw new IllegalArgumentException();
                }
            }
        });
        addColumn(new DateColumn<>(MessagingKeys.Messages.SMS_DATE, SmsMessageVO.DATE));
        addColumn(new TextColumn<T>(MessagingKeys.Messages.SMS_PHONE) {
            @Override
            public String resolveText(T record, int index, boolean forExport) {
                // A blank phone number shows the unregistered-phone text instead, both on screen
                // and in exports, because forExport is not consulted.
                if (StringHelper.isBlank(record.getPhoneNumber())) {
                    return SmsMessagesResults.this.message(MessagingKeys.Messages.SMS_UNREGISTERED_PHONE);
                }
                return record.getPhoneNumber();
            }
        });
        // Called from this constructor, so a subclass's addStatus runs before that subclass's own
        // field initialisers. The status column lands between phone and message.
        addStatus();

        addColumn(new PropertyColumn<>(MessagingKeys.Messages.SMS_MESSAGE, SmsMessageVO.MESSAGE));
    }

    protected abstract void addStatus();
}
