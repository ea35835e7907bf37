/*
 * Abstract base for the data kept around an AccountTypeDTO: a currency, a list of custom fields
 * and a Boolean flag. NewAccountTypeData and EditAccountTypeData extend it, so every such data
 * object carries these three properties.
 */
package org.alnovel.model.banking.accounttypes;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Data for account type.
 */
public abstract class AccountTypeData extends EntityData<AccountTypeDTO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CurrencyVO, AccountTypeData> CURRENCY = new BasicProperty<CurrencyVO, AccountTypeData>("currency", CurrencyVO.class, AccountTypeData.class);
    /**
     * A list here, while AccountTypeDTO holds its custom field selections as sets.
     */
    public static final ListProperty<CustomFieldVO, AccountTypeData> CUSTOM_FIELDS = new ListProperty<CustomFieldVO, AccountTypeData>("customFields", CustomFieldVO.class, AccountTypeData.class);
    public static final BasicProperty<Boolean, AccountTypeData> SHOW_MATURITY_FREEZ = new BasicProperty<Boolean, AccountTypeData>("showMaturityFreez", Boolean.class, AccountTypeData.class, false);

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public List<CustomFieldVO> getCustomFields() {
        return get(CUSTOM_FIELDS);
    }

    public void setCustomFields(final List<CustomFieldVO> customFields) {
        set(CUSTOM_FIELDS, customFields);
    }

    public boolean isShowMaturityFreez() {
        return get(SHOW_MATURITY_FREEZ);
    }

    public void setShowMaturityFreez(final boolean showMaturityFreez) {
        set(SHOW_MATURITY_FREEZ, showMaturityFreez);
    }
}
