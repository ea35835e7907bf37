/*
 * Controls access to service interceptors. Viewing and managing require the system configuration
 * view or manage permission plus a session bound to a network, and these two private checks back
 * the list, order, create and per-entity access hooks. Disabling every interceptor in a network
 * works the other way round: it is allowed only from a session with no network, and only with
 * manage access to the target network as judged by the network security service. Allowed calls are
 * delegated to the local interceptor service.
 */
package org.alnovel.security.system;

import java.util.List;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.ServiceInterceptor;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ServiceInterceptorServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.interceptors.ServiceInterceptorDTO;
import org.alnovel.model.system.interceptors.ServiceInterceptorData;
import org.alnovel.model.system.interceptors.ServiceInterceptorVO;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.ServiceInterceptorService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security aware {@link ServiceInterceptorService} implementation
 * 
 */
@Security
public class ServiceInterceptorServiceSecurity extends CRUDServiceSecurity<ServiceInterceptorDTO, ServiceInterceptor, ServiceInterceptorData, Void>
        implements ServiceInterceptorService {
    @Autowired
    private ServiceInterceptorServiceLocal serviceInterceptorService;
    @Autowired
    private NetworkServiceSecurity networkServiceSecurity;

    public ServiceInterceptorServiceSecurity() {
        super(ServiceInterceptor.class);
    }

    @Override
    public void disableAllInterceptorsInNetwork(NetworkVO vo) throws FrameworkException {
        // A network-bound session is denied here before the network is even resolved, so only a
        // session without a network gets further.
        if (getSessionData().getNetwork() != null) {
            throw new PermissionDeniedException();
        }
        // The value object is converted into the network entity so the network security service
        // can judge manage access on it.
        Network network = conversionHandler.convert(Network.class, vo);
        if (!networkServiceSecurity.hasManageAccess(network)) {
            throw new PermissionDeniedException();
        }
        serviceInterceptorService.disableAllInterceptorsInNetwork(vo);
    }

    @Override
    public boolean doHasViewAccess(final ServiceInterceptor entity) {
        return canView();
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final ServiceInterceptor entity) {
        // Returns true for any session and entity, so per-entity restriction rests on the view and
        // manage checks alone.
        return true;
    }

    @Override
    public List<ServiceInterceptorVO> list() throws FrameworkException {
        if (!canView()) {
            throw new PermissionDeniedException();
        }
        return serviceInterceptorService.list();
    }

    @Override
    public void saveOrder(final List<Long> ids) throws FrameworkException {
        if (!canManage()) {
            throw new PermissionDeniedException();
        }
        serviceInterceptorService.saveOrder(ids);
    }

    @Override
    protected void checkCreateNew(final Void params) {
        if (!canManage()) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    protected boolean doHasManageAccess(final ServiceInterceptor entity) {
        return canManage();
    }

    @Override
    protected CRUDServiceLocal<ServiceInterceptor, ServiceInterceptorDTO, ServiceInterceptorData, Void> getImplementation() {
        return serviceInterceptorService;
    }

    /**
     * Both the manage permission and a network in the session are needed. For example, a session
     * holding the permission but with a null network gets false.
     */
    private boolean canManage() {
        final SessionData sessionData = getSessionData();
        if (!sessionData.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE)) {
            return false;
        }
        final Network network = sessionData.getNetwork();
        if (network == null) {
            return false;
        }
        return true;
    }

    private boolean canView() {
        final SessionData sessionData = getSessionData();
        if (!sessionData.hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW)) {
            return false;
        }
        final Network network = sessionData.getNetwork();
        if (network == null) {
            return false;
        }
        return true;
    }
}
