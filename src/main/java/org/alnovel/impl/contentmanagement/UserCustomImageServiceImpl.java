/*
 * Manages custom images owned by users, on top of the generic custom image base. It is bound to
 * the USER_CUSTOM image nature and to the user link of the image query type. Saving through save
 * and removing through remove(IEntity) both check first that the owning user is not removed; for a
 * removed user they throw IllegalActionException. The listing reports the same rule as canManage.
 * The image limit comes from the product settings of the user.
 */
package org.alnovel.impl.contentmanagement;

import com.mysema.commons.lang.CloseableIterator;

import org.alnovel.entities.users.QUserCustomImage;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomImage;
import org.alnovel.impl.system.BaseCustomImageServiceImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IEntity;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.users.users.UserCustomImageVO;
import org.alnovel.model.users.users.UserCustomImagesListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.server.utils.SerializableInputStream;
import org.springframework.stereotype.Service;

@Service
public class UserCustomImageServiceImpl extends BaseCustomImageServiceImpl<UserCustomImage, UserCustomImageVO, User, QUserCustomImage> implements UserCustomImageServiceLocal {

    public UserCustomImageServiceImpl() {
        super(ImageNature.USER_CUSTOM, UserCustomImage.class, User.class, UserCustomImageVO.class, QUserCustomImage.userCustomImage, QUserCustomImage.userCustomImage.user());
    }

    @Override
    public UserCustomImagesListData getListData(final UserLocatorVO userVO) throws FrameworkException {
        final UserCustomImagesListData data = new UserCustomImagesListData();
        final User user = conversionHandler.convert(User.class, userVO);
        // The limit is taken from the product of the user's products accessor through
        // resolveMaxImages.
        data.setMaxImages(resolveMaxImages(user.getId()));
        final boolean userIsRemoved = user.isRemoved();
        // Management is offered only for users that are not removed, matching the check in
        // validateUser.
        data.setCanManage(!userIsRemoved);
        data.setImages(list(user.getId()));
        return data;
    }

    @Override
    public void removeAll(final User user) {
        final QUserCustomImage userCustomImage = QUserCustomImage.userCustomImage;
        // Streams only the ids of the user's images into processBatch instead of loading the
        // images as a list.
        final CloseableIterator<Long> ids = from(userCustomImage).where(userCustomImage.user().eq(user)).iterate(userCustomImage.id);
        processBatch(ids, this::remove);
    }

    @Override
    public UserCustomImageVO save(final Long userId, final String name, final SerializableInputStream content, final String contentType) throws FrameworkException {
        final User user = find(User.class, userId);
        // The removed-user check runs before the base save, so nothing is stored for a removed
        // user.
        validateUser(user);
        return super.save(userId, name, content, contentType);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        final QUserCustomImage userCustomImage = QUserCustomImage.userCustomImage;
        networkPathRegistry.register(userCustomImage.user().network());
    }

    @Override
    protected void remove(final IEntity entity) {
        // Assumes the entity is a UserCustomImage and checks its owner before deleting.
        validateUser(((UserCustomImage) entity).getUser());
        super.remove(entity);
    }

    @Override
    protected int resolveMaxImages(final Long userId) {
        final User user = find(User.class, userId);
        return productsHandler.getAccessor(user).product().getMaxCustomImages();
    }

    private void validateUser(final User user) {
        if (user.isRemoved()) {
            throw new IllegalActionException();
        }
    }
}
