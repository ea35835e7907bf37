package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BulkActionUser;
import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.users.BulkActionUserResult;
import org.alnovel.model.system.operations.CustomOperationDTO;
import org.alnovel.model.system.operations.CustomOperationData;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.operations.RunCustomOperationDataParams;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.services.system.CustomOperationService;

/**
 * Local interface for {@link CustomOperationService}
 * 
 */
public interface CustomOperationServiceLocal extends
		CRUDServiceLocal<CustomOperation, CustomOperationDTO, CustomOperationData, Void>, CustomOperationService {

	/**
	 * These string values act as keys shared between the places that set and read each attribute,
	 * so changing a value breaks any reader that still uses the old string.
	 */
	public static final String ATTR_CUSTOM_OPERATION = "customOperation";
	public static final String ATTR_USER = "user";
	public static final String ATTR_CONTACT = "contact";
	public static final String ATTR_CONTACT_INFO = "contactInfo";
	public static final String ATTR_AD = "ad";
	public static final String ATTR_RECORD = "record";
	public static final String ATTR_TRANSFER = "transfer";
	public static final String ATTR_MENU_ITEM = "menuItem";
	public static final String ATTR_INPUT_FILE = "inputFile";
	public static final String ATTR_FORM_PARAMETERS = "formParameters";
	public static final String ATTR_REQUEST = "request";
	public static final String ATTR_BULK_ACTION = "bulkAction";
	public static final String ATTR_PARAMETER_STORAGE = "parameterStorage";
	public static final String ATTR_RETURN_URL = "returnUrl";
	public static final String ATTR_EXTERNAL_REDIRECT_EXECUTION = "externalRedirectExecution";
	/**
	 * Paging attributes, used together with the page context that follows.
	 */
	public static final String ATTR_CURRENT_PAGE = "currentPage";
	public static final String ATTR_PAGE_SIZE = "pageSize";
	public static final String ATTR_PAGE_CONTEXT = "pageContext";

	/**
	 * Returns whether the given operation can be run directly
	 */
	boolean canRunDirectly(CustomOperation customOperation);

	/**
	 * Overload of the DTO variant below that takes data parameters and resolves the related entity
	 * from them.
	 */
	SimpleEntity getRelatedEntity(RunCustomOperationDataParams params);

	/**
	 * Returns the related entity for the given parameters
	 */
	SimpleEntity getRelatedEntity(RunCustomOperationDTO params);

	/**
	 * Returns custom operations which can run without any related entity
	 */
	List<CustomOperation> getRunnableCustomOperationsForSystem();

	/**
	 * Returns the custom operations which can run for an ad
	 */
	List<CustomOperation> getRunnableOperationsForAd(BasicAd ad);

	/**
	 * Returns the custom operations which can run for a bulk action
	 */
	List<CustomOperation> getRunnableOperationsForBulkActions();

	/**
	 * Returns the custom operations which can run for a contact
	 */
	List<CustomOperation> getRunnableOperationsForContact(Contact contact);

	/**
	 * Returns the custom operations which can run for a contact info
	 */
	List<CustomOperation> getRunnableOperationsForContactInfo(ContactInfo contactInfo);

	/**
	 * Returns the custom operations which can run for a custom menu item
	 */
	List<CustomOperation> getRunnableOperationsForMenu();

	/**
	 * Returns the custom operations which can run for a record
	 */
	List<CustomOperation> getRunnableOperationsForRecord(Record record);

	/**
	 * Returns the custom operations which can run for a transfer
	 */
	List<CustomOperation> getRunnableOperationsForTransfer(Transfer transfer);

	/**
	 * Returns the custom operations which can run for a user
	 */
	List<CustomOperation> getRunnableOperationsForUser(User user);

	/**
	 * Returns a list of custom operations which are allowed to run
	 */
	List<CustomOperation> listAllowedToRun();

	/**
	 * Returns a list of custom operations by scope
	 */
	List<CustomOperation> listByScope(CustomOperationScope... scope);

	/**
	 * Returns a list of other operations which can redirect to the given operation
	 */
	List<CustomOperation> listOperationsRedirectingTo(CustomOperation operation);

	/**
	 * Returns the record-scope custom operations for the given record type natures
	 */
	List<CustomOperation> listWithRecordScope(RecordTypeNature... natures);

	/**
	 * Runs a bulk action custom operation for the given bulk action user
	 */
	BulkActionUserResult runForBulkAction(BulkActionUser user);

}
