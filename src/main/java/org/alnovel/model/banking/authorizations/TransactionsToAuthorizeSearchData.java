/*
 * Pairs a TransactionsToAuthorizeQuery with a list of transfer types, both stored behind
 * descriptors in the inherited Bean storage.
 */
package org.alnovel.model.banking.authorizations;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * Data for transactions to authorize search.
 */
public class TransactionsToAuthorizeSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<TransactionsToAuthorizeQuery, TransactionsToAuthorizeSearchData> QUERY = new BasicProperty<TransactionsToAuthorizeQuery, TransactionsToAuthorizeSearchData>("query", TransactionsToAuthorizeQuery.class, TransactionsToAuthorizeSearchData.class);
    /**
     * This list is held alongside the query, not inside it, and is separate from the query's own
     * Set of transfer types, so filling one does not fill the other.
     */
    public static final ListProperty<TransferTypeVO, TransactionsToAuthorizeSearchData> TRANSFER_TYPES = new ListProperty<TransferTypeVO, TransactionsToAuthorizeSearchData>("transferTypes", TransferTypeVO.class, TransactionsToAuthorizeSearchData.class);

    public TransactionsToAuthorizeQuery getQuery() {
        return get(QUERY);
    }

    public void setQuery(final TransactionsToAuthorizeQuery query) {
        set(QUERY, query);
    }

    public List<TransferTypeVO> getTransferTypes() {
        return get(TRANSFER_TYPES);
    }

    public void setTransferTypes(final List<TransferTypeVO> transferTypes) {
        set(TRANSFER_TYPES, transferTypes);
    }
}
