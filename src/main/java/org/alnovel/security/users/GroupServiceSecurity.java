/*
 * Guards group operations by checking session permissions and per-group access before handing each
 * call to the local group service. Public methods convert the incoming value object to a
 * BasicGroup entity, run a view or manage check on it, then forward the original value object to
 * groupService. The view and manage hooks themselves ask groupService whether the group can be
 * viewed or managed. isAccessible decides visibility for a session in layers: disabled groups
 * first, then guest paths (accessible groups, initial groups, SMS registration) or logged-user
 * paths (registration groups, own group, accessible groups and their group sets).
 */
package org.alnovel.security.users;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.alnovel.entities.system.RegisterSmsOperationConfiguration;
import org.alnovel.entities.system.SmsChannelConfiguration;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.GroupServiceLocal;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.configurations.ActiveConfigurationForGroupsData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.groups.AdminGroupData;
import org.alnovel.model.users.groups.BasicGroupDTO;
import org.alnovel.model.users.groups.BasicGroupData;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSearchData;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.GroupService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class GroupServiceSecurity extends
		CRUDServiceSecurity<BasicGroupDTO, BasicGroup, BasicGroupData, BasicGroupNature> implements GroupService {

	@Autowired
	private GroupServiceLocal groupService;
	@Autowired
	private ProductServiceSecurity productServiceSecurity;

	public GroupServiceSecurity() {
		super(BasicGroup.class);
	}

	@Override
	public boolean canPerformOperation(BasicGroup entity, CRUDOperation operation) {
		// Deletion first requires the user-configuration manage permission; every other operation
		// goes straight to the base check.
		if (operation == CRUDOperation.DELETE) {
			checkPermission(Permission.USER_CONFIGURATION_MANAGE);
		}
		return super.canPerformOperation(entity, operation);
	}

	@Override
	public void changeConfiguration(final BasicGroupVO basicGroupVO, final ConfigurationVO configurationVO)
			throws FrameworkException {
		// The entity is built only to run the manage check; the service still receives the
		// original value object.
		final BasicGroup group = conversionHandler.convert(BasicGroup.class, basicGroupVO);
		if (!hasManageAccess(group)) {
			throw new PermissionDeniedException();
		}
		groupService.changeConfiguration(basicGroupVO, configurationVO);
	}

	@Override
	public boolean doHasViewAccess(BasicGroup entity) {
		return groupService.canView(entity);
	}

	@Override
	public ActiveConfigurationForGroupsData getActiveConfiguration(final BasicGroupVO basicGroupVO)
			throws EntityNotFoundException {

		// As in changeConfiguration, conversion serves only the view check before delegating with
		// the value object.
		final BasicGroup basicGroup = conversionHandler.convert(BasicGroup.class, basicGroupVO);
		checkViewAccess(basicGroup);
		return groupService.getActiveConfiguration(basicGroupVO);
	}

	@Override
	public GroupSearchData getSearchData() {
		final SessionData sessionData = getSessionData();
		// Either permission is enough to search, while create and remove flags depend only on the
		// manage permission, so a viewer without it gets search data with both flags false.
		final boolean canSearch = sessionData.hasPermission(Permission.USER_CONFIGURATION_VIEW)
				|| sessionData.hasPermission(Permission.ACCESSIBLE_GROUPS_VIEW);
		if (!canSearch) {
			throw new PermissionDeniedException();
		}
		final boolean canManage = sessionData.hasPermission(Permission.USER_CONFIGURATION_MANAGE);

		final GroupSearchData data = groupService.getSearchData();
		data.setCanCreateNew(canManage);
		data.setCanRemove(canManage);
		return data;
	}

	@Override
	public boolean isAccessible(final SessionData sessionData, final BasicGroup basicGroup) {
		// A BasicGroup that is not a Group yields null here, which skips the enabled check below
		// and can never match an SMS registration group.
		final Group group = basicGroup instanceof Group ? (Group) basicGroup : null;

		// A disabled group is hidden from every session except admin and system ones.
		if (group != null && !group.isEnabled() && !(sessionData.isAdmin() || sessionData.isSystem())) {
			return false;
		}

		// For a user group its group set is also tested below, so access granted on the set covers
		// the group.
		GroupSet groupSet = null;
		if (group instanceof UserGroup) {
			groupSet = ((UserGroup) group).getGroupSet();
		}

		if (sessionData.isGuest()) {
			// Check if the guest is accessing a specific group, or the anonymous registration page
			final Collection<BasicGroup> accessibleGroups = sessionData.getAccessibleBasicGroups();
			if (accessibleGroups.contains(basicGroup) || accessibleGroups.contains(groupSet)) {
				return true;
			} else {
				// Check if it is an initial group
				if (sessionData.getConfiguration().getPossibleInitialGroups().contains(basicGroup)) {
					return true;
				} else {
					// Check if it is sms registration
					if (sessionData.getChannel().isSms()) {

						// The cast relies on the SMS channel check above; only on that channel is
						// the configuration read as SmsChannelConfiguration.
						SmsChannelConfiguration smsChannelConfiguration = (SmsChannelConfiguration) sessionData
								.getChannelConfiguration();
                        // Only register operations are considered, and the first whose group
                        // equals the requested group grants access.
                        for (final SmsOperationConfiguration op : smsChannelConfiguration.getOperations()) {
                            if (op instanceof RegisterSmsOperationConfiguration) {
                                final UserGroup registrationGroup = ((RegisterSmsOperationConfiguration) op)
                                        .getGroup();
                                if (group != null && group.equals(registrationGroup)) {
                                    return true;
                                }
                            }
                        }
					}
					// Not found
					return false;
				}
			}
		} else {
			// Check if it is broker registration
			if (sessionData.isMember()) {
				// A member whose member-or-broker products list user registration groups may
				// access those groups; an empty or null set skips this check.
				final Set<UserGroup> userRegistration = sessionData.getProducts().memberOrBroker()
						.getUserRegistrationGroups();
				if (CollectionHelper.isNotEmpty(userRegistration)) {
					if (userRegistration.contains(basicGroup)) {
						return true;
					}
				}
			}
			// Made it this far - check if this is the current or a configured group for the current user

			// Check if it is the same group as the logged in user
			final Group loggedGroup = sessionData.getGroup();
			// The logged user's own group is always accessible to them.
			if (loggedGroup != null && loggedGroup.equals(basicGroup)) {
				return true;
			}
			// Not the logged group - check if it accessible to the logged group
			final Set<BasicGroup> allAccessibleBasicGroups = new HashSet<BasicGroup>();
			// Each accessible group is added along with the group set of every user group, so a
			// match on either the requested group or its set grants access.
			for (BasicGroup current : groupsHandler.getAllAccessibleBasicGroups()) {
				allAccessibleBasicGroups.add(current);
				if (current instanceof UserGroup) {
					UserGroup userGroup = (UserGroup) current;
					allAccessibleBasicGroups.add(userGroup.getGroupSet());
				}
			}
			if (allAccessibleBasicGroups.contains(basicGroup) || allAccessibleBasicGroups.contains(groupSet)) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public Page<BasicGroupVO> search(final BasicGroupQuery query) {
		// Both view permissions that getSearchData accepts are passed here.
		checkPermission(Permission.USER_CONFIGURATION_VIEW, Permission.ACCESSIBLE_GROUPS_VIEW);
		return groupService.search(query);
	}

	@Override
	protected void checkCreateNew(final BasicGroupNature params) {
		checkPermission(Permission.USER_CONFIGURATION_MANAGE);
	}

	@Override
	protected void customizeData(final BasicGroupData data) {
		if (data instanceof AdminGroupData) {
			final AdminGroupData adminData = (AdminGroupData) data;
			// Only a persisted admin group is reloaded to tell whether its admin product is
			// viewable; for a new group the flag is left as the data came.
			if (data.getDto().isPersistent()) {
				final AdminGroup group = find(AdminGroup.class, data.getDto().getId());
				adminData.setCanViewProduct(productServiceSecurity.hasViewAccess(group.getAdminProduct()));
			}
		}
	}

	@Override
	protected boolean doHasManageAccess(final BasicGroup entity) {
		return groupService.canManage(entity);
	}

	@Override
	protected GroupServiceLocal getImplementation() {
		return groupService;
	}
}
