/*
 * Guards the transaction custom field service. Each public method first runs a permission check
 * and then delegates to the injected local service. Listing methods require the account
 * configuration view permission. Adding or removing a field's relation to a transfer type requires
 * the manage permission. The base class gets the same local service through getImplementation and
 * the two permissions through the constructor, which is how its inherited operations are checked
 * as well.
 */
package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValue;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValueCategory;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.TransactionCustomFieldServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldData;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDetailedVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseSimpleCustomFieldServiceSecurity;
import org.alnovel.services.banking.TransactionCustomFieldService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class TransactionCustomFieldServiceSecurity extends
		BaseSimpleCustomFieldServiceSecurity<TransactionCustomFieldDTO, TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue, TransactionCustomFieldData, Void>
		implements TransactionCustomFieldService {

	@Autowired
	private TransactionCustomFieldServiceLocal transferCustomFieldService;

	/**
	 * The first permission gates reads and the second gates changes; the checkViewPermission and
	 * checkManagePermission calls below rely on this pairing.
	 */
	public TransactionCustomFieldServiceSecurity() {
		super(TransactionCustomField.class,
				Permission.ACCOUNT_CONFIGURATION_VIEW,
				Permission.ACCOUNT_CONFIGURATION_MANAGE);
	}

	/**
	 * Linking a custom field to a transfer type changes configuration, so it needs the manage
	 * permission rather than view.
	 */
	@Override
	public void addRelation(TransferTypeVO transferType,
			CustomFieldVO customField) throws EntityNotFoundException {
		checkManagePermission();
		transferCustomFieldService.addRelation(transferType, customField);
	}

	/**
	 * Reports every transaction custom field as accessible for any session, so no per-entity
	 * restriction applies here. Access depends on the permission checks each method performs.
	 */
	@Override
	public boolean isAccessible(SessionData sessionData,
			TransactionCustomField entity) {
		return true;
	}

	@Override
	public List<TransactionCustomFieldDetailedVO> list() {
		checkViewPermission();
		return transferCustomFieldService.list();
	}

	/**
	 * Needs the view permission. It can also throw the broader FrameworkException, where
	 * listRelated throws only EntityNotFoundException.
	 */
	@Override
	public List<CustomFieldVO> listAllRelated(TransferTypeVO transferType)
			throws FrameworkException {
		checkViewPermission();
		return transferCustomFieldService.listAllRelated(transferType);
	}

	@Override
	public List<CustomFieldVO> listRelated(TransferTypeVO transferType)
			throws EntityNotFoundException {
		checkViewPermission();
		return transferCustomFieldService.listRelated(transferType);
	}

	/**
	 * Removing a relation is a change, so it is checked like addRelation with the manage
	 * permission.
	 */
	@Override
	public void removeRelation(TransferTypeVO transferType,
			CustomFieldVO customField) throws EntityNotFoundException {
		checkManagePermission();
		transferCustomFieldService.removeRelation(transferType, customField);
	}


	/**
	 * Returns the same local service the public methods call directly, so inherited operations
	 * reach the same implementation.
	 */
	@Override
	protected TransactionCustomFieldServiceLocal getImplementation() {
		return transferCustomFieldService;
	}

}
