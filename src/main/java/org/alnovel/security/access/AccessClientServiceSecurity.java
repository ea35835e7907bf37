/*
 * Guards access client operations before handing them to AccessClientServiceLocal: most public
 * methods resolve the owning user and principal type, test one boolean permission path and throw
 * PermissionDeniedException when it is not set, while the data-returning methods instead narrow
 * the capability flags the service produced. Every such decision funnels into the four-argument
 * doHasAccess, which reads the logged user's own access client settings or, for a user the session
 * manages, the user-management settings. It may also require that the target user's own product
 * enables the principal type.
 */
package org.alnovel.security.access;

import com.querydsl.core.types.Path;

import java.util.List;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.users.QProductAccessClient;
import org.alnovel.entities.users.QProductMyAccessClient;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.AccessClientServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.UserManagementProductAccessor;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.ActionWithConfirmationPassword;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.clients.AccessClientActionParams;
import org.alnovel.model.access.clients.AccessClientDTO;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.access.clients.AccessClientDataParams;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.access.clients.AccessClientLocatorVO;
import org.alnovel.model.access.clients.AccessClientQuery;
import org.alnovel.model.access.clients.AccessClientTypeData;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.access.clients.AccessClientsListData;
import org.alnovel.model.access.clients.AccessClientsSearchData;
import org.alnovel.model.access.clients.ActivateAccessClientDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.access.AccessClientService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security wrapper for {@link AccessClientService}
 * 
 */
@Security
public class AccessClientServiceSecurity extends
		CRUDServiceSecurity<AccessClientDTO, AccessClient, AccessClientData, AccessClientDataParams> implements
		AccessClientService {

	/**
	 * Paths naming the per-type permissions (view, manage, block, unblock, activate, unassign)
	 * that are looked up in a BooleanPropertiesHolder keyed by principal type.
	 */
	private static final QProductAccessClient $ = QProductAccessClient.productAccessClient;
	/**
	 * Path of the enable flag in a user's own product, which switches an access client type on for
	 * that user.
	 */
	private static final QProductMyAccessClient my = QProductMyAccessClient.productMyAccessClient;

	@Autowired
	private AccessClientServiceLocal accessClientService;

	public AccessClientServiceSecurity() {
		super(AccessClient.class);
	}

	@Override
	public ActivateAccessClientDTO activate(final String activationCode, final String prefix) throws FrameworkException {
		// Must come first, because the logged user is needed to find the client being activated.
		checkLoggedIn();
		final User user = getLoggedUser();
		final AccessClient accessClient = accessClientService.findForActivation(user, activationCode);
		// The user here is always the logged one, so doHasAccess reads the user's own settings and
		// both its enable check and its path check test my.enable.
		if (!doHasAccess(user, accessClient.getType(), (Path<Boolean>) my.enable)) {
			throw new PermissionDeniedException();
		}
		return accessClientService.activate(activationCode, prefix);
	}

	@Override
	public void block(final AccessClientActionParams params) throws FrameworkException {
		checkAction(params, (Path<Boolean>) $.block);
		accessClientService.block(params);
	}

	@Override
	public boolean doHasViewAccess(final AccessClient entity) {
		return doHasAccess(entity, (Path<Boolean>) $.view);
	}

	@Override
	public String getActivationCode(final AccessClientActionParams params) throws FrameworkException {
		checkAction(params, (Path<Boolean>) $.activate);
		return accessClientService.getActivationCode(params);
	}

	@Override
	public AccessClientsListData getListData(final PrincipalTypeVO principalTypeVO, final UserLocatorVO locator)
			throws FrameworkException {
		final AccessClientPrincipalType type = conversionHandler.convert(AccessClientPrincipalType.class,
				principalTypeVO);
		final User user = conversionHandler.convert(User.class, locator);
		if (!doHasAccess(user, type, (Path<Boolean>) $.view)) {
			throw new PermissionDeniedException();
		}
		// The service is called with a locator rebuilt from the resolved user's id.
		final AccessClientsListData data = accessClientService.getListData(principalTypeVO, new UserLocatorVO(user
				.getId()));
		// Flags from the service are only narrowed, never raised: if the service reports
		// canCreateNew true but manage is not set for this type, the result is false.
		final boolean editable = doHasAccess(user, type, (Path<Boolean>) $.manage);
		data.setCanCreateNew(data.isCanCreateNew() && editable);
		data.setCanManage(data.isCanManage() && editable);
		return data;
	}

	@Override
	public AccessClientsSearchData getSearchData() throws FrameworkException {
		checkSearch();
		return accessClientService.getSearchData();
	}

	@Override
	public List<AccessClientTypeData> getTypeData(final UserLocatorVO locator, final ChannelVO channel)
			throws FrameworkException {
		final User user = checkManagesUser(locator).getUser();
		final List<AccessClientTypeData> result = accessClientService.getTypeData(locator, channel);

		// Manage is checked per type, so one user can manage some types and not others in the same
		// list.
		for (final AccessClientTypeData data : result) {
			final AccessClientPrincipalType type = conversionHandler.convert(AccessClientPrincipalType.class,
					data.getType());
			final boolean editable = doHasAccess(user, type, (Path<Boolean>) $.manage);
			data.setCanCreateNew(data.isCanCreateNew() && editable);
			data.setCanManage(data.isCanManage() && editable);
		}
		return result;
	}

	@Override
	public boolean isAccessible(final SessionData sessionData, final AccessClient entity) {
		return false;
	}

	@Override
	public AccessClientVO locate(final AccessClientLocatorVO locator) throws FrameworkException {
		return accessClientService.locate(locator);
	}

	@Override
	public Page<AccessClientDetailedVO> search(final AccessClientQuery query) throws FrameworkException {
		final AccessClientPrincipalType type = conversionHandler.convert(AccessClientPrincipalType.class,
				query.getType());
		final User user = conversionHandler.convert(User.class, query.getUser());
		// With no type or user to check against, the query is allowed when view is set for at
		// least one type; otherwise view must hold for that exact user and type.
		if (type == null || user == null) {
			checkSearch();
		} else {
			if (!doHasAccess(user, type, (Path<Boolean>) $.view)) {
				throw new PermissionDeniedException();
			}
		}
		return accessClientService.search(query);
	}

	@Override
	public void unassign(final AccessClientActionParams params) throws FrameworkException {
		checkAction(params, (Path<Boolean>) $.unassign);
		accessClientService.unassign(params);
	}

	@Override
	public boolean unassignCurrent(final ActionWithConfirmationPassword action) throws FrameworkException {
		return accessClientService.unassignCurrent(action);
	}

	@Override
	public void unblock(final AccessClientActionParams params) throws FrameworkException {
		checkAction(params, (Path<Boolean>) $.unblock);
		accessClientService.unblock(params);
	}

	@Override
	protected void checkCreateNew(final AccessClientDataParams params) {
		final User user = conversionHandler.convert(User.class, params.getUser());
		final AccessClientPrincipalType type = conversionHandler.convert(AccessClientPrincipalType.class,
				params.getType());
		// forCreate is true, so even a manager creating a client for another user needs that
		// user's product to enable the type.
		if (!doHasAccess(user, type, (Path<Boolean>) $.manage, true)) {
			throw new PermissionDeniedException();
		}
	}

	protected void checkSearch() {
		final SessionData sessionData = getSessionData();
		final UserManagementProductAccessor userManagement = sessionData.getProducts().userManagement();
		// keysSet gives the principal types whose view flag is set; an empty set means nothing can
		// be searched.
		if (userManagement.getUserAccessClients().keysSet((Path<Boolean>) $.view).isEmpty()) {
			throw new PermissionDeniedException();
		}
	}

	@Override
	protected void customizeData(final AccessClientData data) {
		// Each action flag stays true only if the service allowed it and the session holds the
		// matching permission on the client's user and type.
		final AccessClient client = conversionHandler.convert(AccessClient.class, data.getDto());
		data.setCanBlock(doHasAccess(client, (Path<Boolean>) $.block) && data.isCanBlock());
		data.setCanUnblock(doHasAccess(client, (Path<Boolean>) $.unblock) && data.isCanUnblock());
		data.setCanGetActivationCode(doHasAccess(client, (Path<Boolean>) $.activate) && data.isCanGetActivationCode());
		data.setCanUnassign(doHasAccess(client, (Path<Boolean>) $.unassign) && data.isCanUnassign());
	}

	protected boolean doHasAccess(final AccessClient entity, final Path<Boolean> path) {
		return doHasAccess(entity, path, false);
	}

	protected boolean doHasAccess(final AccessClient entity, final Path<Boolean> path, final boolean forCreate) {
		return doHasAccess(entity.getUser(), entity.getType(), path, forCreate);
	}

	protected boolean doHasAccess(final User user, final AccessClientPrincipalType type, final Path<Boolean> path) {
		return doHasAccess(user, type, path, false);
	}

	/**
	 * Example: a manager viewing a managed user's existing client passes when view is set in user
	 * management, even if the user's product does not enable the type; creating one for that user
	 * also needs the enable flag.
	 */
	protected boolean doHasAccess(final User user, final AccessClientPrincipalType type, final Path<Boolean> path,
			final boolean forCreate) {
		final SessionData sessionData = getSessionData();
		final BooleanPropertiesHolder<AccessClientPrincipalType> accessClients;
		// For the logged user's own clients the enable flag is always required.
		boolean checkForEnabled = true;
		if (user.equals(sessionData.getLoggedUser())) {
			accessClients = sessionData.getProducts().product().getMyAccessClients();
		} else if (sessionData.manages(user)) {
			accessClients = sessionData.getProducts().userManagement().getUserAccessClients();
			// For a managed user the enable flag is required only when creating.
			checkForEnabled = forCreate;
		} else {
			// Users who are neither the logged one nor managed by the session get no access at
			// all.
			return false;
		}
		if (checkForEnabled
				&& !productsHandler.getAccessor(user).product().getMyAccessClients().isSet(type, (Path<Boolean>) my.enable)) {
			return false;
		}
		return accessClients.isSet(type, path);
	}

	@Override
	protected boolean doHasManageAccess(final AccessClient entity) {
		// A transient entity is checked as a creation, so the enable flag applies to it.
		return doHasAccess(entity, (Path<Boolean>) $.manage, entity.isTransient());
	}

	@Override
	protected CRUDServiceLocal<AccessClient, AccessClientDTO, AccessClientData, AccessClientDataParams> getImplementation() {
		return accessClientService;
	}

	private AccessClient checkAction(final AccessClientActionParams params, final Path<Boolean> path) {
		// Loads the client the params refer to, so the check uses its stored user and type rather
		// than anything the caller claims.
		final AccessClient accessClient = accessClientService.locateAccessClient(params.getAccessClient());
		if (!doHasAccess(accessClient, path)) {
			throw new PermissionDeniedException();
		}
		return accessClient;
	}
}
