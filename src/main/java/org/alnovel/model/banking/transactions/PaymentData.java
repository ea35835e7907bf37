/*
 * Extends BasePaymentData and implements ITransData. Code written against that interface can
 * therefore read a payment's transfer, status flows, status log and custom operations, and read or
 * set the chargeback flag. Only part of ITransData is declared here; PaymentData is concrete, so
 * the other methods come from what it inherits through BasePaymentData. Values are stored through
 * static descriptors owned by PaymentData, and each accessor hands its descriptor to the inherited
 * get and set.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfers.TransferDetailedVO;
import org.alnovel.model.banking.transfers.TransferFlowStatusLogVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * Data for payment.
 */
public class PaymentData extends BasePaymentData implements ITransData {

    /**
     * Serialization version. Keep it unchanged so stored instances still load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Built with the extra false argument, like the flags in PaymentAuthorizationLevelData.
     * isCanChargeback unboxes the result, so a null from get would throw.
     */
    public static final BasicProperty<Boolean, PaymentData> CAN_CHARGEBACK = new BasicProperty<Boolean, PaymentData>("canChargeback", Boolean.class, PaymentData.class, false);
    public static final ListProperty<CustomOperationVO, PaymentData> CUSTOM_OPERATIONS = new ListProperty<CustomOperationVO, PaymentData>("customOperations", CustomOperationVO.class, PaymentData.class);
    /**
     * A single TransferFeesPreviewVO, a different type from the TransferFeePreviewVO elements in
     * ExternalPaymentPreviewVO.FEES.
     */
    public static final BasicProperty<TransferFeesPreviewVO, PaymentData> FEES_ON_AUTHORIZATION = new BasicProperty<TransferFeesPreviewVO, PaymentData>("feesOnAuthorization", TransferFeesPreviewVO.class, PaymentData.class);
    /**
     * For list properties, get returns a List of the element class given here, so the accessors
     * need no cast.
     */
    public static final ListProperty<TransferStatusFlowWithStatusesVO, PaymentData> MANAGED_STATUS_FLOWS = new ListProperty<TransferStatusFlowWithStatusesVO, PaymentData>("managedStatusFlows", TransferStatusFlowWithStatusesVO.class, PaymentData.class);
    public static final ListProperty<TransferFlowStatusLogVO, PaymentData> STATUS_LOG = new ListProperty<TransferFlowStatusLogVO, PaymentData>("statusLog", TransferFlowStatusLogVO.class, PaymentData.class);
    public static final BasicProperty<TransferDetailedVO, PaymentData> TRANSFER = new BasicProperty<TransferDetailedVO, PaymentData>("transfer", TransferDetailedVO.class, PaymentData.class);

    /**
     * Implements ITransData.isCanChargeback. Together with setCanChargeback, it forms the only
     * writable member of that interface.
     */
    public boolean isCanChargeback() {
        return get(CAN_CHARGEBACK);
    }

    public void setCanChargeback(final boolean canChargeback) {
        set(CAN_CHARGEBACK, canChargeback);
    }

    public List<CustomOperationVO> getCustomOperations() {
        return get(CUSTOM_OPERATIONS);
    }

    public void setCustomOperations(final List<CustomOperationVO> customOperations) {
        set(CUSTOM_OPERATIONS, customOperations);
    }

    public TransferFeesPreviewVO getFeesOnAuthorization() {
        return get(FEES_ON_AUTHORIZATION);
    }

    public void setFeesOnAuthorization(final TransferFeesPreviewVO feesOnAuthorization) {
        set(FEES_ON_AUTHORIZATION, feesOnAuthorization);
    }

    public List<TransferStatusFlowWithStatusesVO> getManagedStatusFlows() {
        return get(MANAGED_STATUS_FLOWS);
    }

    public void setManagedStatusFlows(final List<TransferStatusFlowWithStatusesVO> managedStatusFlows) {
        set(MANAGED_STATUS_FLOWS, managedStatusFlows);
    }

    public List<TransferFlowStatusLogVO> getStatusLog() {
        return get(STATUS_LOG);
    }

    public void setStatusLog(final List<TransferFlowStatusLogVO> statusLog) {
        set(STATUS_LOG, statusLog);
    }

    /**
     * Satisfies ITransData.getTransfer from the TRANSFER property.
     */
    public TransferDetailedVO getTransfer() {
        return get(TRANSFER);
    }

    public void setTransfer(final TransferDetailedVO transfer) {
        set(TRANSFER, transfer);
    }
}
