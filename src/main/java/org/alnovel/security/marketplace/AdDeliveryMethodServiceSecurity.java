/*
 * Guards ad delivery methods with permission checks on the method's owner, then hands the work to
 * the local service. View and list require MY_WEB_SHOP_ENABLE and USER_WEB_SHOP_SETTINGS_VIEW,
 * while creating, managing and deleting require MY_WEB_SHOP_MANAGE and
 * USER_WEB_SHOP_SETTINGS_MANAGE. Deletion skips the removed-from-owner test that blocks
 * management, so such methods can still be deleted.
 */
package org.alnovel.security.marketplace;

import java.util.List;

import org.alnovel.entities.marketplace.AdDeliveryMethod;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdDeliveryMethodServiceLocal;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.access.Permission;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodData;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.marketplace.AdDeliveryMethodService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AdDeliveryMethodServiceSecurity extends CRUDServiceSecurity<AdDeliveryMethodDTO, AdDeliveryMethod, AdDeliveryMethodData, UserLocatorVO> implements AdDeliveryMethodService {

    @Autowired
    private AdDeliveryMethodServiceLocal adDeliveryMethodService;

    public AdDeliveryMethodServiceSecurity() {
        super(AdDeliveryMethod.class);
    }

    /**
     * Only DELETE is special-cased; other operations keep the inherited rule, which goes through
     * doHasManageAccess and doHasViewAccess.
     */
    @Override
    public boolean canPerformOperation(AdDeliveryMethod entity, CRUDOperation operation) {
        // Deleting checks just the manage permissions, so a method whose isRemovedFromOwner is
        // true can be deleted even though doHasManageAccess refuses to manage it.
        if (operation == CRUDOperation.DELETE) {
            return actuallyHasManagePermission(entity);
        } else {
            return super.canPerformOperation(entity, operation);
        }
    }

    @Override
    public boolean doHasManageAccess(AdDeliveryMethod deliveryMethod) {
        // Methods removed from their owner can no longer be managed, only deleted
        if (deliveryMethod.isRemovedFromOwner() || !actuallyHasManagePermission(deliveryMethod)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean doHasViewAccess(AdDeliveryMethod deliveryMethod) {
        // Uses the same permission pair that list checks, so viewing one method and listing the
        // owner's methods agree.
        return permissionOptionalValue(deliveryMethod.getOwner())
                .my(Permission.MY_WEB_SHOP_ENABLE)
                .user(Permission.USER_WEB_SHOP_SETTINGS_VIEW)
                .granted();
    }

    @Override
    public boolean isAccessible(SessionData sessionData, AdDeliveryMethod entity) {
        // Uses USER_WEB_SHOP_VIEW with no MY_ permission, a different rule from doHasViewAccess.
        return permissionOptionalValue(entity.getOwner())
                .user(Permission.USER_WEB_SHOP_VIEW)
                .granted();
    }

    public List<AdDeliveryMethodVO> list(UserLocatorVO locator) {
        // A null locator means the logged user. The permission is checked on the resolved user,
        // but the original locator, which may be null, is passed to the implementation.
        final User user = locator == null ? getLoggedUser() : userLocatorHandler.locate(locator).getUser();
        permissionOptionalValue(user)
                .my(Permission.MY_WEB_SHOP_ENABLE)
                .user(Permission.USER_WEB_SHOP_SETTINGS_VIEW)
                .check();

        return adDeliveryMethodService.list(locator);
    }

    @Override
    protected void checkCreateNew(UserLocatorVO userLocatorVO) {
        User user = conversionHandler.convert(User.class, userLocatorVO);
        // When the locator converts to no user, the creator defaults to the logged user, as in
        // list.
        if (user == null) {
            user = getLoggedUser();
        }
        permissionOptionalValue(user)
                .my(Permission.MY_WEB_SHOP_MANAGE)
                .user(Permission.USER_WEB_SHOP_SETTINGS_MANAGE)
                .check();
    }

    @Override
    protected AdDeliveryMethodServiceLocal getImplementation() {
        return adDeliveryMethodService;
    }

    /**
     * Shared by the DELETE branch and doHasManageAccess, and it uses the same permission pair as
     * checkCreateNew.
     */
    private boolean actuallyHasManagePermission(final AdDeliveryMethod deliveryMethod) {
        return permissionOptionalValue(deliveryMethod.getOwner())
                .my(Permission.MY_WEB_SHOP_MANAGE)
                .user(Permission.USER_WEB_SHOP_SETTINGS_MANAGE)
                .granted();
    }
}
