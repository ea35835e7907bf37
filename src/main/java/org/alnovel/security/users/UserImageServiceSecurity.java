/*
 * Wraps the local user-image service with access checks, then delegates each image operation to
 * userImageService. Reads call checkRelatesToUser for the owning user. getFirst, getListData and
 * list also require VIEW permission on the IMAGE profile field through profileFieldHandler. Writes
 * require EDIT permission on that field for the owning user, who is found by user id or through
 * the image. A failed check throws PermissionDeniedException, except that list returns an empty
 * list and hasManageAccess returns false.
 */
package org.alnovel.security.users;

import java.util.Collections;
import java.util.List;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserImage;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.UserImageServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserImageVO;
import org.alnovel.model.users.users.UserImagesListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.system.ImageServiceSecurity;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.users.UserImageService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class UserImageServiceSecurity extends BaseServiceSecurity implements UserImageService, ImageServiceSecurity<UserImage, UserImageVO, Long> {

    @Autowired
    private UserImageServiceLocal userImageService;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;

    @Override
    public UserImageVO getFirst(final UserLocatorVO user) throws FrameworkException {
        final BasicUser basicUser = checkRelatesToUser(user);
        if (!profileFieldHandler.isAllowed(basicUser, BasicProfileField.IMAGE, ProfileFieldAction.VIEW)) {
            throw new PermissionDeniedException();
        }
        return userImageService.getFirst(user);
    }

    @Override
    public UserImagesListData getListData(final UserLocatorVO user) throws FrameworkException {
        final BasicUser basicUser = checkRelatesToUser(user);
        if (!profileFieldHandler.isAllowed(basicUser, BasicProfileField.IMAGE, ProfileFieldAction.VIEW)) {
            throw new PermissionDeniedException();
        }
        final UserImagesListData data = userImageService.getListData(user);
        // The security layer can only narrow the local flag. For example, true from the service
        // combined with a caller lacking EDIT permission gives false, while false from the service
        // stays false.
        data.setCanManage(data.isCanManage() && canManageUserImage(basicUser.getUser()));
        return data;
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // No entity check is supplied, because each method here makes its own checks.
        return null;
    }

    @Override
    public UserImageServiceLocal getServiceImpl() {
        return userImageService;
    }

    @Override
    public boolean hasManageAccess(final UserImage image) {
        // Turns the throwing check into a boolean for ImageServiceSecurity callers. Only
        // PermissionDeniedException maps to false, and any other exception propagates.
        try {
            checkMangesUserImages(image.getUser());
            return true;
        } catch (final PermissionDeniedException e) {
            return false;
        }
    }

    @Override
    public List<UserImageVO> list(final Long userId) throws FrameworkException {
        // As in getFirst and getListData, the relation check is followed by the image field
        // VIEW check. When the image field can't be viewed, no images are listed, so a profile
        // link's popup shows none.
        final BasicUser basicUser = checkRelatesToUser(new UserVO(userId));
        if (!profileFieldHandler.isAllowed(basicUser, BasicProfileField.IMAGE, ProfileFieldAction.VIEW)) {
            return Collections.emptyList();
        }
        return userImageService.list(userId);
    }

    @Override
    public UserImageVO load(final Long id) throws EntityNotFoundException {
        checkView(id);
        return userImageService.load(id);
    }

    @Override
    public UserImageVO loadByKey(final String key) throws EntityNotFoundException {
        // Only the key is known, so the image is loaded first and its id is then checked before
        // the image is returned.
        final UserImageVO image = userImageService.loadByKey(key);
        checkView(image.getId());
        return image;
    }

    @Override
    public void remove(final Long id) {
        checkManage(id);
        userImageService.remove(id);
    }

    @Override
    public UserImageVO save(final Long userId, final String name, final SerializableInputStream contents, final String contentType) {
        // No image exists yet, so permission is checked against the target user id.
        checkMangesUserImages(userId);
        return userImageService.save(userId, name, contents, contentType);
    }

    @Override
    public void saveName(final Long id, final String name) {
        checkManage(id);
        userImageService.saveName(id, name);
    }

    @Override
    public void saveOrder(final Long userId, final List<Long> imageIds) throws FrameworkException {
        checkMangesUserImages(userId);
        userImageService.saveOrder(userId, imageIds);
    }

    /**
     * EDIT on the IMAGE field is the single management rule, shared by getListData's flag and
     * every write check.
     */
    private boolean canManageUserImage(final User user) {
        return profileFieldHandler.isAllowed(user, BasicProfileField.IMAGE, ProfileFieldAction.EDIT);
    }

    /**
     * Removing and renaming are authorized against the user who owns the image, not against the
     * image id.
     */
    private void checkManage(final Long imageId) {
        final UserImage image = find(UserImage.class, imageId);
        checkMangesUserImages(image.getUser());
    }

    private void checkMangesUserImages(final Long userId) {
        final User user = find(User.class, userId);
        checkMangesUserImages(user);
    }

    private void checkMangesUserImages(final User user) {
        if (!canManageUserImage(user)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Viewing a single image by id or key needs only the relation to its owner, without the IMAGE
     * field VIEW check that the locator-based reads apply.
     */
    private void checkView(final Long imageId) {
        final UserImage image = find(UserImage.class, imageId);
        checkRelatesToUser(image.getUser());
    }

}
