/*
 * Enforces network permissions around the local network service, which does the actual work. Each
 * public operation checks the session's permissions and then delegates. Global configuration
 * permissions grant full view or manage rights. Otherwise, creating a network needs the networks
 * register permission, and an existing network needs the specific networks manage permission for
 * that entity. Searches are narrowed to the caller's managed networks unless the caller is a
 * global admin. The default network flag is protected on save from callers without global
 * configuration manage. The protected overrides supply the CRUD base class with its creation,
 * access, customization and save hooks, and with this implementation.
 */
package org.alnovel.security.system;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.NetworkServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.networks.BasicNetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkDTO;
import org.alnovel.model.system.networks.NetworkData;
import org.alnovel.model.system.networks.NetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.system.networks.NetworkSearchData;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.system.networks.NetworkWithInitialDataData;
import org.alnovel.model.users.groups.AdminGroupVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.NetworkService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class NetworkServiceSecurity extends CRUDServiceSecurity<NetworkDTO, Network, NetworkData, Void> implements NetworkService {

    @Autowired
    private NetworkServiceLocal networkService;

    /**
     * Registers Network as the entity type that the CRUD base class works with.
     */
    public NetworkServiceSecurity() {
        super(Network.class);
    }

    @Override
    public Long createWithData(final NetworkDTO network, final NetworkInitialDataDTO data)
            throws FrameworkException {
        // Creation takes no parameters, so the Void argument is passed as null.
        checkCreateNew(null);
        return networkService.createWithData(network, data);
    }

    @Override
    public boolean doHasViewAccess(final Network entity) {
        // View permission on the global configuration grants access to every network; otherwise
        // the specific networks manage permission must grant this particular entity.
        if (hasPermission(Permission.GLOBAL_CONFIGURATION_VIEW)) {
            return true;
        }
        return permission(Permission.SPECIFIC_NETWORKS_MANAGE).value(entity).granted();
    }

    @Override
    public NetworkWithInitialDataData getDataForNewWithData() throws FrameworkException {
        checkCreateNew(null);
        return networkService.getDataForNewWithData();
    }

    @Override
    public NetworkInitialDataDTO getInitialData(final BasicNetworkInitialDataDTO basicData)
            throws FrameworkException {
        checkCreateNew(null);
        return networkService.getInitialData(basicData);
    }

    @Override
    public NetworkSearchData getSearchData() {
        // Search data needs at least one of global configuration manage, specific networks manage
        // or networks register.
        checkView();
        final NetworkSearchData data = networkService.getSearchData();
        // Editable with the configuration manage or networks register permission
        data.setEditable(hasPermission(Permission.GLOBAL_CONFIGURATION_MANAGE, Permission.NETWORKS_REGISTER));
        return data;
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final Network entity) {
        // Returns false for every session and network, whatever permissions the session holds.
        return false;
    }

    @Override
    public String resolveNetworkUrl(final NetworkVO networkVO) throws FrameworkException {
        final User loggedUser = getLoggedUser();
        // A null logged user and a non-global user are refused alike.
        if ((loggedUser == null) || !loggedUser.isGlobal()) {
            // Only global users can resolve network urls
            throw new PermissionDeniedException();
        }
        // Check the admin can access it
        final Network network = networkService.findEnabled(networkVO);
        // When no enabled network matches, the group check is skipped and the call goes on to the
        // local service.
        if (network != null) {
            final AdminGroup group = (AdminGroup) loggedUser.getGroup();
            // The group is cast to AdminGroup. A group with a non-null admin type passes, while a
            // group without one passes only if the network is among its managed networks.
            if ((group.getAdminType() == null) && !group.getManagedNetworks().contains(network)) {
                throw new PermissionDeniedException();
            }
        }
        return networkService.resolveNetworkUrl(networkVO);
    }

    @Override
    public Page<NetworkVO> search(final NetworkQuery query) {
        checkView();
        // If the admin is not global, restrict the results to the networks he manages
        if (!isGlobalAdmin()) {
            query.setManagedByGroup(new AdminGroupVO(getLoggedUser().getGroup().getId()));
        }
        return networkService.search(query);
    }

    @Override
    protected void checkCreateNew(final Void params) {
        // Either permission is enough; the same rule guards createWithData, getDataForNewWithData
        // and getInitialData.
        checkPermission(Permission.GLOBAL_CONFIGURATION_MANAGE, Permission.NETWORKS_REGISTER);
    }

    @Override
    protected void customizeData(final NetworkData data) {
        // Only global configuration manage lets the edit data offer the default network option.
        data.setCanSetDefault(hasPermission(Permission.GLOBAL_CONFIGURATION_MANAGE));
    }

    @Override
    protected boolean doHasManageAccess(final Network entity) {
        if (hasPermission(Permission.GLOBAL_CONFIGURATION_MANAGE)) {
            return true;
        } else if (entity.isTransient()) {
            return hasPermission(Permission.NETWORKS_REGISTER);
        } else {
            return permission(Permission.SPECIFIC_NETWORKS_MANAGE).value(entity).granted();
        }
    }

    @Override
    protected NetworkServiceLocal getImplementation() {
        return networkService;
    }

    @Override
    protected void onBeforeSave(final NetworkDTO dto, final Network entity) {
        // Without global configuration manage, a new network is forced to non-default, and an
        // existing one keeps its stored flag, so any change sent in the DTO is discarded.
        if (!hasPermission(Permission.GLOBAL_CONFIGURATION_MANAGE)) {
            // The defaultNetwork property can only be updated with that permission
            dto.setDefaultNetwork(entity.isTransient() ? false : entity.isDefaultNetwork());
        }
    }

    private void checkView() {
        // Any one of the three network permissions allows viewing.
        checkPermission(Permission.GLOBAL_CONFIGURATION_MANAGE, Permission.SPECIFIC_NETWORKS_MANAGE, Permission.NETWORKS_REGISTER);
    }

}
