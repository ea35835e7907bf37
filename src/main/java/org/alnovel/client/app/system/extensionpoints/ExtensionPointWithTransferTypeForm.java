/*
 * Adds a transfer type multi-selection as the applicability field for transfer-related natures;
 * the options come from the data object and are labelled through a custom resolver, while
 * subclasses supply the events field.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithTransferTypeDTO;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithTransferTypeData;

public abstract class ExtensionPointWithTransferTypeForm extends ExtensionPointForm {
	protected MultiSelectionField<TransferTypeVO> transferTypes;

	public ExtensionPointWithTransferTypeForm(final ExtensionPointWithTransferTypeData data) {
		super(data);
	}

	@Override
	protected void addApplicabilityFields() {
		LabelResolver<TransferTypeVO> labelResolver = new LabelResolver<TransferTypeVO>() {
			public String resolveLabelFor(final TransferTypeVO value) {
				// Puts the origin before the type's own text; for example, origin text "A" and
				// type text "B" give the label "A - B".
				return value.getFrom() + " - " + value;
			}
		};
		transferTypes = bind(ExtensionPointWithTransferTypeDTO.TRANSFER_TYPES, new MultiSelectionField<TransferTypeVO>(message(SystemKeys.ExtensionPoints.TRANSFER_TYPES)));
		transferTypes.setOptionResolver(new ValueOptionResolver<TransferTypeVO>(labelResolver));
		// The constructor accepts only ExtensionPointWithTransferTypeData, so this cast matches.
		transferTypes.setOptions(((ExtensionPointWithTransferTypeData) data).getTransferTypes());
		add(transferTypes);
	}
}
