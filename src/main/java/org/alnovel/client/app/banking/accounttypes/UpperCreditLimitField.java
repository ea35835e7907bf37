/*
 * Edits a BigDecimal upper credit limit through a selector (AMOUNT or UNLIMITED) placed next to a
 * currency amount input. The field value is whatever the amount input holds, and null means
 * unlimited. Setting a value picks the matching option and shows or hides the input. Choosing
 * UNLIMITED hides the input, clears the amount and fires a change; choosing AMOUNT only reveals
 * the input, keeping its current content.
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

import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Implements a field with {@link UpperCreditLimitOption options} and a monetary input, for editing or viewing
 */
public class UpperCreditLimitField extends Field<BigDecimal> {

    /**
     * Possible options for the upper credit limit
     */
    private static enum UpperCreditLimitOption implements HasMessageKey {
        /**
         * Each option carries the message key used for its label.
         */
        AMOUNT(BankingKeys.AccountTypes.UPPER_CREDIT_LIMIT_OPTION_AMOUNT), UNLIMITED(BankingKeys.AccountTypes.UPPER_CREDIT_LIMIT_OPTION_UNLIMITED);

        MessageKey key;

        private UpperCreditLimitOption(MessageKey key) {
            this.key = key;
        }

        @Override
        public MessageKey getMessageKey() {
            return key;
        }

        @Override
        public String toString() {
            // Returns the constant name, not the translated label.
            return name();
        }
    }

    private SingleSelectionField<UpperCreditLimitOption> option;

    private CurrencyAmountField amount;

    private HorizontalPanel panel;

    public UpperCreditLimitField(String label) {
        delegateNestedChangeHandlers = true;
        setLabel(label);
        amount = new CurrencyAmountField();
        // Changes in both inner widgets are forwarded through defaultChangeHandler.
        amount.addChangeHandler(defaultChangeHandler());
        panel = new HorizontalPanel();
        panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        panel.setSpacing(50);
        option = new SingleSelectionField<UpperCreditLimitField.UpperCreditLimitOption>();
        panel.add(option);
        panel.add(new Space());
        panel.add(amount);
        option.setOptions(Arrays.asList(UpperCreditLimitOption.values()));
        option.addChangeHandler(defaultChangeHandler());
        // This handler is registered after the default one and passes true, so switching to
        // UNLIMITED also wipes the amount and fires a change.
        option.addChangeHandler(new ChangeHandler() {

            @Override
            public void onChange(ChangeEvent event) {
                resetWidgets(true);
            }
        });
        initWidget(panel);
    }

    @Override
    public BigDecimal getValue() {
        // The value is read live from the amount input; no separate copy is kept.
        return amount.getAmountField().getValue();
    }

    public void setCurrency(CurrencyVO currency) {
        amount.setSingleCurrency(currency);
    }

    @Override
    protected void doSetValue(BigDecimal value) {
        // The amount is written first, because initializeField derives the selected option from
        // the value it holds.
        amount.getAmountField().setValue(value);
        initializeField();
    }

    @Override
    protected void onValidationChanged() {
        // Validation errors are shown on the amount input, not on the selector.
        amount.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Focus goes to the option selector.
        return option;
    }

    @Override
    protected void updateViewWidget(Widget viewWidget, BigDecimal value) {
        String text = null;
        // For a non-null value, the text formats the amount input's current value with its
        // currency, and zero if the inner amount field is missing. For a null value, it shows the
        // label of the selected option. With a null value and no option selected, it throws.
        if (value != null) {
            BigDecimal price = amount.getAmountField() != null ? amount.getAmountField().getValue() : BigDecimal.ZERO;
            CurrencyAmountDTO amountValue = new CurrencyAmountDTO();
            amountValue.setAmount(price);
            amountValue.setCurrency(amount.getCurrency());
            text = ClientFormatter.getInstance().format(amountValue);
        } else if (UpperCreditLimitOption.AMOUNT == option.getValue()) {
            text = Translation.message(BankingKeys.AccountTypes.UPPER_CREDIT_LIMIT_OPTION_AMOUNT);
        } else if (UpperCreditLimitOption.UNLIMITED == option.getValue()) {
            text = Translation.message(BankingKeys.AccountTypes.UPPER_CREDIT_LIMIT_OPTION_UNLIMITED);
        } else {
            throw new IllegalArgumentException("Unknown upper credit limit option: " + option.getValue());
        }
        setViewWidgetText(viewWidget, text);
    }

    /**
     * initialize the field
     */
    private void initializeField() {
        // A null value selects UNLIMITED, while a value of 1000 selects AMOUNT.
        option.setValue(getValue() == null ? UpperCreditLimitOption.UNLIMITED : UpperCreditLimitOption.AMOUNT);
        // Passing false only sets visibility, so initializing never clears the amount or fires a
        // change.
        resetWidgets(false);
    }

    /**
     * called when the selected option changes to display the correct widget
     */
    private void resetWidgets(boolean doChangeValue) {
        switch (option.getValue()) {
            case AMOUNT:
                amount.setVisible(true);
                break;
            case UNLIMITED:
                amount.setVisible(false);
                if (doChangeValue) {
                    // Clearing the amount makes getValue return null. The change event then tells
                    // listeners that the limit is now unlimited.
                    amount.getAmountField().setValue(null);
                    fireChangeEvent();
                }
                break;
        }
    }
}
