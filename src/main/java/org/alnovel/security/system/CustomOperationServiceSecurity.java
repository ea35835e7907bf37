/*
 * Guards the custom operation service: each checked method tests the caller's session and then
 * hands the call to the injected local service, which does the real work. Listing, ordering and
 * creating operations need the system configuration view or manage permission, plus a network in
 * the session. Running an operation, or fetching its run data, first resolves the related entity
 * from the parameters and then checks the operation against what may be run for that entity in the
 * operation's scope. Internal operations are accepted instead when an operation the user may run
 * leads to them, directly or through a chain of other internal operations.
 */
package org.alnovel.security.system;

import com.querydsl.core.types.Path;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.QMemberProductCustomOperation;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.operations.CustomOperationDTO;
import org.alnovel.model.system.operations.CustomOperationData;
import org.alnovel.model.system.operations.CustomOperationResultVO;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.system.operations.RunAdCustomOperationDTO;
import org.alnovel.model.system.operations.RunContactCustomOperationDTO;
import org.alnovel.model.system.operations.RunContactInfoCustomOperationDTO;
import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.operations.RunCustomOperationData;
import org.alnovel.model.system.operations.RunCustomOperationDataParams;
import org.alnovel.model.system.operations.RunCustomOperationResult;
import org.alnovel.model.system.operations.RunExternalRedirectCallbackParams;
import org.alnovel.model.system.operations.RunRecordCustomOperationDTO;
import org.alnovel.model.system.operations.RunTransferCustomOperationDTO;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.CustomOperationService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class CustomOperationServiceSecurity extends
		CRUDServiceSecurity<CustomOperationDTO, CustomOperation, CustomOperationData, Void> implements
		CustomOperationService {

	/**
	 * Local service that receives every call once its check passes, and that getImplementation
	 * hands to the base class.
	 */
	@Autowired
	private CustomOperationServiceLocal customOperationService;

	public CustomOperationServiceSecurity() {
		super(CustomOperation.class);
	}

	/**
	 * Both conditions must hold, so a session without a network is refused even when it has the
	 * manage permission.
	 */
	public boolean canManage() {
		SessionData sessionData = getSessionData();
		return sessionData.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE) && sessionData.getNetwork() != null;
	}

	public boolean canView() {
		SessionData sessionData = getSessionData();
		return sessionData.hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW) && sessionData.getNetwork() != null;
	}

	/**
	 * The parameter is ignored, so creation is gated only by canManage; saveOrder reuses this
	 * check by passing null.
	 */
	@Override
	public void checkCreateNew(Void param) {
		if (!canManage()) {
			throw new PermissionDeniedException();
		}
	}

	@Override
	public boolean doHasViewAccess(CustomOperation entity) {
		return canView();
	}

	/**
	 * Runs the same entity-based check as run before any run data is built, so a caller who may
	 * not run the operation never reaches the service call.
	 */
	@Override
	public RunCustomOperationData getRunData(RunCustomOperationDataParams params) throws FrameworkException {
		SimpleEntity entity = customOperationService.getRelatedEntity(params);
		checkRun(params.getCustomOperation(), entity);
		return customOperationService.getRunData(params);
	}

	@Override
	public List<CustomOperationVO> getRunnableOperationsForAd(BasicAdVO ad) throws FrameworkException {
		return customOperationService.getRunnableOperationsForAd(ad);
	}

	/**
	 * Only a logged-in user is required here; which operations appear in the list is left to the
	 * service.
	 */
	@Override
	public List<CustomOperationVO> getRunnableOperationsForContact(ContactVO contact) throws FrameworkException {
		checkLoggedIn();
		return customOperationService.getRunnableOperationsForContact(contact);
	}

	@Override
	public List<CustomOperationVO> getRunnableOperationsForContactInfo(ContactInfoVO contactInfo)
			throws FrameworkException {
		checkLoggedIn();
		return customOperationService.getRunnableOperationsForContactInfo(contactInfo);
	}

	@Override
	public List<CustomOperationVO> getRunnableOperationsForRecord(RecordVO record) throws FrameworkException {
		checkLoggedIn();
		return customOperationService.getRunnableOperationsForRecord(record);
	}

	@Override
	public List<CustomOperationVO> getRunnableOperationsForSystem() throws FrameworkException {
		checkLoggedIn();
		return customOperationService.getRunnableOperationsForSystem();
	}

	@Override
	public List<CustomOperationVO> getRunnableOperationsForTransfer(TransferVO transfer) throws FrameworkException {
		checkLoggedIn();
		return customOperationService.getRunnableOperationsForTransfer(transfer);
	}

	@Override
	public List<CustomOperationVO> getRunnableOperationsForUser(UserLocatorVO user) throws FrameworkException {
		checkLoggedIn();
		return customOperationService.getRunnableOperationsForUser(user);
	}

	@Override
	public boolean isAccessible(SessionData sessionData, CustomOperation entity) {
		return true;
	}

	/**
	 * The view permission is enough to list; changing operations goes through the manage checks
	 * instead.
	 */
	public List<CustomOperationResultVO> list() throws FrameworkException {
		if (!canView()) {
			throw new PermissionDeniedException();
		}
		return customOperationService.list();
	}

	/**
	 * checkRun throws before the service is called, so nothing runs when the check fails.
	 */
	@Override
	public RunCustomOperationResult run(RunCustomOperationDTO params) throws FrameworkException {
		checkRun(params);
		return customOperationService.run(params);
	}

	@Override
	public String runExternalRedirectCallback(RunExternalRedirectCallbackParams params) throws FrameworkException {
		return customOperationService.runExternalRedirectCallback(params);
	}

	/**
	 * Reordering counts as a manage action, because it reuses the create check with a null
	 * parameter.
	 */
	public void saveOrder(List<Long> ids) {
		checkCreateNew(null);
		customOperationService.saveOrder(ids);
	}

	/**
	 * Converts the VO to the entity, then picks a check by the operation's scope and returns the
	 * converted operation for the caller. Scopes tied to an entity (advertisement, contact,
	 * contact info, record, transfer) first require that entity and raise a ValidationException
	 * naming the missing field. The operation is then checked against the operations runnable for
	 * that entity.
	 */
	protected CustomOperation checkRun(CustomOperationVO customOperationVO, SimpleEntity entity) {
		CustomOperation operation = conversionHandler.convert(CustomOperation.class, customOperationVO);
		switch (operation.getScope()) {
		case ADVERTISEMENT:
			// The related entity must be a BasicAd for this scope, or the cast throws a
			// ClassCastException.
			BasicAd ad = (BasicAd) entity;
			if (ad == null) {
				String message = message(GeneralKeys.Errors.REQUIRED, RunAdCustomOperationDTO.AD.getName());
				throw new ValidationException(message);
			}
			PermissionHelper.checkContains(customOperationService.getRunnableOperationsForAd(ad), operation);
			break;
		case BULK_ACTION:
			// Bulk actions have no single entity, so the operation is checked against the runnable
			// bulk actions as a whole.
			PermissionHelper.checkContains(customOperationService.getRunnableOperationsForBulkActions(), operation);
			break;
		case CONTACT:
			Contact contact = (Contact) entity;
			if (contact == null) {
				String message = message(GeneralKeys.Errors.REQUIRED, RunContactCustomOperationDTO.CONTACT.getName());
				throw new ValidationException(message);
			}
			PermissionHelper.checkContains(customOperationService.getRunnableOperationsForContact(contact), operation);
			break;
		case CONTACT_INFO:
			ContactInfo contactInfo = (ContactInfo) entity;
			if (contactInfo == null) {
				String message = message(GeneralKeys.Errors.REQUIRED,
						RunContactInfoCustomOperationDTO.CONTACT_INFO.getName());
				throw new ValidationException(message);
			}
			PermissionHelper.checkContains(
					customOperationService.getRunnableOperationsForContactInfo(contactInfo), operation);
			break;
		// An internal operation is not checked against a runnable list of its own. The search
		// walks backwards from it through the operations that redirect to it until it reaches one
		// the user may run. Example: the user may run A, A redirects to internal I1, and I1
		// redirects to the target. The first pass finds {I1}, which is not allowed. I1 is internal
		// and not yet visited, so it is kept and expanded to {A}. The next pass matches A and
		// accepts.
		case INTERNAL:
			// Computed once, outside the loop, because every pass compares against the same set.
			Set<CustomOperation> allowed = getAllowedOperations();
			Collection<CustomOperation> possible = customOperationService.listOperationsRedirectingTo(operation);
			boolean isAllowed = false;
			// Holds each internal operation already expanded, so a redirect cycle such as I1 → I2
			// → I1 cannot loop forever.
			Set<CustomOperation> visited = new HashSet<CustomOperation>();
			// Ends once a match is found or no redirecting operations remain. Each internal
			// operation is expanded at most once, so a cycle among internal operations ends too.
			while (!isAllowed && !possible.isEmpty()) {
				// One overlap between the allowed set and the current set is enough to accept.
				if (CollectionUtils.containsAny(allowed, possible)) {
					isAllowed = true;

				} else {
					// Only internal operations can in turn be reached through other operations
					possible.removeIf(op -> op.getScope() != CustomOperationScope.INTERNAL || !visited.add(op));
					// Continue with the operations that redirect to the remaining internal ones
					Collection<CustomOperation> newPossible = new HashSet<CustomOperation>();
					// These lists come from the service, and the next pass replaces the current
					// set with them.
					possible.forEach(op -> newPossible.addAll(customOperationService.listOperationsRedirectingTo(op)));
					possible = newPossible;
				}
			}
			// The walk ran out of operations to expand without meeting one the user may run.
			if (!isAllowed) {
				throw new PermissionDeniedException();
			}
			break;
		// Menu and system operations are not tied to an entity, so the check uses only the scope's
		// runnable list.
		case MENU:
			PermissionHelper.checkContains(customOperationService.getRunnableOperationsForMenu(), operation);
			break;
		case RECORD:
			Record record = (Record) entity;
			if (record == null) {
				String message = message(GeneralKeys.Errors.REQUIRED, RunRecordCustomOperationDTO.RECORD.getName());
				throw new ValidationException(message);
			}
			PermissionHelper.checkContains(customOperationService.getRunnableOperationsForRecord(record), operation);
			break;
		case SYSTEM:
			PermissionHelper.checkContains(customOperationService.getRunnableCustomOperationsForSystem(), operation);
			break;
		case TRANSFER:
			Transfer transfer = (Transfer) entity;
			if (transfer == null) {
				String message = message(GeneralKeys.Errors.REQUIRED, RunTransferCustomOperationDTO.TRANSFER.getName());
				throw new ValidationException(message);
			}
			PermissionHelper.checkContains(customOperationService.getRunnableOperationsForTransfer(transfer),
					operation);
			break;
		case USER:
			// The entity is cast to User and passed on without the required-entity check used by
			// the other entity scopes.
			PermissionHelper.checkContains(customOperationService.getRunnableOperationsForUser((User) entity), operation);
			break;
		default:
			break;
		}
		return operation;
	}

	@Override
	protected boolean doHasManageAccess(CustomOperation entity) {
		return canManage();
	}

	/**
	 * Gives the base class the local service, with its generic types matching this class's.
	 */
	@Override
	protected CRUDServiceLocal<CustomOperation, CustomOperationDTO, CustomOperationData, Void> getImplementation() {
		return customOperationService;
	}

	/**
	 * Used by run; resolves the entity from the run parameters the same way getRunData does.
	 */
	private CustomOperation checkRun(RunCustomOperationDTO params) {
		SimpleEntity entity = customOperationService.getRelatedEntity(params);
		return checkRun(params.getCustomOperation(), entity);
	}

	/**
	 * Merges the operations the session's products let the user run from each source into one
	 * HashSet, so an operation granted by more than one source counts once.
	 */
	private Set<CustomOperation> getAllowedOperations() {
		// Retrieve all the operations permitted for the logged user in the current channel
		SessionData sessionData = getSessionData();
		ProductsAccessor products = sessionData.getProducts();
		Set<CustomOperation> operations = new HashSet<CustomOperation>();
		operations.addAll(products.admin().getSystemCustomOperationsRun());
		// Takes the operations from the member products' custom operation entries, selected
		// through the run property of the generated query type.
		operations.addAll(products.member().getCustomOperations().keysSet((Path) QMemberProductCustomOperation.memberProductCustomOperation.run));
		operations.addAll(products.userManagement().getUserCustomOperationsRun());
		// Menu operations count as allowed, so a menu operation can open a chain of internal
		// redirects.
		operations.addAll(customOperationService.getRunnableOperationsForMenu());
		// An operation a product grants is still dropped when its channels do not include the
		// session's channel.
		operations.removeIf(op -> !op.getChannels().contains(sessionData.getChannel()));
		return operations;
	}
}
