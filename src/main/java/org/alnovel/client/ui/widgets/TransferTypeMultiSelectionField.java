/*
 * Multi-selection field over transfer types, where each master entry is labelled with the name of
 * the type's "from" side.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.model.banking.transfertypes.TransferTypeVO;

public class TransferTypeMultiSelectionField extends MultiSelectionMasterField<TransferTypeVO> {

	public TransferTypeMultiSelectionField(String label) {
		super(TransferTypeVO.class, TransferTypeVO.CLASS_NAME);
		setLabel(label);
	}

	@Override
	protected String getMasterLabel(TransferTypeVO value) {
		return value.getFrom().getName();
	}

}
