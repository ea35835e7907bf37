/*
 * Guards user address operations with the actions profileFieldHandler reports for the owner's
 * ADDRESS profile field, then delegates to the local address service. View access needs the VIEW
 * action; a hidden address then also needs the separate hidden-view check, while any other address
 * needs a relation to the owner. Manage access needs EDIT or MANAGE_PRIVACY, and the owner must
 * not be removed. onBeforeSave rewrites the incoming DTO so a save can only change what the
 * caller's actions allow.
 */
package org.alnovel.security.users;

import java.util.Set;

import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.UserAddressServiceLocal;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.configurations.UserDataPrivacyConfiguration;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.UserAddressService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for user addresses
 */
@Security
public class UserAddressServiceSecurity extends
        CRUDServiceSecurity<UserAddressDTO, UserAddress, UserAddressData, UserAddressDataParams> implements
        UserAddressService {

    @Autowired
    private UserAddressServiceLocal userAddressService;
    /**
     * Source of the allowed actions on the ADDRESS profile field for a given user.
     */
    @Autowired
    private ProfileFieldHandler profileFieldHandler;

    public UserAddressServiceSecurity() {
        super(UserAddress.class);
    }

    @Override
    public boolean doHasManageAccess(final UserAddress address) {
        User user = address.getUser();
        if (user.isRemoved()) {
            return false;
        }
        final Set<ProfileFieldAction> actions = profileFieldHandler.getFieldActions(user, BasicProfileField.ADDRESS);
        return actions.contains(ProfileFieldAction.EDIT) || actions.contains(ProfileFieldAction.MANAGE_PRIVACY);
    }

    @Override
    public boolean doHasViewAccess(final UserAddress address) {
        boolean visible = profileFieldHandler.isAllowed(address.getUser(), BasicProfileField.ADDRESS, ProfileFieldAction.VIEW);
        if (!visible) {
            return false;
        }
        // Hidden addresses skip the relation test and rely only on canViewHidden for the owner.
        if (address.isHidden()) {
            return profileFieldHandler.canViewHidden(address.getUser());
        } else {
            return isRelatedToUser(address.getUser());
        }
    }

    @Override
    public UserAddressListData getAddressListData(final UserLocatorVO locator) {
        User user = conversionHandler.convert(User.class, locator);
        final Set<ProfileFieldAction> actions = profileFieldHandler.getFieldActions(user, BasicProfileField.ADDRESS);
        PermissionHelper.checkContains(actions, ProfileFieldAction.VIEW);
        return userAddressService.getAddressListData(locator);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final UserAddress entity) {
        return false;
    }

    @Override
    public void markAsDefault(final Long addressId) {
        UserAddress address = find(addressId);
        checkManageAccess(address);
        userAddressService.markAsDefault(addressId);
    }

    @Override
    protected void checkCreateNew(final UserAddressDataParams params) {
        User user = conversionHandler.convert(User.class, params.getUser());
        boolean canCreate = profileFieldHandler.isAllowed(user, BasicProfileField.ADDRESS, ProfileFieldAction.EDIT);
        if (!canCreate) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    protected UserAddressServiceLocal getImplementation() {
        return userAddressService;
    }

    @Override
    protected void onBeforeSave(final UserAddressDTO dto, final UserAddress address) {
        Set<ProfileFieldAction> actions = profileFieldHandler.getFieldActions(address.getUser(), BasicProfileField.ADDRESS);

        // Without privacy management, ignore the client hidden field: new addresses use the configured default privacy
        if (!actions.contains(ProfileFieldAction.MANAGE_PRIVACY)) {
            // Example: without MANAGE_PRIVACY, a new address gets hidden true exactly when the
            // owner's configured default privacy is HIDDEN_FOR_OTHER_USERS, whatever the client
            // sent.
            if (dto.isTransient()) {
                ConfigurationAccessor configuration = configurationHandler.getAccessor(address.getUser());
                boolean transientHidden = configuration.getDefaultAddressPrivacy() == UserDataPrivacyConfiguration.HIDDEN_FOR_OTHER_USERS;
                dto.setHidden(transientHidden);
            } else {
                // For updating, keep the existing value
                dto.setHidden(address.isHidden());
            }
        }
        // Without EDIT, the only action left is MANAGE_PRIVACY. fillExcluding is then called with
        // the stored address and the DTO, excluding hidden and version, so those two stay as set
        // above.
        if (!actions.contains(ProfileFieldAction.EDIT)) {
            conversionHandler.fillExcluding(address, dto, UserAddressDTO.HIDDEN, UserAddressDTO.VERSION);
        }
    }

}
