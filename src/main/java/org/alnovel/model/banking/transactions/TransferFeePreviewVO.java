/*
 * A named entity that previews one fee on a transfer: the fee amount with its currency, the source
 * and destination accounts, and the transfer type. Each value is stored under a static property
 * constant through the inherited get and set. The class does no calculation; whatever builds the
 * preview has to fill in every value.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Value object for transfer fee preview.
 */
public class TransferFeePreviewVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * A CurrencyAmountDTO, so the amount always carries its currency.
     */
    public static final BasicProperty<CurrencyAmountDTO, TransferFeePreviewVO> AMOUNT = new BasicProperty<CurrencyAmountDTO, TransferFeePreviewVO>("amount", CurrencyAmountDTO.class, TransferFeePreviewVO.class);
    /**
     * Source and destination are full AccountVO values, stored under the separate property names
     * "from" and "to".
     */
    public static final BasicProperty<AccountVO, TransferFeePreviewVO> FROM = new BasicProperty<AccountVO, TransferFeePreviewVO>("from", AccountVO.class, TransferFeePreviewVO.class);
    public static final BasicProperty<AccountVO, TransferFeePreviewVO> TO = new BasicProperty<AccountVO, TransferFeePreviewVO>("to", AccountVO.class, TransferFeePreviewVO.class);
    /**
     * The type in effect for this fee; nothing in this class ties it to the transfer types used
     * elsewhere.
     */
    public static final BasicProperty<TransferTypeVO, TransferFeePreviewVO> TYPE = new BasicProperty<TransferTypeVO, TransferFeePreviewVO>("type", TransferTypeVO.class, TransferFeePreviewVO.class);

    public CurrencyAmountDTO getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final CurrencyAmountDTO amount) {
        set(AMOUNT, amount);
    }

    public AccountVO getFrom() {
        return get(FROM);
    }

    public void setFrom(final AccountVO from) {
        set(FROM, from);
    }

    public AccountVO getTo() {
        return get(TO);
    }

    public void setTo(final AccountVO to) {
        set(TO, to);
    }

    public TransferTypeVO getType() {
        return get(TYPE);
    }

    public void setType(final TransferTypeVO type) {
        set(TYPE, type);
    }
}
