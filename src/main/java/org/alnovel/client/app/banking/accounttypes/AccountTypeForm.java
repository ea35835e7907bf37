/*
 * Holds the form fields shared by the user and system account type forms. Currency, maturity
 * freeze and the two custom field lists are built in that order, and subclasses put their own
 * fields between currency and maturity freeze. For new data the currency is a required dropdown.
 * For existing data it is a read-only label and the currency field stays null. With more than one
 * currency to pick from, changing the currency shows or hides maturity freeze by that currency's
 * d-rate flag.
 */
package org.alnovel.client.app.banking.accounttypes;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.List;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.EntityData;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.EditAccountTypeData;
import org.alnovel.model.banking.accounttypes.NewAccountTypeData;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.currencies.CurrencyVOWithDRate;
import org.alnovel.model.system.fields.CustomFieldVO;

public abstract class AccountTypeForm extends ConfigurationEntityDTOForm<AccountTypeDTO, AccountTypeData> {

    protected SingleSelectionField<CurrencyVO> currency;
    protected BooleanField maturityFreez;
    protected MultiSelectionField<CustomFieldVO> customFieldsForSearch;
    protected MultiSelectionField<CustomFieldVO> customFieldsForList;

    @SuppressWarnings("unchecked")
    public AccountTypeForm(final AccountTypeData data) {
        super(data);
        // Only new data lets the user pick a currency; an existing type shows its currency as
        // fixed text.
        if (data instanceof NewAccountTypeData) {
            NewAccountTypeData newData = (NewAccountTypeData) data;
            currency = bind(AccountTypeDTO.CURRENCY, new SingleSelectionField<CurrencyVO>(message(BankingKeys.AccountTypes.CURRENCY)));
            currency.setRequired(true);
            currency.setOptions(newData.getCurrencies());
            add(currency);
        } else {
            LabelField currencyName = new LabelField(BankingKeys.AccountTypes.CURRENCY, data.getDto().getCurrency());
            add(currencyName);
        }

        // Hook that lets subclasses place fields right after the currency; the default adds
        // nothing.
        addFieldsAfterCurrency();

        // Maturity freez
        maturityFreez = bind(AccountTypeDTO.MATURITY_FREEZE, new BooleanField(message(BankingKeys.AccountTypes.FREEZ_MATURITY)));
        // Maturity freeze is fixed once the type exists, so it can be changed only when creating
        // one.
        add(maturityFreez);

        // Readonly for edit
        maturityFreez.setReadOnly(data instanceof EditAccountTypeData);
        // Visibility is for any case
        setVisible(maturityFreez, data.isShowMaturityFreez());

        // Dynamically adjust the visibility of maturity freez according to the currency
        if (data instanceof NewAccountTypeData && currency.getOptions().size() > 1) {
            // Whenever the currency changes, hide/show the field according to its d-rate being enabled
            addCurrencyChangeHandler(new ChangeHandler() {
                @Override
                public void onChange(final ChangeEvent event) {
                    CurrencyVOWithDRate currencyVO = (CurrencyVOWithDRate) currency.getValue();
                    setVisible(maturityFreez, currencyVO.isDRateEnabled());
                }
            });
            // Firing the change event once applies the rule to the currency selected at start;
            // without it the field would keep the data's visibility until the user changes
            // currency.
            currency.fireChangeEvent();
        }

        // Custom fields for search
        customFieldsForSearch = bind(AccountTypeDTO.CUSTOM_FIELDS_FOR_SEARCH, new MultiSelectionField<CustomFieldVO>(
                message(BankingKeys.AccountTypes.CUSTOM_FIELDS_FOR_SEARCH)));
        // Search and list fields both offer the same custom fields from the data.
        customFieldsForSearch.setOptions(data.getCustomFields());
        add(customFieldsForSearch);

        // Custom fields for list
        customFieldsForList = bind(AccountTypeDTO.CUSTOM_FIELDS_FOR_LIST, new MultiSelectionField<CustomFieldVO>(
                message(BankingKeys.AccountTypes.CUSTOM_FIELDS_FOR_LIST)));
        customFieldsForList.setOptions(data.getCustomFields());
        add(customFieldsForList);
    }

    /**
     * Does nothing when editing, because currency is then null.
     */
    public void addCurrencyChangeHandler(final ChangeHandler changeHandler) {
        if (currency != null) {
            currency.addChangeHandler(changeHandler);
        }
    }

    /**
     * Works only on a form built for new data; otherwise currency is null and this call throws.
     */
    public void setCurrencies(final List<CurrencyVO> currencies) {
        currency.setOptions(currencies);
        setVisible(currency, true);
    }

    protected void addFieldsAfterCurrency() {
    }
}
