/*
 * Builds the REST image representations that the API returns, and turns API-side image keys, ids
 * and kinds back into model lookups. In the incoming direction, getConfigurationImage,
 * getThemeImage and getKey resolve a key or id and translate LogoKind or ThemeImageKind into model
 * types before calling the image services. In the outgoing direction, toImage and toImageView both
 * go through newImage, which fills the stored-file fields through FilesApiHelper, sets the
 * dimensions, and sets a URL from imageURL. imageURI chooses the URL path from the concrete VO
 * class. The enum converters come in opposite-direction pairs that must stay in step, and the list
 * converters build each entry with toImage.
 */
package org.alnovel.server.rest.helpers;

import java.net.URI;

import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.contentmanagement.themes.ThemeImageVO;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.images.FullSystemImageCategoryListData;
import org.alnovel.model.system.images.FullSystemImagesListData;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.TempImageTarget;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.model.users.users.UserProfileImagesData;
import org.alnovel.server.rest.model.Image;
import org.alnovel.server.rest.model.ImageConfigurationForUserProfile;
import org.alnovel.server.rest.model.ImageKind;
import org.alnovel.server.rest.model.ImageView;
import org.alnovel.server.rest.model.ImagesListData;
import org.alnovel.server.rest.model.LogoKind;
import org.alnovel.server.rest.model.SystemImageCategoryListData;
import org.alnovel.server.rest.model.SystemImagesListData;
import org.alnovel.server.rest.model.TempImageTargetEnum;
import org.alnovel.server.rest.model.ThemeImageKind;
import org.alnovel.services.contentmanagement.ThemeImageService;
import org.alnovel.services.system.ConfigurationImageService;
import org.alnovel.services.system.InternalImageService;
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
    @Autowired
    private InternalImageService internalImageService;
    @Autowired
    private ConfigurationImageService configurationImageService;
    @Autowired
    private ThemeImageService themeImageService;

    /**
     * The key is parsed into a ConfigurationVO by ModelHelper.voFromString. A null kind yields a
     * null type, which is passed on to the service unchanged.
     */
    public ConfigurationImageVO getConfigurationImage(final String configurationKey, final LogoKind kind) {
        final ConfigurationVO configuration = ModelHelper.voFromString(ConfigurationVO.class, configurationKey);
        final org.alnovel.model.system.configurations.ConfigurationImageType type = toConfigurationImageType(kind);
        return configurationImageService.getImageVO(configuration, type);
    }

    /**
     * Tries to read idOrKey as an id and return the key of the image stored under it. A null id is
     * turned into an exception on purpose, so that it lands in the same catch as a failed parse or
     * load. In every failure case the input string itself is returned, on the assumption that it
     * already was a key.
     */
    public String getKey(final String idOrKey) {
        try {
            final Long id = apiHelper.fromId(idOrKey);
            if (id == null) {
                throw new NullPointerException();
            }
            return internalImageService.load(id).getKey();
        } catch (final Exception e) {
            return idOrKey;
        }
    }

    /**
     * The theme key is read as an id only, with no key fallback as in getKey. The kind maps to a
     * model type through the private toThemeImageType.
     */
    public ThemeImageVO getThemeImage(final String themeKey, final ThemeImageKind kind, final String name) {
        final Long id = apiHelper.fromId(themeKey);
        final org.alnovel.model.contentmanagement.themes.ThemeImageType type = toThemeImageType(kind);
        return themeImageService.getImageVO(id, type, name);
    }

    /**
     * The configuration and theme subtypes are tested before the generic key branch. That order
     * gives them logos and themes paths instead of an images/content path.
     */
    public URI imageURI(final ImageVO vo) {
        if (vo instanceof ConfigurationImageVO) {
            final ConfigurationImageVO image = (ConfigurationImageVO) vo;
            final String configuration = ModelHelper.stringOrIdFromVO(image.getConfiguration());
            final LogoKind kind = toLogoKind(image.getType());
            // When the image has no configuration reference, the configuration segment is left out
            // of the logos path, and only the kind remains.
            if (configuration == null) {
                return apiHelper.uriFromApi("logos", kind);
            } else {
                return apiHelper.uriFromApi("logos", configuration, kind);
            }
        } else if (vo instanceof ThemeImageVO) {
            final ThemeImageVO image = (ThemeImageVO) vo;
            final String theme = ModelHelper.stringOrIdFromVO(image.getTheme());
            final ThemeImageKind kind = toThemeImageKind(image.getType());
            // In the same way, a theme image with no theme reference gets a path with only the
            // kind and the image name.
            if (theme == null) {
                return apiHelper.uriFromApi("themes", "images", kind, image.getName());
            } else {
                return apiHelper.uriFromApi("themes", "images", theme, kind, image.getName());
            }
        } else if (vo != null && vo.getKey() != null) {
            return apiHelper.uriFromApi("images", "content", vo.getKey());
        }
        return null;
    }

    public String imageURL(final ImageVO vo) {
        return imageURL(vo, null, null);
    }

    /**
     * Builds the query string by hand. With width 100 and height 50 it appends
     * "?width=100&height=50", with only height 50 it appends "?height=50", and with neither it
     * returns the URI string unchanged. A VO with no URI gives null whatever the dimensions.
     */
    public String imageURL(final ImageVO vo, final Integer width, final Integer height) {
        final URI uri = imageURI(vo);
        if (uri == null) {
            return null;
        }
        String url = uri.toString();
        if (width != null || height != null) {
            url += "?";
            if (width != null) {
                url += "width=" + width;
                if (height != null) {
                    url += "&";
                }
            }
            if (height != null) {
                url += "height=" + height;
            }
        }
        return url;
    }

    /**
     * This is the inverse of toLogoKind, and the names differ on each side: FRONTEND maps to
     * APP_LOGO, CLASSIC to SYSTEM_LOGO, and CLASSIC_SHORTCUT to SHORTCUT_ICON. A null kind gives
     * null.
     */
    public org.alnovel.model.system.configurations.ConfigurationImageType toConfigurationImageType(final LogoKind kind) {
        if (kind != null) {
            switch (kind) {
                case FRONTEND:
                    return org.alnovel.model.system.configurations.ConfigurationImageType.APP_LOGO;
                case MOBILE:
                    return org.alnovel.model.system.configurations.ConfigurationImageType.MOBILE_LOGO;
                case PAY:
                    return org.alnovel.model.system.configurations.ConfigurationImageType.PAY_LOGO;
                case REPORT:
                    return org.alnovel.model.system.configurations.ConfigurationImageType.REPORTS_LOGO;
                case CLASSIC_SHORTCUT:
                    return org.alnovel.model.system.configurations.ConfigurationImageType.SHORTCUT_ICON;
                case CLASSIC:
                    return org.alnovel.model.system.configurations.ConfigurationImageType.SYSTEM_LOGO;
            }
        }
        return null;
    }

    public Image toImage(final ImageVO vo) {
        if (vo == null) {
            return null;
        }
        return newImage(Image.class, vo);
    }

    public ImageConfigurationForUserProfile toImageConfigurationForUserProfile(final UserProfileImagesData data) {
        if (data == null) {
            return null;
        }
        final ImageConfigurationForUserProfile result = new ImageConfigurationForUserProfile();
        result.setManage(data.isCanManage());
        result.setMaxImages(data.getMaxImages());
        return result;
    }

    /**
     * Some names differ, for example AD becomes MARKETPLACE and USER becomes PROFILE.
     * CONFIGURATION, THEME and IMPORTED break out to null because they have no ImageKind. For
     * those three natures the ImageView from toImageView carries no kind, and toImageNature cannot
     * produce them.
     */
    public ImageKind toImageKind(final org.alnovel.model.system.images.ImageNature nature) {
        if (nature != null) {
            switch (nature) {
                case AD:
                    return ImageKind.MARKETPLACE;
                case SYSTEM_CUSTOM:
                    return ImageKind.SYSTEM_CUSTOM;
                case TEMP:
                    return ImageKind.TEMP;
                case USER:
                    return ImageKind.PROFILE;
                case USER_CUSTOM:
                    return ImageKind.USER_CUSTOM;
                case CUSTOM_FIELD_VALUE:
                    return ImageKind.CUSTOM_FIELD_VALUE;
                case CONTACT_INFO:
                    return ImageKind.CONTACT_INFO;
                case VOUCHER_TYPE:
                    return ImageKind.VOUCHER_TYPE;
                case OIDC_CLIENT:
                    return ImageKind.OIDC_CLIENT;
                case IDENTITY_PROVIDER:
                    return ImageKind.IDENTITY_PROVIDER;
                case AD_CATEGORY:
                    return ImageKind.MARKETPLACE_CATEGORY;
                case CONFIGURATION:
                    break;
                case THEME:
                    break;
                case IMPORTED:
                    break;
            }
        }
        return null;
    }

    /**
     * This is the inverse of toImageKind for the eleven kinds it covers. A null kind, or a kind
     * without a case, gives null.
     */
    public ImageNature toImageNature(final ImageKind kind) {
        if (kind != null) {
            switch (kind) {
                case MARKETPLACE:
                    return ImageNature.AD;
                case PROFILE:
                    return ImageNature.USER;
                case SYSTEM_CUSTOM:
                    return ImageNature.SYSTEM_CUSTOM;
                case TEMP:
                    return ImageNature.TEMP;
                case USER_CUSTOM:
                    return ImageNature.USER_CUSTOM;
                case CUSTOM_FIELD_VALUE:
                    return ImageNature.CUSTOM_FIELD_VALUE;
                case CONTACT_INFO:
                    return ImageNature.CONTACT_INFO;
                case VOUCHER_TYPE:
                    return ImageNature.VOUCHER_TYPE;
                case OIDC_CLIENT:
                    return ImageNature.OIDC_CLIENT;
                case IDENTITY_PROVIDER:
                    return ImageNature.IDENTITY_PROVIDER;
                case MARKETPLACE_CATEGORY:
                    return ImageNature.AD_CATEGORY;
            }
        }
        return null;
    }

    /**
     * The source's canManage flag fills both canEdit and canManage, the second by reading back the
     * first. Availability is computed as true unless maxImages is exactly 0. For example, null (no
     * limit) or 5 give true, and 0 gives false. The null check comes before the comparison so that
     * the Integer is never unboxed while null.
     */
    public ImagesListData toImagesListData(final org.alnovel.model.system.images.ImagesListData data) {
        final ImagesListData result = new ImagesListData();
        result.setCanEdit(data.isCanManage());
        result.setCanManage(result.getCanEdit());
        result.setMaxImages(data.getMaxImages());
        CollectionHelper.orEmpty(data.getImages()).stream().map(this::toImage)
                .forEach(result.getImages()::add);
        result.setCanCreate(data.isCanCreate());
        result.setAvailability(apiHelper.toAvailability(data.getMaxImages() == null || data.getMaxImages() != 0, false));
        return result;
    }

    /**
     * Adds to the base image a kind, taken from the nature that ModelHelper.resolveImageNature
     * gives for the VO, and the JPEG conversion flag.
     */
    public ImageView toImageView(final ImageVO vo) {
        if (vo == null) {
            return null;
        }
        final ImageView result = newImage(ImageView.class, vo);
        final org.alnovel.model.system.images.ImageNature nature = ModelHelper.resolveImageNature(vo);
        result.setKind(toImageKind(nature));
        result.setConvertedToJpeg(vo.isConvertedToJpeg());
        return result;
    }

    public LogoKind toLogoKind(final org.alnovel.model.system.configurations.ConfigurationImageType type) {
        if (type != null) {
            switch (type) {
                case APP_LOGO:
                    return LogoKind.FRONTEND;
                case MOBILE_LOGO:
                    return LogoKind.MOBILE;
                case PAY_LOGO:
                    return LogoKind.PAY;
                case REPORTS_LOGO:
                    return LogoKind.REPORT;
                case SHORTCUT_ICON:
                    return LogoKind.CLASSIC_SHORTCUT;
                case SYSTEM_LOGO:
                    return LogoKind.CLASSIC;
            }
        }
        return null;
    }

    /**
     * Converts each category with toSystemImageCategoryListData into the result's own category
     * list, which must therefore be non-null and modifiable.
     */
    public SystemImagesListData toSystemImagesListData(final FullSystemImagesListData data) {
        final SystemImagesListData result = new SystemImagesListData();
        CollectionHelper.orEmpty(data.getCategories()).stream().map(this::toSystemImageCategoryListData)
                .forEach(result.getCategories()::add);
        return result;
    }

    /**
     * Maps API upload targets to model targets by name. A null target, or one without a case,
     * gives null.
     */
    public TempImageTarget toTempImageTarget(final TempImageTargetEnum target) {
        if (target != null) {
            switch (target) {
                case ADVERTISEMENT:
                    return TempImageTarget.ADVERTISEMENT;
                case CONTACT_INFO:
                    return TempImageTarget.CONTACT_INFO;
                case CUSTOM_VALUE:
                    return TempImageTarget.CUSTOM_VALUE;
                case USER_PROFILE:
                    return TempImageTarget.USER_PROFILE;
                case USER_REGISTRATION:
                    return TempImageTarget.USER_REGISTRATION;
            }
        }
        return null;
    }

    /**
     * Shared by toImage and toImageView, which both reject a null VO before calling it. The URL
     * comes from imageURL without dimensions and is null whenever imageURI finds no path, for
     * example for a plain image without a key.
     */
    private <I extends Image> I newImage(final Class<I> type, final ImageVO vo) {
        final I image = filesApiHelper.newStoredFile(type, vo);
        image.setWidth(vo.getWidth());
        image.setHeight(vo.getHeight());
        image.setUrl(StringHelper.trimToNull(imageURL(vo)));
        return image;
    }

    /**
     * One editable flag drives both canCreate and canEdit, and the category is exposed as a
     * reference built by apiHelper.toReference.
     */
    private SystemImageCategoryListData toSystemImageCategoryListData(final FullSystemImageCategoryListData input) {
        final SystemImageCategoryListData result = new SystemImageCategoryListData();
        result.setCanCreate(input.isEditable());
        result.setCanEdit(input.isEditable());
        result.setCategory(apiHelper.toReference(input.getCategory()));
        CollectionHelper.orEmpty(input.getImages()).stream()
                .map(this::toImage)
                .forEach(result.getImages()::add);
        return result;
    }

    /**
     * Used by imageURI to name the kind segment of a theme image path. It mirrors toThemeImageType
     * constant for constant.
     */
    private ThemeImageKind toThemeImageKind(final org.alnovel.model.contentmanagement.themes.ThemeImageType type) {
        if (type != null) {
            switch (type) {
                case BACKGROUND:
                    return ThemeImageKind.BACKGROUND;
                case CUSTOM:
                    return ThemeImageKind.CUSTOM;
                case MAP_MARKER:
                    return ThemeImageKind.MAP_MARKER;
                case MOBILE:
                    return ThemeImageKind.MOBILE;
            }
        }
        return null;
    }

    /**
     * Used by getThemeImage. A null kind gives a null type, which is passed to ThemeImageService
     * unchanged.
     */
    private org.alnovel.model.contentmanagement.themes.ThemeImageType toThemeImageType(final ThemeImageKind type) {
        if (type != null) {
            switch (type) {
                case BACKGROUND:
                    return org.alnovel.model.contentmanagement.themes.ThemeImageType.BACKGROUND;
                case CUSTOM:
                    return org.alnovel.model.contentmanagement.themes.ThemeImageType.CUSTOM;
                case MAP_MARKER:
                    return org.alnovel.model.contentmanagement.themes.ThemeImageType.MAP_MARKER;
                case MOBILE:
                    return org.alnovel.model.contentmanagement.themes.ThemeImageType.MOBILE;
            }
        }
        return null;
    }
}
