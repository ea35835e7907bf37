/*
 * Edits and shows a currency amount range: two amount inputs for the lower and upper bounds plus a
 * currency choice, combined into a CurrencyAmountRangeDTO. The constructor lays out min, a "to"
 * label and max in a horizontal panel, and setCurrencies later appends either a plain symbol label
 * (exactly one currency) or a selection field (several), swapping one for the other on repeated
 * calls. Picking a currency re-fires the change event and sets both amount inputs to that
 * currency's precision. In view mode the range is rendered as one formatted text whose wording
 * depends on which bounds are set.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.CurrencyAmountRangeDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Formatter;

public class CurrencyAmountRangeField extends Field<CurrencyAmountRangeDTO> {
    private AmountField min;
    private AmountField max;
    /**
     * Built in the constructor but only placed in the panel by setCurrencies when more than one
     * currency is offered.
     */
    private SingleSelectionField<CurrencyVO> currency;
    /**
     * Shown instead of the selector when exactly one currency is offered; its text is that
     * currency's symbol.
     */
    private Label currencySymbol;
    private Panel panel;

    public CurrencyAmountRangeField() {
        delegateNestedChangeHandlers = true;
        min = new AmountField();
        min.setSize(FieldSize.SMALL);
        min.addChangeHandler(defaultChangeHandler());

        max = new AmountField();
        max.setSize(FieldSize.SMALL);
        max.addChangeHandler(defaultChangeHandler());

        currency = new SingleSelectionField<CurrencyVO>();
        currency.setOptionResolver(new ValueOptionResolver<CurrencyVO>(new PropertyLabelResolver(CurrencyVO.SYMBOL)));
        currency.addChangeHandler(event -> {
            // Propagate the event
            fireChangeEvent();
            // Keeps both inputs at the chosen currency's precision, e.g. a currency with precision
            // 2 gives min and max two decimal digits.
            setDecimalDigits(currency.getValue());
        });

        currencySymbol = new Label();
        currencySymbol.setStyleName("spacedLabel");

        panel = new HorizontalPanel();
        panel.add(min);
        panel.add(new Space());
        final Label label = new Label(Translation.message(GeneralKeys.Ui.RANGE_TO));
        label.setStyleName("spacedLabel");
        panel.add(label);
        panel.add(new Space());
        panel.add(max);
        // Only the bounds and the "to" label exist at this point; the currency control is appended
        // to the end of this panel by setCurrencies.
        initWidget(panel);
    }

    public CurrencyAmountRangeField(final Collection<CurrencyVO> currencies) {
        this();
        setCurrencies(currencies);
    }

    public CurrencyAmountRangeField(final String label) {
        this();
        setLabel(label);
    }

    public CurrencyAmountRangeField(final String label, final Collection<CurrencyVO> currencies) {
        // Currencies are applied before the label, since this delegates to the collection
        // constructor.
        this(currencies);
        setLabel(label);
    }

    @Override
    public CurrencyAmountRangeDTO getValue() {
        // Builds a fresh DTO on every call from the current inputs, so changing the returned
        // object does not change the field.
        BigDecimal minValue = min.getValue();
        BigDecimal maxValue = max.getValue();
        CurrencyVO currencyValue = currency.getValue();
        CurrencyAmountRangeDTO currencyAmount = new CurrencyAmountRangeDTO();
        currencyAmount.setMin(minValue);
        currencyAmount.setMax(maxValue);
        currencyAmount.setCurrency(currencyValue);
        return currencyAmount;
    }

    public void setCurrencies(final Collection<CurrencyVO> currencies) {
        // A null or empty collection leaves the current options and layout untouched.
        if (CollectionHelper.isEmpty(currencies)) {
            return;
        }
        currency.setOptions(currencies);
        currency.selectFirst();

        // One currency needs no choice, so the selector is taken out and the symbol label shown;
        // the parent checks let repeated calls swap the two without adding either twice.
        if (currencies.size() == 1) {
            CurrencyVO vo = currencies.iterator().next();
            currencySymbol.setText(vo.getSymbol());
            if (currency.getParent() == panel) {
                panel.remove(currency);
            }
            if (currencySymbol.getParent() == null) {
                panel.add(new Space());
                panel.add(currencySymbol);
            }
        } else {
            if (currencySymbol.getParent() == panel) {
                panel.remove(currencySymbol);
            }
            if (currency.getParent() == null) {
                panel.add(new Space());
                panel.add(currency);
            }
        }
    }

    private void setDecimalDigits(final CurrencyVO vo) {
        min.setDecimalDigits(vo.getPrecision());
        max.setDecimalDigits(vo.getPrecision());
    }

    public void setSingleCurrency(CurrencyVO currency) {
        // Goes through the single-currency branch of setCurrencies, so only the symbol is shown.
        setCurrencies(Collections.singleton(currency));
    }

    @Override
    protected void doSetValue(final CurrencyAmountRangeDTO currencyAmount) {
        // Null clears both bounds but keeps the current currency selection.
        if (currencyAmount == null) {
            min.setValue(null);
            max.setValue(null);
        } else {
            currency.setValue(currencyAmount.getCurrency());
            // Precision is set before the amounts so they are applied with the new currency's
            // digits.
            if (currencyAmount.getCurrency() != null) {
                setDecimalDigits(currencyAmount.getCurrency());
            }
            min.setValue(currencyAmount.getMin());
            max.setValue(currencyAmount.getMax());
        }
    }

    @Override
    protected void onValidationChanged() {
        // The same error set goes to all three inputs, so each marks itself.
        min.setValidationErrors(validationErrors);
        max.setValidationErrors(validationErrors);
        currency.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Focus always goes to the lower bound input.
        return min.resolveFocusableElement();
    }

    @Override
    protected String resolveSizeClass(FieldSize size) {
        // No size class for the composite; the amount inputs are sized SMALL individually.
        return null;
    }

    @Override
    protected void updateViewWidget(Widget viewWidget, CurrencyAmountRangeDTO value) {
        // Stays null, and so shows no text, when the value, its currency or both bounds are
        // missing.
        String text = null;
        if (value != null) {
            CurrencyVO currency = value.getCurrency();
            if (currency != null) {
                BigDecimal min = value.getMin();
                BigDecimal max = value.getMax();
                // Each present bound is paired with the range's currency so the formatter can
                // print it as a currency amount.
                CurrencyAmountDTO minAmount = null;
                if (min != null) {
                    minAmount = new CurrencyAmountDTO();
                    minAmount.setAmount(min);
                    minAmount.setCurrency(currency);
                }
                CurrencyAmountDTO maxAmount = null;
                if (max != null) {
                    maxAmount = new CurrencyAmountDTO();
                    maxAmount.setAmount(max);
                    maxAmount.setCurrency(currency);
                }

                Formatter formatter = ClientFormatter.getInstance();
                // Example: min 10 and max 50 give "formatted 10, RANGE_TO text, formatted 50";
                // only min 10 gives the RANGE_GREATER_THAN message with formatted 10; only max
                // gives the RANGE_LESS_THAN message.
                if (minAmount != null && maxAmount != null) {
                    text = formatter.format(minAmount) + " " + Translation.message(GeneralKeys.Ui.RANGE_TO) + " "
                            + formatter.format(maxAmount);
                } else if (minAmount != null) {
                    text = Translation.message(GeneralKeys.Ui.RANGE_GREATER_THAN, formatter.format(minAmount));
                } else if (maxAmount != null) {
                    text = Translation.message(GeneralKeys.Ui.RANGE_LESS_THAN, formatter.format(maxAmount));
                }
            }
        }

        setViewWidgetText(viewWidget, text);
    }
}
