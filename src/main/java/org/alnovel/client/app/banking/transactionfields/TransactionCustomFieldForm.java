/*
 * Adds one section to the base custom-field form, holding a single boolean widget bound to the
 * DTO's hide-in-form property.
 */
package org.alnovel.client.app.banking.transactionfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldData;

public class TransactionCustomFieldForm extends BaseCustomFieldForm<TransactionCustomFieldDTO, TransactionCustomFieldData> {

	private BooleanField hideInForm;

	public TransactionCustomFieldForm(final TransactionCustomFieldData data) {
		super(data);

		// The section is started before the widget is added, so the widget is placed under the
		// visibility heading.
		startSection(message(BankingKeys.TransactionFields.VISIBILITY_DETAILS));

		// bind ties the widget to the DTO property and returns it, so the same instance is then
		// added to the layout.
		hideInForm = bind(TransactionCustomFieldDTO.HIDE_IN_FORM, new BooleanField(BankingKeys.TransactionFields.HIDE_IN_FORM));
		add(hideInForm);

	}

}
