package org.alnovel.security.marketplace;

import org.alnovel.entities.users.User;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.marketplace.AdWebShopSettingServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.marketplace.AdWebShopSettingService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Guards the web shop settings of a user: the owner views them with the web shop enabled and
 * edits them with the web shop managed; anyone else needs the web shop settings permissions over
 * the owner.
 */
@Security
public class AdWebShopSettingServiceSecurity extends BaseServiceSecurity implements AdWebShopSettingService {

    @Autowired
    private AdWebShopSettingServiceLocal adWebShopSettingService;

    @Override
    public AdWebShopSettingDTO getSetting(final UserLocatorVO owner) {
        // A null owner stands for the logged user, so the web shop enable permission is checked
        // against the logged user's own account.
        final User user = owner == null ? getLoggedUser() : userLocatorHandler.locate(owner).getUser();
        permissionOptionalValue(user).my(Permission.MY_WEB_SHOP_ENABLE).user(Permission.USER_WEB_SHOP_SETTINGS_VIEW).check();
        return adWebShopSettingService.getSetting(owner);
    }

    @Override
    public void save(final AdWebShopSettingDTO settings) throws FrameworkException {
        // Settings whose owner does not convert to a user are saved as the logged user's own, and
        // the manage check below runs against that user.
        User owner = conversionHandler.convert(User.class, settings.getOwner());
        if (owner == null) {
            owner = getLoggedUser();
        }
        permissionOptionalValue(owner).my(Permission.MY_WEB_SHOP_MANAGE).user(Permission.USER_WEB_SHOP_SETTINGS_MANAGE).check();
        adWebShopSettingService.save(settings);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }
}
