/*
 * Wraps a CurrencyAmountField in a checkbox wrapper; when the wrapper fires a change on the
 * wrapped field, the amount sub-field always fires too, and the currency sub-field fires only when
 * it offers more than one currency.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.utils.CurrencyAmountDTO;

public class CheckBoxWrapperCurrencyAmountField extends CheckBoxWrapperField<CurrencyAmountDTO> {

	private CurrencyAmountField currencyAmountWrappedField;

	public CheckBoxWrapperCurrencyAmountField(String label) {
		super(new CurrencyAmountField(label));
		// Keeps the wrapped field already cast, so fireChangeEventOnWrapped can reach its amount
		// and currency parts.
		currencyAmountWrappedField = getWrapped();
	}

	public CheckBoxWrapperCurrencyAmountField(String label, String textWhenDisabled) {
		super(textWhenDisabled, new CurrencyAmountField(label));
		currencyAmountWrappedField = getWrapped();
	}

	@Override
	public CurrencyAmountField getWrapped() {
		return (CurrencyAmountField) super.getWrapped();
	}

	@Override
	protected void fireChangeEventOnWrapped() {
		super.fireChangeEventOnWrapped();

		AmountField amountField = currencyAmountWrappedField.getAmountField();
		amountField.fireChangeEvent();

		SingleSelectionField<CurrencyVO> currencyField = currencyAmountWrappedField.getCurrencyField();
		// With a single currency option there is no choice to report, so no currency event is
		// fired.
		if (currencyField.getOptions().size() > 1) { // if there is multiple currencies
			currencyField.fireChangeEvent();
		}
	}
}
