package org.alnovel.services.messaging;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.mailinglists.MailingListDetailedVO;
import org.alnovel.model.messaging.mailinglists.MailingListQuery;
import org.alnovel.model.messaging.mailinglists.MailingListSearchData;
import org.alnovel.model.messaging.mailinglists.MailingListType;
import org.alnovel.model.messaging.mailinglists.MailingListVO;
import org.alnovel.model.messaging.mailinglists.SendMailingListDTO;
import org.alnovel.model.messaging.mailinglists.SendMailingListData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for mailing list operations
 */
public interface MailingListService extends Service {

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    MailingListSearchData getSearchData() throws FrameworkException;

    /**
     * Returns the send data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SendMailingListData getSendData(MailingListType type) throws FrameworkException;

    /**
     * Loads the mailing list with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    MailingListDetailedVO load(Long id) throws FrameworkException;

    /**
     * Searches the mailing list for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<MailingListVO> search(MailingListQuery query) throws FrameworkException;

    /**
     * Sends the mailing list for the given dto
     */
    @Transaction(TransactionLevel.READ_WRITE)
    int send(SendMailingListDTO dto) throws FrameworkException;
}
