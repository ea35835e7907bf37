/*
 * Guards transfer fee configuration: reads need the account configuration view permission and
 * writes the manage permission. A fee's accessibility is decided through its original transfer
 * type by the transfer type security bean. Before any save, the inherited hook checks the from and
 * to user groups in the request against the groups the current session may access. Everything else
 * is delegated to the injected local service.
 */
package org.alnovel.security.banking;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.TransferFee;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.TransferFeeServiceLocal;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.transferfees.TransferFeeDTO;
import org.alnovel.model.banking.transferfees.TransferFeeData;
import org.alnovel.model.banking.transferfees.TransferFeeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.TransferFeeService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class TransferFeeServiceSecurity extends
		SimpleCRUDServiceSecurity<TransferFeeDTO, TransferFee, TransferFeeData, TransferTypeVO> implements TransferFeeService {

	@Autowired
	private TransferFeeServiceLocal transferFeeService;
	@Autowired
	private TransferTypeServiceSecurity transferTypeServiceSecurity;

	public TransferFeeServiceSecurity() {
		super(TransferFee.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
	}

	/**
	 * A fee has no access rule of its own. It is accessible exactly when its original transfer
	 * type is accessible for the same session.
	 */
	@Override
	public boolean isAccessible(SessionData sessionData, TransferFee entity) {
		return transferTypeServiceSecurity.isAccessible(sessionData, entity.getOriginalTransferType());
	}

	@Override
	public List<TransferFeeVO> list(TransferTypeVO transferType) {
		checkViewPermission();
		return transferFeeService.list(transferType);
	}

	/**
	 * Only the view permission is checked before the DTO is passed to the local service.
	 */
	@Override
	public List<TransferTypeWithCurrencyVO> listPossibleGeneratedTransferTypes(TransferFeeDTO params) throws FrameworkException {
		checkViewPermission();
		return transferFeeService.listPossibleGeneratedTransferTypes(params);
	}

	@Override
	protected TransferFeeServiceLocal getImplementation() {
		return transferFeeService;
	}

	/**
	 * Overrides the base-class hook that receives the incoming DTO and the entity being saved;
	 * only the DTO's group selections are examined.
	 */
	@Override
	protected void onBeforeSave(TransferFeeDTO params, TransferFee entity) {
		// Check access for the from/to groups
		Set<Group> paramFromGroups = groupsHandler.flattenVOs(params.getFromGroups());
		// The from and to selections are flattened separately, so each side is checked on its own
		// against the allowed groups.
		Set<Group> paramToGroups = groupsHandler.flattenVOs(params.getToGroups());
		// The accessible user groups are fetched once and reused for both checks.
		Collection<UserGroup> allowed = groupsHandler.getAccessibleUserGroups();
		PermissionHelper.checkSelection(allowed, paramFromGroups, true);
		PermissionHelper.checkSelection(allowed, paramToGroups, true);
	}

}
