/*
 * Decides who may create, read, rename and remove temporary images. An existing image with a user
 * is open to that user or to the owner set in the invocation context under the tempOwner
 * attribute; an image without a user is open only to guests. Creating and listing use a separate
 * check. Guests pass only when the configuration allows guest images and some initial group can
 * edit an image field at registration. Others pass through one of several permissions or the raw
 * file security service. Allowed calls go to the local temp image service.
 */
package org.alnovel.security.system;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.QProductMyProfileField;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.TempImageServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.images.TempImageVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.system.TempImageService;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security layer for {@link TempImageService}
 * 
 */
@Security
public class TempImageServiceSecurity extends BaseServiceSecurity implements TempImageService, ImageServiceSecurity<TempImage, TempImageVO, String> {

    @Autowired
    private TempImageServiceLocal tempImageService;
    @Autowired
    private RawFileServiceSecurity tempFileServiceSecurity;

    public void checkPermission(final Long id) {
        // The image is loaded first so its owner can be compared with the session.
        final TempImage image = find(TempImage.class, id);
        if (!hasPermission(image)) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    public TempImageServiceLocal getServiceImpl() {
        return tempImageService;
    }

    @Override
    public boolean hasManageAccess(final TempImage image) {
        return hasPermission(image);
    }

    @Override
    public List<TempImageVO> list(final String guestKey) throws FrameworkException {
        checkPermissionForNew();
        return tempImageService.list(guestKey);
    }

    @Override
    public TempImageVO load(final Long id) throws FrameworkException {
        checkPermission(id);
        return tempImageService.load(id);
    }

    @Override
    public TempImageVO loadByKey(final String key) throws FrameworkException {
        // The image must be loaded by key to learn its id, so the permission check runs after
        // loading but before the result is returned.
        final TempImageVO imageVO = tempImageService.loadByKey(key);
        checkPermission(imageVO.getId());
        return imageVO;
    }

    @Override
    public void remove(final Long id) throws FrameworkException {
        checkPermission(id);
        tempImageService.remove(id);
    }

    @Override
    public void removeAll(final List<Long> ids) {
        // Every id is checked before anything is removed, so one denied id stops the whole batch
        // with no image removed.
        for (final Long id : ids) {
            checkPermission(id);
        }
        tempImageService.removeAll(ids);
    }

    @Override
    public TempImageVO save(final String param, final String name, final SerializableInputStream contents, final String contentType) throws FrameworkException {
        checkPermissionForNew();
        return tempImageService.save(param, name, contents, contentType);
    }

    @Override
    public void saveName(final Long id, final String name) throws FrameworkException {
        checkPermission(id);
        tempImageService.saveName(id, name);
    }

    /**
     * Checks whether a new temporary image may be created
     */
    protected void checkPermissionForNew() {
        final SessionData sessionData = getSessionData();
        if (sessionData.isGuest()) {
            // Only whether the configured guest limit is positive is tested here; zero or a
            // negative value denies guests outright.
            final int max = sessionData.getConfiguration().getMaxGuestTempImages();
            if (max <= 0) {
                throw new PermissionDeniedException();
            }
            // Allowed only when some possible initial group has an image field editable at registration
            for (final UserGroup group : sessionData.getConfiguration().getPossibleInitialGroups()) {
                // For each possible initial group, the fields editable at registration come from
                // that group's product. An image basic field, or a custom field of image type, is
                // enough to allow the upload.
                final Set<ProfileField> fieldsForRegistration = productsHandler.getAccessor(group).product().getMyProfileFields().keysSet(QProductMyProfileField.productMyProfileField.editableAtRegistration);
                for (final ProfileField field : fieldsForRegistration) {
                    if (BasicProfileField.IMAGE == field) {
                        return;
                    }
                    if (field instanceof UserCustomField && ((UserCustomField) field).getType() == CustomFieldType.IMAGE) {
                        return;
                    }
                }
            }
            // Reached when no initial group offers an image field at registration, including when
            // there are no possible initial groups.
            throw new PermissionDeniedException();
        }
        final ProductsAccessor products = sessionData.getProducts();
        // Any one of these five permissions allows a new temp image directly. For example, a user
        // who may only manage their own ads passes here.
        if (products.product().hasPermission(Permission.USERS_REGISTER) || products.product().hasPermission(Permission.MY_ADS_MANAGE) || products.product().hasPermission(Permission.MY_WEB_SHOP_MANAGE) ||
                products.product().hasPermission(Permission.USER_ADS_MANAGE) || products.product().hasPermission(Permission.USER_WEB_SHOP_MANAGE)) {
            return;
        }
        // Without those permissions, the decision falls to the raw file security service's check
        // for new temporary files of image type.
        tempFileServiceSecurity.checkPermissionForNewTemp(CustomFieldType.IMAGE);
    }

    protected boolean hasPermission(final TempImage image) {
        final SessionData sessionData = getSessionData();
        if (image.getByUser() != null) {
            // The owner is compared both with the logged user and with the tempOwner attribute of
            // the current invocation context.
            return ObjectHelper.isOneOf(image.getByUser(), sessionData.getLoggedUser(), InvocationContext.get().getAttribute("tempOwner"));
        } else {
            return sessionData.isGuest();
        }
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return new BaseEntityCheck<TempImage>(TempImage.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final TempImage image) {
                // Visibility reuses the ownership rule, so entity checks agree with the explicit
                // permission checks.
                return TempImageServiceSecurity.this.hasPermission(image);
            }
        };
    }
}
