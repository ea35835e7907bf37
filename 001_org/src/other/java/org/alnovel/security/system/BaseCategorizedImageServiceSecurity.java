/*
 * Wraps a categorized image service with permission checks. Each public call converts the incoming
 * value object into a category entity through toCategory, asks the subclass-supplied
 * canListImagesOf or canManageImagesOf, and only then delegates to the local implementation.
 * Listing needs list rights, while creating images and managing single images go through the
 * manage check on the category or on the image's own category. getListData also narrows the
 * implementation's flags so the caller never sees more rights than the category grants.
 */
package org.alnovel.security.system;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.ICategorizedImage;
import org.alnovel.entities.system.Image;
import org.alnovel.impl.system.BaseCategorizedImageServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IEntity;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.ImagesListData;
import org.alnovel.services.system.BaseCategorizedImageService;

public abstract class BaseCategorizedImageServiceSecurity<I extends Image & ICategorizedImage<C>, C extends BaseEntity, NP extends IEntity> extends BaseImageServiceSecurity<I, NP> implements BaseCategorizedImageService<NP> {

    protected final Class<C> categoryType;

    public BaseCategorizedImageServiceSecurity(final Class<I> imageType, final Class<C> categoryType) {
        super(imageType);
        this.categoryType = categoryType;
    }

    @Override
    public final ImagesListData getListData(@NotNull final NP categoryVO) throws FrameworkException {
        final C category = toCategory(categoryVO);
        checkListImagesOf(category);
        final ImagesListData listData = getImplementation().getListData(categoryVO);
        // The flag stays true only when both the implementation and the category check allow
        // managing; for example, implementation true with canManageImagesOf false yields false.
        listData.setCanManage(listData.isCanManage() && canManageImagesOf(category));
        // Runs after the previous line so creation depends on the already narrowed manage flag;
        // swapping the two lines would let canCreate use the unnarrowed value.
        listData.setCanCreate(listData.isCanCreate() && listData.isCanManage());
        return listData;
    }

    @Override
    public final boolean hasManageAccess(final I image) {
        // A single image's management right comes from the category it belongs to; the inherited
        // remove, removeAll and saveName checks rely on this.
        return canManageImagesOf(image.getCategory());
    }

    @Override
    public final List<ImageVO> list(@NotNull final NP categoryVO) throws FrameworkException {
        final C category = toCategory(categoryVO);
        checkListImagesOf(category);
        return getImplementation().list(categoryVO);
    }

    /**
     * Checks images can be listed of the given category
     */
    protected abstract boolean canListImagesOf(C category);

    /**
     * Checks images can be managed of the given category
     */
    protected abstract boolean canManageImagesOf(C category);

    @Override
    protected final void checkCreateNew(final NP categoryVO) {
        // Creating an image in a category needs manage rights there, not just list rights.
        final C category = toCategory(categoryVO);
        checkManageImagesOf(category);
    }

    /**
     * Check images can be listed of the given category
     */
    protected void checkListImagesOf(final C category) {
        if (!canListImagesOf(category)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Checks images can be managed of the given category
     */
    protected void checkManageImagesOf(final C category) {
        if (!canManageImagesOf(category)) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    protected abstract BaseCategorizedImageServiceLocal<I, C, NP> getImplementation();

    /**
     * Resolves the value object into the entity class given at construction, using the inherited
     * conversionHandler.
     */
    protected C toCategory(final NP categoryVO) {
        return conversionHandler.convert(categoryType, categoryVO);
    }

}
