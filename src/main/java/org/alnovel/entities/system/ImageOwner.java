package org.alnovel.entities.system;

import java.util.List;

import org.alnovel.entities.BaseEntity;

/**
 * Interface for entities that can own an OwnedImage
 */
public interface ImageOwner<O extends BaseEntity & ImageOwner<O, I>, I extends OwnedImage<O>> {
    /**
     * getImage is single-valued, getImages returns the whole list. The recursive bound makes O the
     * owner type itself.
     */
    public I getImage();

    public List<I> getImages();

    public void setImage(final I image);

    public void setImages(final List<I> images);
}
