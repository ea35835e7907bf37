/*
 * Edits a credit limit as a choice between Unlimited and an amount in one currency. Unlimited is
 * stored as a null value, and an amount always comes back without its sign. Setting a value picks
 * the option from whether the amount is null and shows or hides the amount box with no change
 * event. Picking an option by hand clears the value or sets it to zero and fires a change. In view
 * mode a system account type whose limit type is UNLIMITED shows as Unlimited whatever amount it
 * holds.
 */
package org.alnovel.client.app.banking.accounttypes;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.Arrays;

import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.SystemAccountTypeDTO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The bound value is the amount alone; null means no limit.
 */
public class CreditLimitField extends Field<BigDecimal> {

    /**
     * toString gives the constant name, while the shown label comes from the message key.
     */
    private enum CreditLimitOption implements HasMessageKey {
        UNLIMITED(BankingKeys.AccountTypes.CREDIT_LIMIT_OPTION_UNLIMITED), AMOUNT(BankingKeys.AccountTypes.CREDIT_LIMIT_OPTION_AMOUNT);

        MessageKey key;

        CreditLimitOption(final MessageKey key) {
            this.key = key;
        }

        @Override
        public MessageKey getMessageKey() {
            return key;
        }

        @Override
        public String toString() {
            return name();
        }
    }

    private SingleSelectionField<CreditLimitOption> option;
    private CurrencyAmountField amount;
    private HorizontalPanel panel;

    public CreditLimitField(final String label) {
        delegateNestedChangeHandlers = true;
        setLabel(label);
        amount = new CurrencyAmountField(AmountField.Signal.VIEW_NEGATIVE);
        // Amount edits go through the field's own change handler, so they count as changes to this
        // field.
        amount.addChangeHandler(defaultChangeHandler());
        panel = new HorizontalPanel();
        panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        panel.setSpacing(50);
        option = new SingleSelectionField<CreditLimitField.CreditLimitOption>();
        panel.add(option);
        panel.add(new Space());
        panel.add(amount);

        // Populate the values
        option.addOptions(Arrays.asList(CreditLimitOption.values()));
        // A user's pick changes the value (null or zero) and fires a change event.
        option.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(final ChangeEvent event) {
                resetWidgets(true);
            }
        });
        initWidget(panel);
    }

    /**
     * The amount is returned without its sign; an entered -500 gives 500, and an empty amount
     * gives null, meaning unlimited.
     */
    @Override
    public BigDecimal getValue() {
        BigDecimal value = amount.getAmountField().getValue();
        if (value != null) {
            value = value.abs();
        }
        return value;
    }

    public void setCurrency(final CurrencyVO currency) {
        amount.setSingleCurrency(currency);
    }

    @Override
    protected void doSetValue(final BigDecimal value) {
        amount.getAmountField().setValue(value);
        // The option is recalculated from the new value, so setting null selects Unlimited and
        // hides the amount box.
        initializeField();
    }

    @Override
    protected void onValidationChanged() {
        amount.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return option;
    }

    /**
     * The view text is the formatted amount when a value is present; otherwise it is the label of
     * the selected option.
     */
    @Override
    protected void updateViewWidget(final Widget viewWidget, BigDecimal value) {
        // When the bound bean is a system account type in Unlimited mode, set
        // the option as UNLIMITED and discard the value
        try {
            // When the bound bean is not a SystemAccountTypeDTO, the cast throws, the catch skips
            // this block and the value is kept.
            SystemAccountTypeDTO dto = (SystemAccountTypeDTO) getBoundBean();
            if (dto.getLimitType() == AccountTypeLimitType.UNLIMITED) {
                value = null;
                option.setValue(CreditLimitOption.UNLIMITED);
            }
        } catch (Exception e) {
            // Go on
        }
        String text;
        if (value != null) {
            CurrencyAmountDTO currencyAmount = amount.getValue();
            text = ClientFormatter.getInstance().format(currencyAmount);
        } else if (CreditLimitOption.AMOUNT == option.getValue()) {
            text = Translation.message(BankingKeys.AccountTypes.CREDIT_LIMIT_OPTION_AMOUNT);
        } else if (CreditLimitOption.UNLIMITED == option.getValue()) {
            text = Translation.message(BankingKeys.AccountTypes.CREDIT_LIMIT_OPTION_UNLIMITED);
        } else {
            throw new IllegalArgumentException("Unknown credit limit option: " + option.getValue());
        }
        setViewWidgetText(viewWidget, text);
    }

    /**
     * Runs after every value set and fires no change event, so loading a value never marks the
     * form as changed.
     */
    private void initializeField() {
        boolean isUnlimited = getValue() == null;
        option.setValue(isUnlimited ? CreditLimitOption.UNLIMITED : CreditLimitOption.AMOUNT);
        resetWidgets(false);
    }

    /**
     * A true flag means the user picked an option, so the value is reset; false only adjusts
     * visibility.
     */
    private void resetWidgets(final boolean doChangeValue) {
        switch (option.getValue()) {
            case UNLIMITED:
                amount.setVisible(false);
                if (doChangeValue) {
                    // A null value is what getValue and initializeField treat as unlimited.
                    setValue(null);
                    fireChangeEvent();
                }
                break;
            case AMOUNT:
                amount.setVisible(true);
                if (doChangeValue) {
                    // Zero rather than null, so the field stays on AMOUNT: a null here would be
                    // read back as unlimited.
                    amount.getAmountField().setValue(BigDecimal.ZERO);
                    fireChangeEvent();
                }
                break;
        }
    }
}
