package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.ChargebackData;
import org.alnovel.model.banking.transfers.TransferActionDTO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service for chargeback operations
 */
public interface ChargebackService extends Service {

    /**
     * Charges back the chargeback for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long chargeback(TransferActionDTO params) throws FrameworkException, TransferException;

    /**
     * Returns the data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ChargebackData getData(Long id) throws FrameworkException;
}
