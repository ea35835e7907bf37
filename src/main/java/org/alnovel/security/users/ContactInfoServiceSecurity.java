/*
 * Decides who may view and manage users' contact infos. Both rules first require the owner's
 * product to allow a positive maximum number of contact infos. Viewing then requires the session
 * to relate to the owner, and managing requires the user contact-info-manage permission chained
 * with `my()`. The CRUD base class drives the `doHas*` and `checkCreateNew` hooks, and the image
 * security reuses `hasManageAccess`.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.ContactInfoServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.ContactInfoService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ContactInfoServiceSecurity
        extends
        CRUDServiceSecurity<ContactInfoDTO, ContactInfo, ContactInfoData, UserLocatorVO>
        implements ContactInfoService {

    @Autowired
    private ContactInfoServiceLocal contactInfoService;

    public ContactInfoServiceSecurity() {
        super(ContactInfo.class);
    }

    @Override
    public boolean doHasViewAccess(final ContactInfo contactInfo) {
        // View access depends only on the contact info's owning user, not on the contact info
        // itself.
        return canViewContactInfosOf(contactInfo.getUser());
    }

    @Override
    public ContactInfoListData getContactInfoListData(final UserLocatorVO locator, final boolean includeCustomOperations)
            throws FrameworkException {
        // The locator is converted to a user so the same view rule used for single entities also
        // gates the list data.
        final User user = conversionHandler.convert(User.class, locator);
        if (!canViewContactInfosOf(user)) {
            throw new PermissionDeniedException();
        }
        return contactInfoService.getContactInfoListData(locator, includeCustomOperations);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData,
            final ContactInfo contactInfo) {
        // This checks only that the session relates to the owner; the product limit is not applied
        // here.
        return sessionData.relatesTo(contactInfo.getUser());
    }

    @Override
    protected void checkCreateNew(final UserLocatorVO locator) {
        // Creation is judged against the target user named by the locator, using the manage rule.
        final User user = conversionHandler.convert(User.class, locator);
        if (!canManageContactInfosOf(user)) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    protected boolean doHasManageAccess(final ContactInfo contactInfo) {
        final User user = contactInfo.getUser();
        return canManageContactInfosOf(user);
    }

    @Override
    protected ContactInfoServiceLocal getImplementation() {
        return contactInfoService;
    }

    private boolean canManageContactInfosOf(final User user) {
        // The product limit is checked first, and `&&` short-circuits, so the permission chain is
        // skipped when contact infos are disabled.
        if (isContactInfoEnabled(user) && permission(user).user(Permission.USER_CONTACT_INFO_MANAGE).my().granted()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean canViewContactInfosOf(final User user) {
        // Relation to the user is needed even when contact infos are enabled for that user.
        if (isContactInfoEnabled(user) && getSessionData().relatesTo(user)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isContactInfoEnabled(final User user) {
        // The limit comes from the owner's member product accessor. For example, a maximum of 3
        // enables contact infos, while 0 or any negative value disables them.
        final int max = productsHandler.getAccessor(user).member().getMaxContactInfos();
        if (max > 0) {

            return true;
        }
        return false;
    }

}
