/*
 * Gathers what is shown about one transfer into a single bean: the detailed transfer and its
 * transaction, authorizations, managed status flows and status log, custom operations, the
 * chargeback flag, the two sets of users for contacts and profiles, and the confirmation password
 * input. It implements ITransData, so code written against that interface can take this bean. No
 * Java fields hold the values; each accessor hands a static descriptor to the inherited get or
 * set, and the descriptor's name string is the key under which the value is stored.
 */
package org.alnovel.model.banking.transfers;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationVO;
import org.alnovel.model.banking.transactions.ITransData;
import org.alnovel.model.banking.transactions.TransactionDetailedVO;
import org.alnovel.model.banking.transactions.TransactionSubjects;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * Data for transfer.
 */
public class TransferData extends Bean implements ITransData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<TransactionAuthorizationVO, TransferData> AUTHORIZATIONS = new ListProperty<TransactionAuthorizationVO, TransferData>("authorizations", TransactionAuthorizationVO.class, TransferData.class);
    /**
     * This is the only Boolean descriptor here, and the only one given a trailing false;
     * isCanChargeback reads it into a primitive.
     */
    public static final BasicProperty<Boolean, TransferData> CAN_CHARGEBACK = new BasicProperty<Boolean, TransferData>("canChargeback", Boolean.class, TransferData.class, false);
    public static final BasicProperty<PasswordInputDTO, TransferData> CONFIRMATION_PASSWORD_INPUT = new BasicProperty<PasswordInputDTO, TransferData>("confirmationPasswordInput", PasswordInputDTO.class, TransferData.class);
    public static final ListProperty<CustomOperationVO, TransferData> CUSTOM_OPERATIONS = new ListProperty<CustomOperationVO, TransferData>("customOperations", CustomOperationVO.class, TransferData.class);
    /**
     * Each element is a flow carrying its own list of statuses, unlike STATUS_LOG, whose elements
     * pair a flow with its log entries instead.
     */
    public static final ListProperty<TransferStatusFlowWithStatusesVO, TransferData> MANAGED_STATUS_FLOWS = new ListProperty<TransferStatusFlowWithStatusesVO, TransferData>("managedStatusFlows", TransferStatusFlowWithStatusesVO.class, TransferData.class);
    public static final ListProperty<TransferFlowStatusLogVO, TransferData> STATUS_LOG = new ListProperty<TransferFlowStatusLogVO, TransferData>("statusLog", TransferFlowStatusLogVO.class, TransferData.class);
    public static final BasicProperty<TransactionDetailedVO, TransferData> TRANSACTION = new BasicProperty<TransactionDetailedVO, TransferData>("transaction", TransactionDetailedVO.class, TransferData.class);
    /**
     * The transfer is typed as the detailed subtype, so callers reach aRate, dRate, parent,
     * children and chargedBackBy without a cast.
     */
    public static final BasicProperty<TransferDetailedVO, TransferData> TRANSFER = new BasicProperty<TransferDetailedVO, TransferData>("transfer", TransferDetailedVO.class, TransferData.class);
    /**
     * Both user descriptors share the TransactionSubjects type but use different names, so each
     * permission is stored and read on its own.
     */
    public static final BasicProperty<TransactionSubjects, TransferData> USERS_WHICH_CAN_ADD_TO_CONTACTS = new BasicProperty<TransactionSubjects, TransferData>("usersWhichCanAddToContacts", TransactionSubjects.class, TransferData.class);
    public static final BasicProperty<TransactionSubjects, TransferData> USERS_WHICH_CAN_VIEW_PROFILE = new BasicProperty<TransactionSubjects, TransferData>("usersWhichCanViewProfile", TransactionSubjects.class, TransferData.class);

    public List<TransactionAuthorizationVO> getAuthorizations() {
        return get(AUTHORIZATIONS);
    }

    public void setAuthorizations(final List<TransactionAuthorizationVO> authorizations) {
        set(AUTHORIZATIONS, authorizations);
    }

    /**
     * The Boolean from get is auto-unboxed into a primitive here, which requires the stored value
     * to be non-null or a NullPointerException is thrown.
     */
    public boolean isCanChargeback() {
        return get(CAN_CHARGEBACK);
    }

    /**
     * The primitive argument is boxed before it is stored, so writing through this setter can
     * never store null for the flag.
     */
    public void setCanChargeback(final boolean canChargeback) {
        set(CAN_CHARGEBACK, canChargeback);
    }

    /**
     * Returns a PasswordInputDTO object rather than a password string; TransferActionDTO is the
     * bean that carries the typed password itself.
     */
    public PasswordInputDTO getConfirmationPasswordInput() {
        return get(CONFIRMATION_PASSWORD_INPUT);
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        set(CONFIRMATION_PASSWORD_INPUT, confirmationPasswordInput);
    }

    public List<CustomOperationVO> getCustomOperations() {
        return get(CUSTOM_OPERATIONS);
    }

    public void setCustomOperations(final List<CustomOperationVO> customOperations) {
        set(CUSTOM_OPERATIONS, customOperations);
    }

    public List<TransferStatusFlowWithStatusesVO> getManagedStatusFlows() {
        return get(MANAGED_STATUS_FLOWS);
    }

    public void setManagedStatusFlows(final List<TransferStatusFlowWithStatusesVO> managedStatusFlows) {
        set(MANAGED_STATUS_FLOWS, managedStatusFlows);
    }

    /**
     * Each entry pairs one flow with that flow's list of TransferStatusLogVO records, so the
     * history is grouped by flow rather than kept as one flat list.
     */
    public List<TransferFlowStatusLogVO> getStatusLog() {
        return get(STATUS_LOG);
    }

    public void setStatusLog(final List<TransferFlowStatusLogVO> statusLog) {
        set(STATUS_LOG, statusLog);
    }

    public TransactionDetailedVO getTransaction() {
        return get(TRANSACTION);
    }

    public void setTransaction(final TransactionDetailedVO transaction) {
        set(TRANSACTION, transaction);
    }

    /**
     * Returns the value stored under TRANSFER; it is independent of getTransaction, which reads a
     * separate descriptor.
     */
    public TransferDetailedVO getTransfer() {
        return get(TRANSFER);
    }

    public void setTransfer(final TransferDetailedVO transfer) {
        set(TRANSFER, transfer);
    }

    public TransactionSubjects getUsersWhichCanAddToContacts() {
        return get(USERS_WHICH_CAN_ADD_TO_CONTACTS);
    }

    public void setUsersWhichCanAddToContacts(final TransactionSubjects usersWhichCanAddToContacts) {
        set(USERS_WHICH_CAN_ADD_TO_CONTACTS, usersWhichCanAddToContacts);
    }

    public TransactionSubjects getUsersWhichCanViewProfile() {
        return get(USERS_WHICH_CAN_VIEW_PROFILE);
    }

    public void setUsersWhichCanViewProfile(final TransactionSubjects usersWhichCanViewProfile) {
        set(USERS_WHICH_CAN_VIEW_PROFILE, usersWhichCanViewProfile);
    }
}
