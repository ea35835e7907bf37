/*
 * Specializes the categorized security for images that belong to an owner entity. The owner takes
 * the category role, so list and manage rights are decided per owner. saveOrder reorders an
 * owner's images only after the manage check on that owner passes.
 */
package org.alnovel.security.system;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.ImageOwner;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.impl.system.BaseOwnedImageServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IEntity;
import org.alnovel.services.system.BaseOwnedImageService;

public abstract class BaseOwnedImageServiceSecurity<O extends BaseEntity & ImageOwner<O, I>, I extends OwnedImage<O>, NP extends IEntity> extends BaseCategorizedImageServiceSecurity<I, O, NP>
        implements BaseOwnedImageService<NP> {

    public BaseOwnedImageServiceSecurity(final Class<I> imageType, final Class<O> ownerType) {
        super(imageType, ownerType);
    }

    @Override
    public final void saveOrder(@NotNull final NP ownerVO, @NotNull final List<Long> imageIds) throws FrameworkException {
        // toCategory yields the owner here because the owner class was passed up as the category
        // type.
        final O owner = toCategory(ownerVO);
        checkManageImagesOf(owner);
        getImplementation().saveOrder(ownerVO, imageIds);
    }

    @Override
    protected abstract BaseOwnedImageServiceLocal<O, I, NP> getImplementation();

}
