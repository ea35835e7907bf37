/*
 * Result table for the mailing list search. It has two columns: the creation date, formatted
 * through ClientFormatter, and the sender, shortened to a fixed length. Selecting a row navigates
 * to the details page and passes the record id as the "id" parameter.
 */
package org.alnovel.client.app.messaging.mailinglists;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.PropertyLabelResolver;
import org.alnovel.client.ui.widgets.TruncatingLabelResolver;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.mailinglists.MailingListVO;

public class MailingListsResults extends DataTable<MailingListVO> {

    /**
     * Longest sender text the column shows before TruncatingLabelResolver shortens it.
     */
    private static final int MAX_LEN_SENT_BY = 20;

    public MailingListsResults() {
        // The token must use "id" because MailingListDetailsPage reads that name back as a
        // required long.
        setRecordSelectedListener(new NavigateOnRecordSelected<MailingListVO>() {
            @Override
            protected String resolveHistoryToken(MailingListVO record) {
                return Pages.token(MailingListsPageAnchor.DETAILS, "id", record.getId());
            }
        });

        PropertyColumn<MailingListVO> creationDateColumn = new PropertyColumn<MailingListVO>(MessagingKeys.MailingLists.DATE, MailingListVO.CREATION_DATE);
        // A custom resolver formats the date through the shared ClientFormatter instead of using
        // the raw property value.
        creationDateColumn.setLabelResolver(new PropertyLabelResolver<MailingListVO>(MailingListVO.CREATION_DATE) {
            @Override
            public String resolveLabelFor(MailingListVO bean) {
                return ClientFormatter.getInstance().format(bean.getCreationDate());
            }
        });
        addColumn(creationDateColumn);

        PropertyColumn<MailingListVO> sentByColumn = new PropertyColumn<MailingListVO>(MessagingKeys.MailingLists.SENT_BY, MailingListVO.SENT_BY, new TruncatingLabelResolver(MAX_LEN_SENT_BY));
        addColumn(sentByColumn);
    }
}
