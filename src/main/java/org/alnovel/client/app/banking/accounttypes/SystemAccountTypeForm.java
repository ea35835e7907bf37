/*
 * Adds system-account limit settings to the account type form: a limit type selector, a credit
 * limit and an optional upper credit limit, all tied to the SystemAccountTypeDTO. The limit type
 * decides whether the limit fields and maturityFreez are shown. A currency change re-applies the
 * DTO's currency to both amount fields.
 */
package org.alnovel.client.app.banking.accounttypes;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperCurrencyAmountField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.SystemAccountTypeDTO;

/**
 * Implements the form for system account types
 */
public class SystemAccountTypeForm extends AccountTypeForm {

    private SingleSelectionField<AccountTypeLimitType> limitTypeSelectionField;
    private CurrencyAmountField creditLimit;
    private CheckBoxWrapperCurrencyAmountField upperCreditLimit;

    public SystemAccountTypeForm(final AccountTypeData data) {
        super(data);
        // The limit type can only be picked while the model is not persistent. The visibility of
        // the limit fields is then applied once from the current limit type, because the change
        // handler only reacts to later edits.
        setReadOnly(limitTypeSelectionField, getModel().isPersistent());
        onLimitTypeChanged();
    }

    @Override
    protected void addFieldsAfterCurrency() {
        // The form is only used with system account type DTOs. This instance is captured by the
        // currency handler below, which reads its currency again on each change.
        final SystemAccountTypeDTO systemAccountType = (SystemAccountTypeDTO) data.getDto();

        limitTypeSelectionField = bind(SystemAccountTypeDTO.LIMIT_TYPE, new SingleSelectionField<AccountTypeLimitType>(message(BankingKeys.AccountTypes.LIMIT_TYPE)));
        // Every AccountTypeLimitType constant is offered.
        limitTypeSelectionField.setOptions(Arrays.asList(AccountTypeLimitType.values()));
        limitTypeSelectionField.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                onLimitTypeChanged();
            }
        });

        creditLimit = new CurrencyAmountField(AmountField.Signal.VIEW_NEGATIVE);
        creditLimit.setLabel(message(BankingKeys.Accounts.CREDIT_LIMIT));
        creditLimit.setSingleCurrency(systemAccountType.getCurrency());
        // Both amount fields are bound straight to DTO properties through bindDecimal, not through
        // bind like the limit type.
        creditLimit.bindDecimal(systemAccountType, SystemAccountTypeDTO.CREDIT_LIMIT);

        upperCreditLimit = new CheckBoxWrapperCurrencyAmountField(message(BankingKeys.Accounts.UPPER_CREDIT_LIMIT));
        upperCreditLimit.getWrapped().setSingleCurrency(systemAccountType.getCurrency());
        upperCreditLimit.getWrapped().bindDecimal(systemAccountType, SystemAccountTypeDTO.UPPER_CREDIT_LIMIT);
        // The checkbox starts ticked only when the DTO already holds an upper credit limit; null
        // means there is none.
        upperCreditLimit.setEnabled(systemAccountType.getUpperCreditLimit() != null);

        add(limitTypeSelectionField);
        add(creditLimit);
        add(upperCreditLimit);

        addCurrencyChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                // The currency is read from the DTO at event time, so both amount fields follow
                // the currency chosen in the form.
                creditLimit.setSingleCurrency(systemAccountType.getCurrency());
                upperCreditLimit.getWrapped().setSingleCurrency(systemAccountType.getCurrency());
            }
        });
    }

    private void onLimitTypeChanged() {
        // Only LIMITED shows the fields; any other value, including null, hides them. The credit
        // limits keep their values when hidden, but maturityFreez is also cleared.
        if (limitTypeSelectionField.getValue() == AccountTypeLimitType.LIMITED) {
            show(creditLimit);
            show(upperCreditLimit);
            show(maturityFreez);
        } else {
            hide(creditLimit);
            hide(upperCreditLimit);
            hideAndClear(maturityFreez);
        }
    }
}
