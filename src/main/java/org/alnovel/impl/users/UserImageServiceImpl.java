/*
 * Manages the ordered profile images of a user on top of the generic owned-image base, which the
 * constructor configures with the user image nature, the entity and VO types and the query path
 * from an image to its owner. Order numbers start at one, new imports go after the existing ones,
 * and the maximum count comes from the user's product.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.QUserImage;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserImage;
import org.alnovel.impl.system.BaseOwnedImageServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.users.users.UserImageVO;
import org.alnovel.model.users.users.UserImagesListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.springframework.stereotype.Service;

@Service
public class UserImageServiceImpl extends BaseOwnedImageServiceImpl<User, UserImage, UserImageVO, QUserImage> implements UserImageServiceLocal {

    public UserImageServiceImpl() {
        // The last argument is the path from an image to its owning user.
        super(ImageNature.USER, User.class, UserImage.class, UserImageVO.class, QUserImage.userImage, QUserImage.userImage.user());
    }

    @Override
    public void addImage(User user, UserImage image) {
        doAddImage(user, image);
    }

    @Override
    public UserImageVO getFirst(UserLocatorVO locator) throws FrameworkException {
        User user = userLocatorHandler.locate(locator).getUser();
        QUserImage userImage = QUserImage.userImage;
        // Lowest order first, which is the same ordering listByCategory uses.
        return from(userImage).where(userImage.user().eq(user)).orderBy(userImage.order.asc()).singleResult(UserImageVO.class, userImage);
    }

    @Override
    public UserImagesListData getListData(UserLocatorVO locator) throws FrameworkException {
        UserImagesListData data = new UserImagesListData();
        User user = conversionHandler.convert(User.class, locator);
        data.setMaxImages(resolveMaxImages(user.getId()));
        boolean userIsRemoved = user.isRemoved();
        // Images of removed users can still be listed but not managed.
        data.setCanManage(!userIsRemoved);
        data.setImages(list(user.getId()));
        return data;
    }

    @Override
    public Long importTempImage(final User user, final TempImage temp) {
        // Checked before anything changes, so a full gallery stops the import.
        validateMaxImages(user.getId());
        final UserImage image = conversionHandler.convert(UserImage.class, temp);
        image.setOwner(user);
        // Example: with 3 images already stored, the new one gets order 4.
        image.setOrder(count(user.getId()) + 1);
        tempImageService.move(temp, image);
        flush();
        List<UserImage> images = user.getImages();
        // The in-memory list may be null for a user without images; it is created and set on the
        // user so the new image is kept in it.
        if (images == null) {
            images = new ArrayList<UserImage>();
            user.setImages(images);
        }
        images.add(image);
        // The condition passed holds only while the user has no main image yet.
        setFirstImage(image, user, () -> user.getImage() == null);
        return image.getId();
    }

    @Override
    public void importTempImages(User user) {
        importTempImages(user, user.getUploadedImages());
    }

    @Override
    public List<UserImage> listByCategory(final User user) {
        final QUserImage userImage = QUserImage.userImage;
        return from(userImage).where(userImage.user().eq(user)).orderBy(userImage.order.asc()).list(userImage);
    }

    @Override
    public void saveOrder(final UserLocatorVO locator, final List<Long> imageIds) {
        final User user = userLocatorHandler.locate(locator).getUser();
        saveOrder(user.getId(), imageIds);
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        QUserImage userImage = QUserImage.userImage;
        networkPathRegistry.register(userImage.user().network());
    }

    @Override
    protected int resolveMaxImages(Long ownerId) {
        User user = find(User.class, ownerId);
        // The limit is taken from the product resolved for the user, not from the user itself.
        return productsHandler.getAccessor(user).product().getMaxProfileImages();
    }
}
