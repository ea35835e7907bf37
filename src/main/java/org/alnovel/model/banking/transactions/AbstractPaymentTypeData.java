/*
 * Abstract base for payment type data that holds a CurrencyVO, a list of CustomFieldDetailedVO, a
 * fixed amount and a requires-description flag. It extends EntityModel rather than EntityData, and
 * its values sit in inherited storage behind four descriptors that the accessors pass to get and
 * set.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityModel;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;

/**
 * Data for abstract payment type.
 */
public abstract class AbstractPaymentTypeData extends EntityModel {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CurrencyVO, AbstractPaymentTypeData> CURRENCY = new BasicProperty<CurrencyVO, AbstractPaymentTypeData>("currency", CurrencyVO.class, AbstractPaymentTypeData.class);
    /**
     * Custom fields are typed to the generic CustomFieldDetailedVO, so the list can hold
     * TransactionCustomFieldDetailedVO or other subtypes.
     */
    public static final ListProperty<CustomFieldDetailedVO, AbstractPaymentTypeData> CUSTOM_FIELDS = new ListProperty<CustomFieldDetailedVO, AbstractPaymentTypeData>("customFields", CustomFieldDetailedVO.class, AbstractPaymentTypeData.class);
    /**
     * FIXED_AMOUNT is a BigDecimal returned as is, so a null value reaches callers unchanged,
     * unlike the unboxed REQUIRES_DESCRIPTION flag.
     */
    public static final BasicProperty<BigDecimal, AbstractPaymentTypeData> FIXED_AMOUNT = new BasicProperty<BigDecimal, AbstractPaymentTypeData>("fixedAmount", BigDecimal.class, AbstractPaymentTypeData.class);
    public static final BasicProperty<Boolean, AbstractPaymentTypeData> REQUIRES_DESCRIPTION = new BasicProperty<Boolean, AbstractPaymentTypeData>("requiresDescription", Boolean.class, AbstractPaymentTypeData.class, false);

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public List<CustomFieldDetailedVO> getCustomFields() {
        return get(CUSTOM_FIELDS);
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        set(CUSTOM_FIELDS, customFields);
    }

    public BigDecimal getFixedAmount() {
        return get(FIXED_AMOUNT);
    }

    public void setFixedAmount(final BigDecimal fixedAmount) {
        set(FIXED_AMOUNT, fixedAmount);
    }

    /**
     * Unboxes the stored Boolean, so a null from get would throw NullPointerException.
     */
    public boolean isRequiresDescription() {
        return get(REQUIRES_DESCRIPTION);
    }

    public void setRequiresDescription(final boolean requiresDescription) {
        set(REQUIRES_DESCRIPTION, requiresDescription);
    }
}
