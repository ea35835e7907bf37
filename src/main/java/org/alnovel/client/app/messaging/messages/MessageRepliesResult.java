/*
 * Table of message replies with reply, subject and date columns.
 */
package org.alnovel.client.app.messaging.messages;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messages.MessageVO;

public class MessageRepliesResult extends DataTable<MessageVO> {

    public MessageRepliesResult() {
        // Selecting a row navigates to the DETAILS page with an "id" parameter set to that
        // message's id.
        setRecordSelectedListener(record -> Navigation.push(MessagesPageAnchor.DETAILS, "id", record.getId()));

        // Reply
        DynamicProfileLink replyColumn = new DynamicProfileLink();
        replyColumn.setHeading(message(MessagingKeys.Messages.REPLY));
        addColumn(replyColumn);

        // Subject
        addColumn(new PropertyColumn<>(MessagingKeys.Messages.SUBJECT, MessageVO.SUBJECT));

        // Date
        addColumn(new PropertyColumn<>(MessagingKeys.Messages.DATE, MessageVO.DATE));
    }

}
