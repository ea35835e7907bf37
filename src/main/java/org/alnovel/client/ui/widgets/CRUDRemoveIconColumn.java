/*
 * A remove-icon column that deletes the clicked entity through a CRUD service via UIHelper.remove,
 * then calls the given callback. initialize must run before the first click, or the listener
 * throws IllegalStateException; the constructor clears the confirmation message.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.EntityModel;
import org.alnovel.rpc.CRUDRpcService;

public class CRUDRemoveIconColumn<T extends EntityModel> extends RemoveIconColumn<T> {

	private CRUDRpcService<?, ?, ?> crudService;
	private RpcCallback<T> afterRemoveCallback;

	public CRUDRemoveIconColumn() {
		setConfirmationMessage(null);
		addRecordSelectedListener(entity -> {
			if (crudService == null || afterRemoveCallback == null) {
				throw new IllegalStateException("Missing parameters");
			}
			UIHelper.remove(crudService, entity, afterRemoveCallback);
		});
	}

	/**
	 * @param crudService The crudService used to remove entities
	 * @param afterRemoveCallback Called after the entity was removed
	 */
	public void initialize(CRUDRpcService<?, ?, ?> crudService, RpcCallback<T> afterRemoveCallback) {
		this.crudService = crudService;
		this.afterRemoveCallback = afterRemoveCallback;
	}
}
