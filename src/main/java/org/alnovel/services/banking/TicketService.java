package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.ApproveTicketDTO;
import org.alnovel.model.banking.transactions.ApproveTicketPreviewVO;
import org.alnovel.model.banking.transactions.CreateTicketDTO;
import org.alnovel.model.banking.transactions.CreateTicketData;
import org.alnovel.model.banking.transactions.EasyInvoiceData;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceData;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceParams;
import org.alnovel.model.banking.transactions.ProcessTicketDTO;
import org.alnovel.model.banking.transactions.TicketBarcodeParams;
import org.alnovel.model.banking.transactions.TicketData;
import org.alnovel.model.banking.transactions.TicketEntryVO;
import org.alnovel.model.banking.transactions.TicketPaymentTypeData;
import org.alnovel.model.banking.transactions.TicketProcessResult;
import org.alnovel.model.banking.transactions.TicketQuery;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for ticket operations
 */
public interface TicketService extends Service {

    /**
     * Approves the ticket for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    TicketVO approve(ApproveTicketDTO params) throws FrameworkException, TransferException;

    /**
     * Returns a barcode for the ticket for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream barcode(TicketBarcodeParams params) throws FrameworkException;

    /**
     * Cancels the ticket for the given ticket VO
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void cancel(TicketVO ticketVO) throws FrameworkException;

    /**
     * Creates the ticket for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    TicketVO create(CreateTicketDTO params) throws FrameworkException;

    /**
     * Returns the create data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    CreateTicketData getCreateData(UserLocatorVO payer) throws FrameworkException;

    /**
     * Returns the data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TicketData getData(TicketVO vo) throws FrameworkException;

    /**
     * Returns the easy invoice data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    EasyInvoiceData getEasyInvoiceData(PerformPaymentDTO params) throws FrameworkException;

    /**
     * Returns the ticket payment type data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TicketPaymentTypeData getTicketPaymentTypeData(TransferTypeVO transferType) throws FrameworkException;

    /**
     * Prepares the easy invoice
     */
    @Transaction(TransactionLevel.READ_WRITE)
    PrepareEasyInvoiceData prepareEasyInvoice(PrepareEasyInvoiceParams params) throws FrameworkException;

    /**
     * Previews the approve
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ApproveTicketPreviewVO previewApprove(TicketVO ticketVO) throws FrameworkException;

    /**
     * Processes the ticket for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    TicketProcessResult process(ProcessTicketDTO params) throws TransferException, FrameworkException;

    /**
     * Searches the ticket for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<TicketEntryVO> search(TicketQuery query) throws FrameworkException;
}
