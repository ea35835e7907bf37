/*
 * Keeps each owner to one image. Before delegating to the base service, both the save path and the
 * add path remove all images the owner already has. The image limit is fixed at one, and the
 * separate limit validation does nothing.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.EntityPathBase;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.ImageOwner;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IEntity;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.server.utils.SerializableInputStream;

/**
 * Base service for images in which the owner can have only one image.
 */
public abstract class BaseSingleOwnedImageServiceImpl<O extends BaseEntity & ImageOwner<O, I>, I extends OwnedImage<O>, A extends EntityPath<I>, NP extends IEntity> extends BaseOwnedImageServiceImpl<O, I, A, NP> {

    public BaseSingleOwnedImageServiceImpl(final ImageNature nature, final Class<O> ownerType, final Class<I> imageType, final A imagePath, final EntityPathBase<O> ownerPath) {
        super(nature, ownerType, imageType, imagePath, ownerPath);
    }

    @Override
    public ImageVO save(final NP ownerVO, final String name, final SerializableInputStream content, final String contentType) throws FrameworkException {
        // The owner entity is resolved from the VO first, because removeAll works on the entity
        // and must run before the base save stores the new image.
        final O owner = toCategory(ownerVO);
        removeAll(owner);
        return super.save(ownerVO, name, content, contentType);
    }

    @Override
    protected void doAddImage(final O owner, final I image) {
        // The owner is cleared here as well, so an image added this way replaces the old one
        // instead of sitting beside it.
        removeAll(owner);
        super.doAddImage(owner, image);
    }

    /**
     * Declared final, so subclasses cannot change the one-image limit.
     */
    @Override
    protected final int resolveMaxImages(O owner) {
        // Can only have one, by definition
        return 1;
    }

    @Override
    protected void validateMaxImages(O owner) throws MaxItemsException {
        // Don't do anything here. The super class is already controlling it
    }

}
