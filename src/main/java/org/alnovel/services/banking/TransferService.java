package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.transfers.TransferData;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;

/**
 * Service for transfer operations
 */
public interface TransferService extends Service {

    /**
     * Returns the data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransferData getData(TransferVO params) throws IllegalArgumentException, FrameworkException;

    /**
     * Loads the transfer with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransferVO load(Long id) throws FrameworkException;

    /**
     * Loads the transfer by transaction number
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransferVO loadByTransactionNumber(String transactionNumber) throws FrameworkException;

    /**
     * Prints the transfer
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream printTransfer(Long transferId);
}
