package org.alnovel.model.system.images;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;

/**
 * Data for listing images: the images and whether more may be created.
 */
public class ImagesListData extends BaseImagesListData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<ImageVO, ImagesListData> IMAGES = new ListProperty<ImageVO, ImagesListData>(
            "images", ImageVO.class, ImagesListData.class);
    /**
     * Declared with false, because isCanCreate unboxes to a primitive boolean and a null value
     * would throw NullPointerException there.
     */
    public static final BasicProperty<Boolean, ImagesListData> CAN_CREATE = new BasicProperty<Boolean, ImagesListData>(
            "canCreate", Boolean.class, ImagesListData.class, false);

    /**
     * Elements may be of an ImageVO subclass, depending on what setImages received.
     */
    public List<ImageVO> getImages() {
        return get(IMAGES);
    }

    public boolean isCanCreate() {
        return get(CAN_CREATE);
    }

    public void setCanCreate(final boolean canCreate) {
        set(CAN_CREATE, canCreate);
    }

    /**
     * Sets the images, which may be of an image subclass
     */
    @SuppressWarnings("unchecked")
    public void setImages(final List<? extends ImageVO> images) {
        set(IMAGES, (List<ImageVO>) images);
    }
}
