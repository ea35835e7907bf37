/*
 * Edits an account type's credit limit as either "cannot go negative" or a specific amount, using
 * a selector and a currency amount input laid out side by side. The field's value is the amount
 * input's BigDecimal. Setting a value derives the selector from it, so null or zero selects
 * cannot-go-negative and hides the amount. When the user switches to cannot-go-negative, the value
 * is forced to zero and a change event is fired. Changes in either inner widget reach listeners
 * through defaultChangeHandler.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;

import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.MessageKey;

/**
 * A field for the kind of credit limit associated with an account type
 */
public class CreditLimitField extends WidgetField {

    private SingleSelectionField<CreditLimitOption> option;
    private CurrencyAmountField amount;

    private HorizontalPanel panel;

    public CreditLimitField(final String label, final Collection<CurrencyVO> currencies) {
        super(label);
        delegateNestedChangeHandlers = true;

        amount = new CurrencyAmountField(AmountField.Signal.VIEW_NEGATIVE);
        amount.addChangeHandler(defaultChangeHandler());

        panel = new HorizontalPanel();
        panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        panel.setSpacing(50);
        option = new SingleSelectionField<CreditLimitField.CreditLimitOption>();
        panel.add(option);
        panel.add(new Space());
        panel.add(amount);

        option.addOptions(Arrays.asList(CreditLimitOption.values()));
        option.addChangeHandler(defaultChangeHandler());
        // Registered after the default handler. A user switch runs resetWidgets(true), which may
        // overwrite the value.
        option.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(final ChangeEvent event) {
                resetWidgets(true);
            }
        });

        setWidget(panel);
    }

    /**
     * True only while AMOUNT is selected, regardless of the amount entered.
     */
    public boolean canGoNegative() {
        if (option.getValue() == CreditLimitOption.AMOUNT) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public BigDecimal getValue() {
        return amount.getAmountField().getValue();
    }

    public void setCurrency(final CurrencyVO currency) {
        amount.setSingleCurrency(currency);
    }

    @Override
    protected void doSetValue(final Object value) {
        // The selector is derived from the stored amount after it is set, so programmatic values
        // never leave the selector stale.
        amount.getAmountField().setValue((BigDecimal) value);
        initializeField();
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return amount;
    }

    // Private-protected methods

    private void initializeField() {
        // Example: a value of null or 0 selects CANNOT_GO_NEGATIVE and hides the amount, while 100
        // selects AMOUNT and shows it. resetWidgets(false) then applies visibility without
        // rewriting the value or firing a change.
        if (getValue() == null) {
            option.setValue(CreditLimitOption.CANNOT_GO_NEGATIVE);
        } else {
            option.setValue(BigDecimalHelper.isZero(getValue()) ? CreditLimitOption.CANNOT_GO_NEGATIVE
                    : CreditLimitOption.AMOUNT);
        }
        resetWidgets(false);
    }

    /**
     * With doChangeValue true, switching to CANNOT_GO_NEGATIVE stores zero and notifies listeners.
     * Switching to AMOUNT only shows the input and keeps whatever amount is stored.
     */
    private void resetWidgets(final boolean doChangeValue) {
        switch (option.getValue()) {
            case CANNOT_GO_NEGATIVE:
                amount.setVisible(false);
                if (doChangeValue) {
                    setValue(BigDecimal.ZERO);
                    fireChangeEvent();
                }
                break;
            case AMOUNT:
                amount.setVisible(true);
                break;
            default:
                break;
        }
    }

    // Private enums

    private enum CreditLimitOption {

        /**
         * Labels are translated once, when the constants are created; toString returns that text.
         */
        CANNOT_GO_NEGATIVE(BankingKeys.AccountTypes.CREDIT_LIMIT_OPTION_CANNOT_GO_NEGATIVE), AMOUNT(
                BankingKeys.AccountTypes.CREDIT_LIMIT_OPTION_AMOUNT);

        private String i18nMessage;

        private CreditLimitOption(final MessageKey key) {
            i18nMessage = Translation.message(key);
        }

        @Override
        public String toString() {
            return i18nMessage;
        }
    }

}
