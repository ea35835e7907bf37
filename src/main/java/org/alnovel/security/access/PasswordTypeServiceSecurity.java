/*
 * Secures password type CRUD and listing, with view and manage gated by the user configuration
 * permissions passed to the superclass and per-entity access decided in isAccessible. A guest may
 * access the channel's access password, or any password configured for one of the possible initial
 * groups. A logged user may access a type when holding password management together with a product
 * action for it, when it is among their own configured passwords, or when holding specific
 * configuration management.
 */
package org.alnovel.security.access;

import java.util.List;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.users.QProductPasswordAction;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.access.PasswordTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeData;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.access.PasswordTypeService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security checks for {@link PasswordTypeService}
 * 
 * @see PasswordTypeServiceLocal
 */
@Security
public class PasswordTypeServiceSecurity extends SimpleCRUDServiceSecurity<PasswordTypeDTO, PasswordType, PasswordTypeData, Void> implements PasswordTypeService {

    /**
     * Static query path whose enable, change and reset properties name the flags read from product
     * password actions.
     */
    static final QProductPasswordAction ppa = QProductPasswordAction.productPasswordAction;
    @Autowired
    private PasswordTypeServiceLocal passwordTypeService;

    public PasswordTypeServiceSecurity() {
        // Entity class, then the view permission, then the manage permission used by the inherited
        // CRUD checks.
        super(PasswordType.class, Permission.USER_CONFIGURATION_VIEW, Permission.USER_CONFIGURATION_MANAGE);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final PasswordType entity) {
        if (sessionData.isGuest()) {
            // On guest mode, verifies the access password and the possible
            // groups passwords
            if (entity.equals(sessionData.getChannelConfiguration().getAccessPassword())) {
                return true;
            } else {
                // Each possible initial group's configuration is searched in turn, and the first
                // match grants access. An empty list of groups leaves the guest with only the
                // access password.
                final List<UserGroup> initialGroups = sessionData.getConfiguration().getPossibleInitialGroups();
                for (final UserGroup initialGroup : initialGroups) {
                    final ConfigurationAccessor configAccessor = configurationHandler.getAccessor(initialGroup);
                    if (configAccessor.getPasswords().contains(entity)) {
                        return true;
                    }
                }
                return false;
            }
        } else if ((sessionData.hasPermission(Permission.USER_PASSWORDS_MANAGE) && hasPasswordActionAccess(sessionData, entity)) || sessionData.getConfiguration().getPasswords().contains(entity) || sessionData.hasPermission(Permission.SPECIFIC_CONFIGURATION_MANAGE)) {
            // When a user, verify the password management actions, the own configured passwords or the configuration management permission
            return true;
        } else {
            // A logged user failing all three tests above is refused.
            return false;
        }

    }

    @Override
    public List<PasswordTypeVO> list() {
        // Listing requires the view permission before any type is returned.
        checkViewPermission();
        return passwordTypeService.list();
    }

    @Override
    protected PasswordTypeServiceLocal getImplementation() {
        // Supplies the local service that the inherited CRUD operations delegate to.
        return passwordTypeService;
    }

    private boolean hasPasswordActionAccess(final SessionData sessionData, final PasswordType entity) {
        // Starts false, so a type with no entry in the product's user password actions grants
        // nothing. For example, a product that sets only reset for this type yields true.
        boolean hasAccess = false;
        final ProductsAccessor accessor = sessionData.getProducts();
        final BooleanProperties userPasswordAction = accessor.userManagement().getUserPasswordActions().get(entity);
        if (userPasswordAction != null) {
            hasAccess |= userPasswordAction.isSet(ppa.enable) || userPasswordAction.isSet(ppa.change) || userPasswordAction.isSet(ppa.reset);
        }
        return hasAccess;
    }
}
