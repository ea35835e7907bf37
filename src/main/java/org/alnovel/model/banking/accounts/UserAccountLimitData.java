/*
 * Carries an account's limit change log, its products credit limit and its products upper credit
 * limit, alongside the AccountLimitDTO handled by EntityData. The three extra values are only read
 * and written through descriptor-backed get and set. Nothing here computes them or compares them
 * with the entity.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Data for user account limit.
 */
public class UserAccountLimitData extends EntityData<AccountLimitDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * The whole list is stored through one property, so calling the setter replaces the previous
     * list instead of appending to it.
     */
    public static final ListProperty<AccountLimitLogVO, UserAccountLimitData> ACCOUNT_LIMIT_LOG = new ListProperty<AccountLimitLogVO, UserAccountLimitData>("accountLimitLog", AccountLimitLogVO.class, UserAccountLimitData.class);
    /**
     * Typed CurrencyAmountDTO, not the bare BigDecimal that UserRegistrationAccountConfigurationVO
     * uses for its limits.
     */
    public static final BasicProperty<CurrencyAmountDTO, UserAccountLimitData> PRODUCTS_CREDIT_LIMIT = new BasicProperty<CurrencyAmountDTO, UserAccountLimitData>("productsCreditLimit", CurrencyAmountDTO.class, UserAccountLimitData.class);
    public static final BasicProperty<CurrencyAmountDTO, UserAccountLimitData> PRODUCTS_UPPER_CREDIT_LIMIT = new BasicProperty<CurrencyAmountDTO, UserAccountLimitData>("productsUpperCreditLimit", CurrencyAmountDTO.class, UserAccountLimitData.class);

    public List<AccountLimitLogVO> getAccountLimitLog() {
        return get(ACCOUNT_LIMIT_LOG);
    }

    /**
     * The list is passed on unchanged, with no check here.
     */
    public void setAccountLimitLog(final List<AccountLimitLogVO> accountLimitLog) {
        set(ACCOUNT_LIMIT_LOG, accountLimitLog);
    }

    public CurrencyAmountDTO getProductsCreditLimit() {
        return get(PRODUCTS_CREDIT_LIMIT);
    }

    public void setProductsCreditLimit(final CurrencyAmountDTO productsCreditLimit) {
        set(PRODUCTS_CREDIT_LIMIT, productsCreditLimit);
    }

    /**
     * This value is kept apart from the products credit limit, and neither one is derived from the
     * other.
     */
    public CurrencyAmountDTO getProductsUpperCreditLimit() {
        return get(PRODUCTS_UPPER_CREDIT_LIMIT);
    }

    public void setProductsUpperCreditLimit(final CurrencyAmountDTO productsUpperCreditLimit) {
        set(PRODUCTS_UPPER_CREDIT_LIMIT, productsUpperCreditLimit);
    }
}
