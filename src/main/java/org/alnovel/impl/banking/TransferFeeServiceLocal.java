package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Nullable;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferFee;
import org.alnovel.entities.banking.TransferFeeTransfer;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.TransferFeesPreviewVO;
import org.alnovel.model.banking.transferfees.TransferFeeDTO;
import org.alnovel.model.banking.transferfees.TransferFeeData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.services.banking.TransferFeeService;

/**
 * Internal methods for the transfer fee service
 *
 */
public interface TransferFeeServiceLocal extends TransferFeeService, CRUDServiceLocal<TransferFee, TransferFeeDTO, TransferFeeData, TransferTypeVO> {
    /**
     * Attribute names, kept as constants so that callers and readers agree on the names.
     */
    String ATTR_PREVIEW_PARAMETERS = "previewParameters";
    String ATTR_FEE = "fee";
    String ATTR_TRANSFER = "transfer";

    /**
     * Builds a transfer fee transfer for the given fee and transfer
     *
     * @param dto
     * @param fee
     * @param transfer
     */
    TransferFeeTransfer buildTransfer(@Nullable PerformTransactionDTO dto, TransferFee fee, Transfer transfer);

    /**
     * Returns all transfer fees for the given transfer type
     */
    List<TransferFee> listAll(TransferType transferType);

    /**
     * Computes the fees that would apply to a payment of this amount between these owners, without
     * performing it.
     */
    TransferFeesPreviewVO preview(PerformTransactionDTO dto, PaymentTransferType transferType, InternalAccountOwner from, InternalAccountOwner to, BigDecimal amount);
}
