/*
 * Extends PrepareEasyInvoiceData with custom field values, a list of transfer types and a
 * PerformPaymentTypeData value. Each is stored through a static descriptor that the accessors hand
 * to the inherited get and set.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;

/**
 * Data for easy invoice.
 */
public class EasyInvoiceData extends PrepareEasyInvoiceData {

    /**
     * Serialization version. Keep it stable so stored instances still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The elements are CustomFieldValueVO, whereas ImportTransferDTO holds CustomFieldValueDTO, so
     * the two lists are not interchangeable.
     */
    public static final ListProperty<CustomFieldValueVO, EasyInvoiceData> CUSTOM_VALUES = new ListProperty<CustomFieldValueVO, EasyInvoiceData>("customValues", CustomFieldValueVO.class, EasyInvoiceData.class);
    /**
     * Because EasyInvoiceData is the owner, this is a different descriptor from
     * CreateTicketData.PAYMENT_TYPE_DATA even though both use the name paymentTypeData.
     */
    public static final BasicProperty<PerformPaymentTypeData, EasyInvoiceData> PAYMENT_TYPE_DATA = new BasicProperty<PerformPaymentTypeData, EasyInvoiceData>("paymentTypeData", PerformPaymentTypeData.class, EasyInvoiceData.class);
    public static final ListProperty<TransferTypeWithCurrencyVO, EasyInvoiceData> PAYMENT_TYPES = new ListProperty<TransferTypeWithCurrencyVO, EasyInvoiceData>("paymentTypes", TransferTypeWithCurrencyVO.class, EasyInvoiceData.class);

    public List<CustomFieldValueVO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        set(CUSTOM_VALUES, customValues);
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
