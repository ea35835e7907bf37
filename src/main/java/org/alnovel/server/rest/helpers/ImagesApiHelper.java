/*
 * Converts server-side image value objects into REST API image models, and maps between the
 * model's image natures and the API's image kinds. imageURI builds each image's URL: natures that
 * have an API kind go through the API route, and the others go through the content route when they
 * have a controller path. newImage fills the shared stored-file fields plus width, height and URL,
 * and both toImage and toImageView use it. toImagesListData runs toImage over the image list of
 * each supported list type.
 */
package org.alnovel.server.rest.helpers;

import java.net.URI;
import java.util.List;

import org.alnovel.model.marketplace.advertisements.AdImagesListData;
import org.alnovel.model.system.images.BaseImagesListData;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.users.UserCustomImagesListData;
import org.alnovel.model.users.users.UserImagesListData;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.Image;
import org.alnovel.server.rest.model.ImageKind;
import org.alnovel.server.rest.model.ImageView;
import org.alnovel.server.rest.model.ImagesListData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ImagesApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    @Autowired
    private FilesApiHelper filesApiHelper;

    /**
     * Returns null when the image has no key or its nature has no controller path. For example, a
     * USER image gets an API URI under "images" with kind PROFILE and its key, while a THEME image
     * with a controller path gets a content URI built from "images", that path and the key.
     */
    public URI imageURI(ImageVO vo) {
        if (vo == null || vo.getKey() == null) {
            return null;
        }
        final ImageNature nature = ModelHelper.resolveImageNature(vo);
        final ImageKind kind = toImageKind(nature);
        final String controllerPath = nature.getControllerPath();
        if (controllerPath == null) {
            return null;
        }
        // A null kind means the nature is CONFIGURATION, IMPORTED, THEME or not listed in
        // toImageKind, so the content route is used.
        if (kind == null) {
            return apiHelper.uriFromContent("images", controllerPath, vo.getKey());
        } else {
            return apiHelper.uriFromApi("images", kind, vo.getKey());
        }
    }

    /**
     * Returns a regular image
     */
    public Image toImage(final ImageVO vo) {
        if (vo == null) {
            return null;
        }
        return newImage(Image.class, vo);
    }

    /**
     * Maps each listed nature to the API kind of the same name, except USER, which becomes
     * PROFILE. Null input and unlisted natures fall out of the switch and yield null.
     */
    public ImageKind toImageKind(final ImageNature nature) {
        if (nature != null) {
            switch (nature) {
                case AD:
                    return ImageKind.AD;
                case AD_CATEGORY:
                    return ImageKind.AD_CATEGORY;
                case CONFIGURATION:
                case IMPORTED:
                case THEME:
                    // These images are not served via API
                    return null;
                case CONTACT_INFO:
                    return ImageKind.CONTACT_INFO;
                case CUSTOM_FIELD_VALUE:
                    return ImageKind.CUSTOM_FIELD_VALUE;
                case SYSTEM_CUSTOM:
                    return ImageKind.SYSTEM_CUSTOM;
                case TEMP:
                    return ImageKind.TEMP;
                case USER:
                    return ImageKind.PROFILE;
                case USER_CUSTOM:
                    return ImageKind.USER_CUSTOM;
                case VOUCHER_TYPE:
                    return ImageKind.VOUCHER_TYPE;
            }
        }
        return null;
    }

    /**
     * Reverses toImageKind for every listed kind, so PROFILE maps back to USER. The three natures
     * without a kind can never come out of this method.
     */
    public ImageNature toImageNature(final ImageKind kind) {
        if (kind != null) {
            switch (kind) {
                case AD:
                    return ImageNature.AD;
                case AD_CATEGORY:
                    return ImageNature.AD_CATEGORY;
                case CONTACT_INFO:
                    return ImageNature.CONTACT_INFO;
                case CUSTOM_FIELD_VALUE:
                    return ImageNature.CUSTOM_FIELD_VALUE;
                case PROFILE:
                    return ImageNature.USER;
                case SYSTEM_CUSTOM:
                    return ImageNature.SYSTEM_CUSTOM;
                case TEMP:
                    return ImageNature.TEMP;
                case USER_CUSTOM:
                    return ImageNature.USER_CUSTOM;
                case VOUCHER_TYPE:
                    return ImageNature.VOUCHER_TYPE;
            }
        }
        return null;
    }

    /**
     * Expects non-null data, since canManage and maxImages are copied before the subtype check.
     * Any subtype other than the three handled here raises IllegalStateException.
     */
    public ImagesListData toImagesListData(final BaseImagesListData data) {
        final ImagesListData result = new ImagesListData();
        result.setCanManage(data.isCanManage());
        result.setMaxImages(data.getMaxImages());

        final List<? extends ImageVO> images;
        if (data instanceof UserCustomImagesListData) {
            images = ((UserCustomImagesListData) data).getImages();
        } else if (data instanceof UserImagesListData) {
            images = ((UserImagesListData) data).getImages();
        } else if (data instanceof AdImagesListData) {
            images = ((AdImagesListData) data).getImages();
        } else {
            throw new IllegalStateException("Unhandled images list data: " + data);
        }

        // A null image list is treated as empty. Each entry is converted with toImage and appended
        // to the list the result already holds, so a null entry adds a null element.
        CollectionHelper.orEmpty(images).stream().map(this::toImage).forEach(result.getImages()::add);
        return result;
    }

    public ImageView toImageView(final ImageVO vo) {
        if (vo == null) {
            return null;
        }
        // Unlike toImage, the view also carries the API kind, which is null for natures not served
        // via the API, and the JPEG-conversion flag.
        final ImageView result = newImage(ImageView.class, vo);
        final ImageNature nature = ModelHelper.resolveImageNature(vo);
        result.setKind(toImageKind(nature));
        result.setConvertedToJpeg(vo.isConvertedToJpeg());
        return result;
    }

    /**
     * Generic so Image and ImageView share one path: the files helper creates an instance of the
     * requested type and fills the common file fields, then dimensions and URL are added.
     */
    private <I extends Image> I newImage(final Class<I> type, final ImageVO vo) {
        final I result = filesApiHelper.newStoredFile(type, vo);
        result.setWidth(vo.getWidth());
        result.setHeight(vo.getHeight());
        result.setUrl(StringHelper.trimToNull(imageURI(vo)));
        return result;
    }

}
