/*
 * Form field for an upper credit limit that is either an amount or unlimited, shown as an option
 * selector beside a currency amount input. The field's value is only the amount: a null amount
 * means unlimited, and doSetValue picks the option from it. Choosing UNLIMITED hides and clears
 * the amount and fires a change, while choosing AMOUNT only shows the input.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;

import java.math.BigDecimal;
import java.util.Arrays;

import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.utils.MessageKey;

public class UpperCreditLimitField extends WidgetField {
	// Widgets
	private SingleSelectionField<UpperCreditLimitOption> option;
	private CurrencyAmountField amount;
	private HorizontalPanel panel;

	public UpperCreditLimitField(final String label) {
		super(label);
		delegateNestedChangeHandlers = true;

		// Create amount field
		amount = new CurrencyAmountField();
		amount.addChangeHandler(defaultChangeHandler());

		// Create the panel
		panel = new HorizontalPanel();
		panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		panel.setSpacing(50);

		// Create option field
		option = new SingleSelectionField<UpperCreditLimitOption>();

		// Add widgets
		panel.add(option);
		panel.add(new Space());
		panel.add(amount);

		// Define options and change handlers
		option.addOptions(Arrays.asList(UpperCreditLimitOption.values()));
		option.addChangeHandler(defaultChangeHandler());
		// Passing true means that choosing UNLIMITED also clears the stored amount and fires a
		// change.
		option.addChangeHandler(event -> resetWidgets(true));

		setWidget(panel);
	}

	@Override
	public Object getValue() {
		// Null while unlimited, since choosing UNLIMITED clears the amount.
		return amount.getAmountField().getValue();
	}

	public void setCurrency(final CurrencyVO currency) {
		amount.setSingleCurrency(currency);
	}

	@Override
	protected void doSetValue(final Object value) {
		amount.getAmountField().setValue((BigDecimal) value);
		initializeField();
	}

	private void initializeField() {
		// Passing false syncs visibility without clearing the amount or firing a change, so
		// setting a value from code does not count as an edit.
		option.setValue(getValue() == null ? UpperCreditLimitOption.UNLIMITED : UpperCreditLimitOption.AMOUNT);
		resetWidgets(false);
	}

	private void resetWidgets(final boolean doChangeValue) {
		switch (option.getValue()) {
		case AMOUNT:
			// Show the amount field
			amount.setVisible(true);
			break;
		case UNLIMITED:
			// Update widgets
			amount.setVisible(false);
			if (doChangeValue) {
				amount.getAmountField().setValue(null);
				fireChangeEvent();
			}
			break;
		default:
			break;
		}
	}

	private static enum UpperCreditLimitOption {
		/**
		 * Each label is translated once, when the enum constants are created, and toString returns
		 * that text.
		 */
		AMOUNT(BankingKeys.AccountTypes.UPPER_CREDIT_LIMIT_OPTION_AMOUNT), UNLIMITED(BankingKeys.AccountTypes.UPPER_CREDIT_LIMIT_OPTION_UNLIMITED);
		private String i18nMessage;

		private UpperCreditLimitOption(final MessageKey key) {
			i18nMessage = Translation.message(key);
		}

		@Override
		public String toString() {
			return i18nMessage;
		}
	}
}
