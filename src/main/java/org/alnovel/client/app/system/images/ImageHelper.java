package org.alnovel.client.app.system.images;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Image;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.model.EntityVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.contentmanagement.themes.StyleIcon;
import org.alnovel.model.contentmanagement.themes.ThemeImageEnum;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.contentmanagement.themes.ToolbarIcon;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.dashboard.DashboardStatusLinkType;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.model.utils.ModelHelper;

/**
 * Utilities for dealing with images and icons
 */
public class ImageHelper {

    /**
     * Returns a URL for an image of the provided type
     */
    public static String externalUrl(final Long themeId, final ThemeImageType type, final String name) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type.name());
        params.put("name", name);
        // The type is sent by enum name and the name as given, both as query parameters.
        return ContentHelper.contentUrl("themes/" + themeId + "/image", params);
    }

    /**
     * Returns a URL for an image of the provided type, using the currently selected theme
     */
    public static String externalUrl(final ThemeImageType type, final String name) {
        return externalUrl(Alnovel.getThemeId(), type, name);
    }

    /**
     * Get the URL of a CAPTCHA image for the given {@code animationId}, optionally specifying the {@code groupId}
     */
    public static String getCaptchaUrl(final Long animationId, final Long groupId) {
        // The group id is an optional extra path segment, for example 5 and 7 give
        // /content/captcha/5/7.
        String path = "/content/captcha/" + animationId;
        if (groupId != null) {
            path += "/" + groupId;
        }
        return Alnovel.pathFromRoot(path);
    }

    /**
     * Returns the max size parameters for the given image size
     */
    public static DimensionsDTO getMaxSize(final ImageSize size) {
        // Any size other than MEDIUM or LARGE, SMALL included, uses the small thumbnail limits.
        switch (size) {
            case MEDIUM:
                return Alnovel.getInitializationData().getMaxMediumThumbDimensions();
            case LARGE:
                return Alnovel.getInitializationData().getMaxImageDimensions();
            default:
                return Alnovel.getInitializationData().getMaxSmallThumbDimensions();
        }
    }

    /**
     * Builds an image for the provided dashboard action
     */
    public static Image image(final DashboardAction dashboardAction) {
        return image(ThemeImageType.DASHBOARD_ACTION, dashboardAction);
    }

    /**
     * Build an image for the provided dashboard status link type
     */
    public static Image image(final DashboardStatusLinkType dashboardStatusLink) {
        return image(ThemeImageType.DASHBOARD_STATUS, dashboardStatusLink);
    }

    public static Image image(final Icon icon) {
        return image(ThemeImageType.ICON, icon);
    }

    /**
     * Builds an image for the given image with a given maximum size
     */
    public static Image image(final ImageVO img, final ImageSize size) {
        return new Image(resolveImageUrl(img, size));
    }

    /**
     * Builds an image for the given image with the provided maximum width and height
     */
    public static Image image(final ImageVO img, final Integer width, final Integer height) {
        return new Image(resolveImageUrl(img, width, height));
    }

    public static Image image(final StyleIcon styleIcon) {
        return image(ThemeImageType.STYLE_ICON, styleIcon);
    }

    /**
     * Build an image for an image key
     */
    public static Image image(final ThemeImageEnum img) {
        // The Object casts let the instanceof checks compile against this interface type; an
        // unmatched kind gives null.
        if ((Object) img instanceof Icon) {
            return image((Icon) (Object) img);
        } else if (img instanceof StyleIcon) {
            return image((StyleIcon) img);
        } else if ((Object) img instanceof ToolbarIcon) {
            return image((ToolbarIcon) (Object) img);
        }
        return null;
    }

    public static Image image(final ToolbarIcon toolbarIcon) {
        return image(ThemeImageType.TOOLBAR_ICON, toolbarIcon);
    }

    /**
     * Resolves an image URL for the given Configuration image object
     */
    public static String resolveConfigurationImageUrl(final ConfigurationImageVO image) {
        Long configurationId = EntityVO.getId(image.getConfiguration());
        ConfigurationImageType type = image.getType();
        String mod = image.getLastModifiedInMillis();
        // The mod parameter changes the URL whenever the image changes, so browsers do not keep a
        // stale copy.
        if (mod == null) {
            // Without a last modified date, use the resource cache key
            mod = Alnovel.getResourceCacheKey();
        }
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("mod", mod);
        String path;
        // An image without a configuration is a default image, so no configurationId is sent.
        if (configurationId != null) {
            // A configuration image
            parameters.put("configurationId", configurationId);
            path = "currentConfiguration/" + type;
        } else {
            // A default image
            path = "configurationDefault/" + type;
        }
        return ContentHelper.contentUrl("images/" + path, parameters);
    }

    /**
     * Resolves an image URL by its nature, identifier and size
     */
    public static String resolveImageUrl(final ImageNature nature, final String key, final ImageSize size) {
        DimensionsDTO dimensions = getMaxSize(size);
        return resolveImageUrl(nature, key, dimensions.getWidth(), dimensions.getHeight());
    }

    /**
     * Resolves an image URL by its nature, identifier and size
     */
    public static String resolveImageUrl(final ImageNature nature, final String key, final Integer width, final Integer height) {
        String path = nature.getControllerPath();
        // A nature without a controller path has no URL, so callers may receive null.
        if (path == null) {
            return null;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // Null width or height is left out, leaving the server to pick that dimension.
        if (width != null) {
            params.put("width", width);
        }
        if (height != null) {
            params.put("height", height);
        }
        return ContentHelper.contentUrl("images/" + path + "/" + key, params);
    }

    /**
     * Resolves the image URL based on the image nature and image sizes. If the image is a {@link ConfigurationImageVO}, an
     * specific call will be done to retrieve the configuration image
     */
    public static String resolveImageUrl(final ImageVO image, final ImageSize size) {
        DimensionsDTO dimensions = getMaxSize(size);
        return resolveImageUrl(image, dimensions.getWidth(), dimensions.getHeight());
    }

    /**
     * Resolves the image URL based on the image nature and image sizes. If the image is a {@link ConfigurationImageVO}, an
     * specific call will be done to retrieve the configuration image
     */
    public static String resolveImageUrl(final ImageVO image, final Integer includeWidth, final Integer includeHeight) {
        // Configuration images ignore the requested size and use their own URL form.
        if (image instanceof ConfigurationImageVO) {
            return resolveConfigurationImageUrl((ConfigurationImageVO) image);
        }

        String key = image.getKey();
        // The nature of the image is resolved from the image itself
        ImageNature nature = ModelHelper.resolveImageNature(image);
        return resolveImageUrl(nature, key, includeWidth, includeHeight);
    }

    /**
     * Rotates the element by 90 degrees
     * @param element the element to rotate
     */
    public static native void rotate(Element element) /*-{
                                                       var deg = 90;
                                                       var $element = $wnd.jQuery(element);
                                                       var angle = $element.data("angle");
                                                       if (angle == undefined)
                                                       angle = 0;
                                                       angle += deg;
                                                       $element.data("angle",angle);
                                                       if (angle == -90 || angle == 270) {
                                                       $element.css({left: 'auto', right: 'auto'});
                                                       } else if (((angle == 90 || angle == 180)) || angle == -180) {
                                                       $element.css({left: 'auto', right: '0'});
                                                       }
                                                       var val = $element.width();
                                                       $element.width($element.height());
                                                       $element.height(val);
                                                       if (isNaN(val)) {
                                                       angle = Math.abs(angle);
                                                       }
                                                       $element.css({
                                                       '-webkit-transform':'rotate(' + angle + 'deg)',  
                                                       '-moz-transform':'rotate(' + angle + 'deg)',  
                                                       '-ms-transform':'rotate(' + angle + 'deg)',  
                                                       '-o-transform':'rotate(' + angle + 'deg)',  
                                                       'transform':'rotate(' + angle + 'deg)',  
                                                       'zoom': 1  
                                                       }); 
                                                       }-*/;

    private static Image image(final ThemeImageType type, final Enum<?> imageName) {
        // CSS-embedded images use a blank image with a style class of type and name, for example
        // ICON-name.
        if (type.embedInCss()) {
            final String className = type.name() + "-" + imageName.name();
            Image img = new Image(GWT.getModuleBaseURL() + "clear.cache.gif") {
                {
                    super.setStyleName(className);
                }

                @Override
                public void setStyleName(final String style) {
                    if (style == null) {
                        return;
                    }
                    String finalStyle = style.contains(className) ? style : style + " " + className;
                    super.setStyleName(finalStyle);
                }

                @Override
                public void setStylePrimaryName(final String style) {
                    super.setStylePrimaryName(style);
                    if (!className.equals(style)) {
                        addStyleName(className);
                    }
                }
            };
            return img;
        } else {
            // Resolve with a servlet
            String url = "themes/" + Alnovel.getThemeId() + "/image";
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("type", type);
            params.put("name", imageName);
            return new Image(ContentHelper.contentUrl(url, params));
        }
    }

}
