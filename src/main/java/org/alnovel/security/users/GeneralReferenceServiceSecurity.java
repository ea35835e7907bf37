/*
 * Guards general references given from one user to another. Managing allows a transient reference
 * without a sender to any logged-in non-admin; otherwise it is judged by give or manage
 * permissions against the sender. Viewing a reference and viewing a user's reference list share a
 * three-way rule: party to the reference, plain member who cannot manage the user, or a manager
 * holding the manage permission. Search data additionally requires the caller to be able to view
 * the user's profile.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.GeneralReference;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.GeneralReferenceServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceData;
import org.alnovel.model.users.references.GeneralReferenceDataParams;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.GeneralReferenceSearchData;
import org.alnovel.model.users.references.GeneralReferenceVO;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.GeneralReferenceService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class GeneralReferenceServiceSecurity
		extends
		CRUDServiceSecurity<GeneralReferenceDTO, GeneralReference, GeneralReferenceData, GeneralReferenceDataParams>
		implements GeneralReferenceService {

	@Autowired
	private GeneralReferenceServiceLocal generalReferenceService;
	@Autowired
	private UserServiceLocal userService;

	public GeneralReferenceServiceSecurity() {
		super(GeneralReference.class);
	}

	@Override
	public boolean doHasManageAccess(final GeneralReference entity) {

		// A new reference without a sender yet can be managed by any
		// logged-in non-admin user
		if (entity.isTransient() && entity.getFrom() == null && isLoggedIn()
				&& !isAdmin()) {
			return true;
		}

		// Past the shortcut, the check runs against the sender, chaining the my-give permission
		// with the user-manage permission.
		return permission(entity.getFrom())
				.my(Permission.MY_REFERENCES_GIVE)
				.user(Permission.USER_REFERENCES_MANAGE).granted();
	}

	@Override
	public boolean doHasViewAccess(final GeneralReference entity) {
		boolean hasView = false;
		// `canManage` is true when the caller can manage either the sender or the recipient.
		final boolean canManage = canManage(entity.getFrom())
				|| canManage(entity.getTo());
		// The caller counts as owner when they are either the sender or the recipient.
		final boolean isOwner = entity.getFrom().equals(getLoggedUser())
				|| entity.getTo().equals(getLoggedUser());

		// For example, if user B gave a reference to user A and A views it, A takes this branch
		// and needs the receive or give permissions passed here.
		if (isOwner) {
			// Only if logged-in user is owner
			hasView = hasPermission(Permission.MY_REFERENCES_RECEIVE,
					Permission.MY_REFERENCES_GIVE);
		} else if (isMember() && !canManage) {
			// Member only if viewed user and logged is not broker
			hasView = hasPermission(Permission.MY_REFERENCES_VIEW);
		} else {
			// Admin or broker viewing a managed user
			hasView = hasPermission(Permission.USER_REFERENCES_MANAGE)
					&& canManage;
		}

		// Even with `hasView`, access is refused when the session relates to neither the recipient
		// nor the sender.
		if ((!isRelatedToUser(entity.getTo()) && !isRelatedToUser(entity
				.getFrom())) || !hasView) {
			return false;
		}

		return true;
	}

	@Override
	public GeneralReferenceSearchData getSearchData(final UserLocatorVO locator)
			throws FrameworkException {
		final User user = conversionHandler.convert(User.class, locator);

		// A null or unconvertible locator and an unviewable profile are both refused before any
		// data is loaded.
		if (user == null || !userService.canViewProfile(user)) {
			// Cannot view this user's profile
			throw new PermissionDeniedException();
		}

		final GeneralReferenceSearchData data = generalReferenceService
				.getSearchData(locator);
		// The editable flag reflects manage rights over the viewed user. Setting a new reference
		// also requires that the user is not removed and that the caller holds the give
		// permission.
		data.setEditable(permission(user)
				.user(Permission.USER_REFERENCES_MANAGE).granted());
		data.setCanSetReference(!user.isRemoved()
				&& hasPermission(Permission.MY_REFERENCES_GIVE));
		return data;
	}

	@Override
	public ReferenceStatisticsVO getStatistics(final GeneralReferenceQuery query) {
		// Statistics and search share the same query-owner view check as `checkView`.
		checkView(query);
		return generalReferenceService.getStatistics(query);
	}

	@Override
	public boolean isAccessible(final SessionData sessionData,
			final GeneralReference entity) {
		// This always returns false, whatever the session or entity.
		return false;
	}

	@Override
	public Page<GeneralReferenceVO> search(final GeneralReferenceQuery query) {
		checkView(query);
		return generalReferenceService.search(query);
	}

	@Override
	protected void checkCreateNew(final GeneralReferenceDataParams params) {
		// With no sender given, the caller becomes the sender, and the give or manage check runs
		// against the caller.
		User fromUser = conversionHandler.convert(User.class,
				params.getFromUser());
		if (fromUser == null) {
			fromUser = getLoggedUser();
		}

		permission(fromUser).user(Permission.USER_REFERENCES_MANAGE)
				.my(Permission.MY_REFERENCES_GIVE).check();

		// Check the relating permission
		checkVO(User.class, params.getToUser());
	}

	@Override
	protected GeneralReferenceServiceLocal getImplementation() {
		return generalReferenceService;
	}

	@Override
	protected void onBeforeSave(final GeneralReferenceDTO dto,
			final GeneralReference entity) {
		// Every save nulls the DTO's date, so no date supplied through the DTO is used.
		dto.setDate(null);
	}

	private User checkView(final GeneralReferenceQuery query) {
		// The query must carry an owner locator with an id; the user is loaded by that id.
		final User user = find(User.class, query.getOwner().getId());
		boolean hasView = false;
		final boolean canManage = canManage(user);
		final boolean isOwner = user.equals(getLoggedUser());

		// This uses the same three cases as `doHasViewAccess`, but judges against a single user
		// and applies no extra relation check.
		if (isOwner) {
			// Only if logged-in user is owner
			hasView = hasPermission(Permission.MY_REFERENCES_RECEIVE,
					Permission.MY_REFERENCES_GIVE);
		} else if (isMember() && !canManage) {
			// Member only if viewed user and logged is not broker
			hasView = hasPermission(Permission.MY_REFERENCES_VIEW);
		} else {
			// Admin or broker viewing a managed user
			hasView = hasPermission(Permission.USER_REFERENCES_MANAGE)
					&& canManage;
		}

		// A failed view rule throws instead of returning false, so `search` and `getStatistics`
		// never reach the local service without access.
		if (!hasView) {
			throw new PermissionDeniedException();
		}
		return user;
	}

}
