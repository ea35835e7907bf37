/*
 * Extends IBasicTransData with a transfer, its authorizations, status flows and status log, custom
 * operations, a password input and two TransactionSubjects getters. It also adds a chargeback flag
 * that can be read and set. PaymentData implements it.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationVO;
import org.alnovel.model.banking.transfers.TransferDetailedVO;
import org.alnovel.model.banking.transfers.TransferFlowStatusLogVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * Data of a transfer, or of a transaction which has a transfer.
 */
public interface ITransData extends IBasicTransData {

    List<TransactionAuthorizationVO> getAuthorizations();

    PasswordInputDTO getConfirmationPasswordInput();

    List<CustomOperationVO> getCustomOperations();

    List<TransferStatusFlowWithStatusesVO> getManagedStatusFlows();

    List<TransferFlowStatusLogVO> getStatusLog();

    /**
     * PaymentData implements this from its TRANSFER property.
     */
    TransferDetailedVO getTransfer();

    TransactionSubjects getUsersWhichCanAddToContacts();

    TransactionSubjects getUsersWhichCanViewProfile();

    boolean isCanChargeback();

    /**
     * This is the only setter in the interface, so code holding an ITransData can change the
     * chargeback flag but nothing else.
     */
    void setCanChargeback(boolean canChargeback);
}
