/*
 * Carries the settings of an account type: its currency, two sets of custom fields, a
 * maturity-freeze flag and its nature. It extends the configuration-entity DTO and, like the other
 * beans here, keeps every value behind the inherited get and set through static property
 * descriptors. SystemAccountTypeDTO adds credit limit settings and UserAccountTypeDTO adds a
 * default yellow balance range.
 */
package org.alnovel.model.banking.accounttypes;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Data transfer object for account type.
 */
public class AccountTypeDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CurrencyVO, AccountTypeDTO> CURRENCY = new BasicProperty<CurrencyVO, AccountTypeDTO>("currency", CurrencyVO.class, AccountTypeDTO.class);
    /**
     * Custom fields are held as sets, so the same field added twice is kept once, as judged by
     * CustomFieldVO's equals and hashCode; the list and search sets are independent and may share
     * fields.
     */
    public static final SetProperty<CustomFieldVO, AccountTypeDTO> CUSTOM_FIELDS_FOR_LIST = new SetProperty<CustomFieldVO, AccountTypeDTO>("customFieldsForList", CustomFieldVO.class, AccountTypeDTO.class);
    public static final SetProperty<CustomFieldVO, AccountTypeDTO> CUSTOM_FIELDS_FOR_SEARCH = new SetProperty<CustomFieldVO, AccountTypeDTO>("customFieldsForSearch", CustomFieldVO.class, AccountTypeDTO.class);
    /**
     * Read by a primitive boolean getter, so the stored value is unboxed on each call.
     */
    public static final BasicProperty<Boolean, AccountTypeDTO> MATURITY_FREEZE = new BasicProperty<Boolean, AccountTypeDTO>("maturityFreeze", Boolean.class, AccountTypeDTO.class, false);
    /**
     * Holds an AccountTypeNature, either SYSTEM or USER.
     */
    public static final BasicProperty<AccountTypeNature, AccountTypeDTO> NATURE = new BasicProperty<AccountTypeNature, AccountTypeDTO>("nature", AccountTypeNature.class, AccountTypeDTO.class);

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public Set<CustomFieldVO> getCustomFieldsForList() {
        return get(CUSTOM_FIELDS_FOR_LIST);
    }

    public void setCustomFieldsForList(final Set<CustomFieldVO> customFieldsForList) {
        set(CUSTOM_FIELDS_FOR_LIST, customFieldsForList);
    }

    public Set<CustomFieldVO> getCustomFieldsForSearch() {
        return get(CUSTOM_FIELDS_FOR_SEARCH);
    }

    public void setCustomFieldsForSearch(final Set<CustomFieldVO> customFieldsForSearch) {
        set(CUSTOM_FIELDS_FOR_SEARCH, customFieldsForSearch);
    }

    public boolean isMaturityFreeze() {
        return get(MATURITY_FREEZE);
    }

    public void setMaturityFreeze(final boolean maturityFreeze) {
        set(MATURITY_FREEZE, maturityFreeze);
    }

    public AccountTypeNature getNature() {
        return get(NATURE);
    }

    public void setNature(final AccountTypeNature nature) {
        set(NATURE, nature);
    }
}
