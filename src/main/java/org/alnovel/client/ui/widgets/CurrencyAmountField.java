/*
 * Field combining an amount input with a currency that is shown either as a selection list or,
 * when exactly one currency is available, as a plain symbol label. The value is a
 * CurrencyAmountDTO, built only when both amount and currency are present. Whenever the currency
 * changes, whether by the user, setCurrency or setCurrencies, the amount's decimal digits follow
 * that currency's precision, with 2 used when there is none. Size and focus go to the amount
 * field, and validation errors go to both parts.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.CollectionHelper;

/**
 * Specialized field for currency + amount
 */
public class CurrencyAmountField extends Field<CurrencyAmountDTO> {

    private AmountField amount;
    private SingleSelectionField<CurrencyVO> currency;
    private Label currencySymbol;
    /**
     * Horizontal panel holding the amount, a space, then either the currency list or the symbol
     * label.
     */
    private Panel panel;

    public CurrencyAmountField() {
        this(AmountField.Signal.POSITIVE);
    }

    public CurrencyAmountField(final Collection<CurrencyVO> currencies) {
        this();
        // Runs after full construction, because setCurrencies needs the panel and both currency
        // widgets.
        setCurrencies(currencies);
    }

    public CurrencyAmountField(final AmountField.Signal signal) {
        delegateNestedChangeHandlers = true;
        amount = new AmountField(signal);
        amount.addStyleDependentName("amount");
        amount.addChangeHandler(defaultChangeHandler());

        currency = new SingleSelectionField<CurrencyVO>();
        // Currency options are labelled by their symbol.
        currency.setOptionResolver(new ValueOptionResolver<>(new PropertyLabelResolver(CurrencyVO.SYMBOL)));
        currency.addChangeHandler(event -> {
            // The change event fires before the decimal digits are adjusted and focus moves back
            // to the amount.
            fireChangeEvent();
            // Adjust the amount field
            CurrencyVO vo = currency.getValue();
            amount.setDecimalDigits(vo == null ? 2 : vo.getPrecision());
            amount.setFocus(true);
        });

        currencySymbol = new Label();
        currencySymbol.setStyleName("spacedLabel");

        panel = new HorizontalPanel();
        panel.add(amount);
        // No currency widget is added yet; setCurrencies later appends either the list or the
        // symbol after the space.
        panel.add(new Space());

        initWidget(panel);
    }

    public CurrencyAmountField(final AmountField.Signal signal, final String label) {
        this(signal);
        setLabel(label);
    }

    public CurrencyAmountField(final String label) {
        this();
        setLabel(label);
    }

    public CurrencyAmountField(final String label, final Collection<CurrencyVO> currencies) {
        this(currencies);
        setLabel(label);
    }

    public <T> void bindDecimal(final Bean bean, final Property<BigDecimal, ? extends Bean> property) {
        // Only the amount is bound to the decimal property. Its own name is cleared and this field
        // takes the property name instead.
        amount.bind(bean, property);
        amount.setName(null);
        setName(property.getName());
    }

    public AmountField getAmountField() {
        return amount;
    }

    public CurrencyVO getCurrency() {
        return currency.getValue();
    }

    public SingleSelectionField<CurrencyVO> getCurrencyField() {
        return currency;
    }

    @Override
    public FieldSize getSize() {
        return amount.getSize();
    }

    @Override
    public CurrencyAmountDTO getValue() {
        BigDecimal amountValue = amount.getValue();
        // A missing amount or currency gives null, never a partly filled DTO.
        if (amountValue == null) {
            return null;
        }
        CurrencyVO currencyValue = currency.getValue();
        if (currencyValue == null) {
            return null;
        }
        CurrencyAmountDTO currencyAmount = new CurrencyAmountDTO();
        currencyAmount.setAmount(amountValue);
        currencyAmount.setCurrency(currencyValue);
        return currencyAmount;
    }

    /**
     * Sets the active currencies
     */
    public void setCurrencies(final Collection<CurrencyVO> currencies) {
        // Null or empty input returns without changes, so the list, symbol label and decimal
        // digits keep their previous state.
        if (CollectionHelper.isEmpty(currencies)) {
            return;
        }
        currency.setOptions(currencies);
        // The first option is selected only when nothing is selected after the options are
        // replaced.
        if (currency.getValue() == null) {
            currency.selectFirst();
        }
        CurrencyVO firstCurrency = CollectionHelper.first(currencies);
        // For example, one currency puts its symbol in place of the list, and two or more bring
        // the list back. The parent checks ensure no widget is added twice or removed when absent.
        if (currencies.size() == 1) {
            // Replace the currency combo by the symbol label
            currencySymbol.setText(firstCurrency == null ? "" : firstCurrency.getSymbol());
            if (currency.getParent() == panel) {
                panel.remove(currency);
            }
            if (currencySymbol.getParent() == null) {
                panel.add(currencySymbol);
            }
        } else {
            if (currencySymbol.getParent() == panel) {
                panel.remove(currencySymbol);
            }
            if (currency.getParent() == null) {
                panel.add(currency);
            }
        }
        // Precision comes from the first currency in the collection, not necessarily the selected
        // one.
        if (firstCurrency != null) {
            amount.setDecimalDigits(firstCurrency.getPrecision());
        }
    }

    /**
     * Sets the selected currency
     */
    public void setCurrency(final CurrencyVO currency) {
        this.currency.setValue(currency);
        // With a null currency the amount falls back to 2 decimal digits.
        amount.setDecimalDigits(currency == null ? 2 : currency.getPrecision());
    }

    /**
     * Makes this field display only a currency symbol
     */
    public void setSingleCurrency(final CurrencyVO currency) {
        if (currency == null) {
            setCurrencies(Collections.<CurrencyVO>emptyList());
            setCurrency(null);
        } else {
            setCurrencies(Collections.singleton(currency));
            setCurrency(currency);
        }
    }

    @Override
    public void setSize(final FieldSize size) {
        amount.setSize(size);
    }

    @Override
    protected void doSetValue(final CurrencyAmountDTO currencyAmount) {
        // A null value clears only the amount; the currency selection is left as it was.
        if (currencyAmount == null) {
            amount.setValue(null);
        } else {
            // A null currency or amount inside the DTO leaves that part unchanged.
            if (currencyAmount.getCurrency() != null) {
                setCurrency(currencyAmount.getCurrency());
            }
            if (currencyAmount.getAmount() != null) {
                amount.setValue(currencyAmount.getAmount());
            }
        }
    }

    @Override
    protected void onValidationChanged() {
        amount.setValidationErrors(validationErrors);
        currency.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Focus targets the amount's own focusable element, never the currency list.
        return amount.resolveFocusableElement();
    }
}
