/*
 * Holds the data for receiving a payment from one given user: the payer, the available payment
 * types, and the per-type settings as a nested PerformPaymentTypeData. Each accessor passes its
 * BasicProperty or ListProperty constant to the get or set inherited from Bean.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * Data for receive payment from user.
 */
public class ReceivePaymentFromUserData extends Bean {

    /**
     * Serialization version; changing it breaks reading objects written with the previous value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The payer, as a BasicUserVO.
     */
    public static final BasicProperty<BasicUserVO, ReceivePaymentFromUserData> FROM = new BasicProperty<BasicUserVO, ReceivePaymentFromUserData>("from", BasicUserVO.class, ReceivePaymentFromUserData.class);
    /**
     * Holds a whole PerformPaymentTypeData as one property value. Nothing here links it to a
     * particular entry of PAYMENT_TYPES.
     */
    public static final BasicProperty<PerformPaymentTypeData, ReceivePaymentFromUserData> PAYMENT_TYPE_DATA = new BasicProperty<PerformPaymentTypeData, ReceivePaymentFromUserData>("paymentTypeData", PerformPaymentTypeData.class, ReceivePaymentFromUserData.class);
    /**
     * Keyed by the element class TransferTypeWithCurrencyVO; no default list is given.
     */
    public static final ListProperty<TransferTypeWithCurrencyVO, ReceivePaymentFromUserData> PAYMENT_TYPES = new ListProperty<TransferTypeWithCurrencyVO, ReceivePaymentFromUserData>("paymentTypes", TransferTypeWithCurrencyVO.class, ReceivePaymentFromUserData.class);

    public BasicUserVO getFrom() {
        return get(FROM);
    }

    public void setFrom(final BasicUserVO from) {
        set(FROM, from);
    }

    public PerformPaymentTypeData getPaymentTypeData() {
        return get(PAYMENT_TYPE_DATA);
    }

    public void setPaymentTypeData(final PerformPaymentTypeData paymentTypeData) {
        set(PAYMENT_TYPE_DATA, paymentTypeData);
    }

    public List<TransferTypeWithCurrencyVO> getPaymentTypes() {
        return get(PAYMENT_TYPES);
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrencyVO> paymentTypes) {
        set(PAYMENT_TYPES, paymentTypes);
    }
}
