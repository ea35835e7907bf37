/*
 * Serves the images of a theme, combining images stored per theme with built-in originals bundled
 * as classpath resources under /themeImages/. Stored images are looked up by theme, type and name.
 * A built-in item with no stored override falls back to its original: the original's size is read
 * from the resource and cached per item, and its bytes come from the resource, with style icons
 * being SVG files recolored from the request or theme colors and rendered to PNG. Custom images
 * exist only when stored. Saving or removing a stored image keeps the theme's image collection in
 * step and updates the theme's last-modified date, which originals also report as their own.
 */
package org.alnovel.impl.contentmanagement;

import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;
import org.alnovel.entities.contentmanagement.QThemeImage;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.contentmanagement.ThemeImage;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.system.BaseImageServiceImpl;
import org.alnovel.impl.utils.cache.AccessorCacheValue;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.contentmanagement.themes.MobileThemeImage;
import org.alnovel.model.contentmanagement.themes.NewThemeImageParams;
import org.alnovel.model.contentmanagement.themes.StyleIcon;
import org.alnovel.model.contentmanagement.themes.StyleIconColor;
import org.alnovel.model.contentmanagement.themes.ThemeDefinition;
import org.alnovel.model.contentmanagement.themes.ThemeImageEnum;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.contentmanagement.themes.ThemeImageVO;
import org.alnovel.model.contentmanagement.themes.ToolbarIcon;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.dashboard.DashboardStatusLinkType;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.ResourceHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServerImageHelper;
import org.alnovel.server.utils.svg.SVGHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ColorHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.w3c.dom.svg.SVGDocument;

@Service
public class ThemeImageServiceImpl extends BaseImageServiceImpl<ThemeImage, ThemeImageVO, QThemeImage, NewThemeImageParams> implements ThemeImageServiceLocal {

    private static final String IMAGES_PREFIX = "/themeImages/";
    /**
     * Every built-in image item in a fixed order: the six enums are concatenated in the order
     * below, and list() returns originals in this order.
     */
    private static final List<ThemeImageEnum> IMAGE_ENUM_ITEMS;

    static {
        List<ThemeImageEnum> enumItems = new ArrayList<>();
        enumItems.addAll(Arrays.asList(Icon.values()));
        enumItems.addAll(Arrays.asList(ToolbarIcon.values()));
        enumItems.addAll(Arrays.asList(StyleIcon.values()));
        enumItems.addAll(Arrays.asList(DashboardAction.values()));
        enumItems.addAll(Arrays.asList(DashboardStatusLinkType.values()));
        enumItems.addAll(Arrays.asList(MobileThemeImage.values()));
        IMAGE_ENUM_ITEMS = Collections.unmodifiableList(enumItems);
    }

    @Autowired
    private StoredFileHandler storedFileHandler;
    @Autowired
    private CacheHandler cacheHandler;

    /**
     * Holds each original's metadata keyed by its enum item, so its resource is opened and
     * measured only once; it is null until initialize runs.
     */
    private Cache<ThemeImageEnum, AccessorCacheValue> originalThemeImageCache;

    public ThemeImageServiceImpl() {
        super(ImageNature.THEME, ThemeImage.class, ThemeImageVO.class, QThemeImage.themeImage);
    }

    @Override
    public ThemeImageVO getImageVO(Long themeId, ThemeImageType type, String name) {
        // The theme is loaded up front because an original takes its last-modified date from it.
        final Theme theme = find(Theme.class, themeId);
        QThemeImage i = QThemeImage.themeImage;
        ThemeImage image = from(i).where(i.theme().id.eq(themeId), i.type.eq(type), i.name.eq(name)).singleResult(i);
        // A stored image for this theme, type and name takes precedence and is reported as
        // customized.
        if (image != null) {
            return toImageVO(image);
        } else {
            // If this is a custom image, throw exception. Otherwise, return the original image data
            if (type == ThemeImageType.CUSTOM) {
                throw new EntityNotFoundException(ThemeImage.class);
            }
            try {
                // An unknown name makes getEnumItem throw IllegalArgumentException, which is
                // reported as a missing image.
                ThemeImageEnum item = type.getEnumItem(name);
                return originalImageVO(theme, type, item);
            } catch (IllegalArgumentException e) {
                throw new EntityNotFoundException(ThemeImage.class);
            }
        }
    }

    /**
     * Runs after injection, so cacheHandler is set by then; originalImageVO reads the cache
     * fetched here.
     */
    @PostConstruct
    public void initialize() {
        this.originalThemeImageCache = cacheHandler.getCache(CacheType.ORIGINAL_THEME_IMAGES);
    }

    @Override
    public List<ThemeImageVO> list(Long themeId, Set<ThemeImageType> types) {
        final Theme theme = find(Theme.class, themeId);

        // A null set yields an empty list; the theme is still looked up first.
        if (types == null) {
            return Collections.emptyList();
        }
        // Types the theme's type doesn't support are dropped before querying, so they produce
        // neither stored nor original entries.
        types = types.stream().filter(t -> t.isSupported(theme.getType())).collect(Collectors.toSet());

        QThemeImage i = QThemeImage.themeImage;
        List<ThemeImage> images = from(i).where(i.theme().id.eq(themeId), i.type.in(types)).list(i);

        List<ThemeImageVO> imageVOs = new ArrayList<>();

        Map<ThemeImageEnum, ThemeImageVO> imagesByItem = new HashMap<ThemeImageEnum, ThemeImageVO>();
        for (ThemeImage image : images) {
            ThemeImageVO vo = toImageVO(image);

            ThemeImageEnum item = image.getItem();
            // Stored images without an enum item are added first, in query order; images that have
            // an item are indexed so they can replace the matching original in the loop below.
            if (item == null) {
                imageVOs.add(vo);
            } else {
                imagesByItem.put(image.getItem(), vo);
            }
        }

        // Walks every built-in item of the requested types and uses the stored override when there
        // is one. For example, with only STYLE_ICON requested and one style icon stored, the
        // result lists every style icon in enum order, with that one marked customized and the
        // rest as originals.
        for (ThemeImageEnum item : IMAGE_ENUM_ITEMS) {
            ThemeImageType type = ThemeImageType.getByEnumItem(item);
            if (!types.contains(type)) {
                continue;
            }
            ThemeImageVO vo = imagesByItem.get(item);
            if (vo == null) {
                // If the image was not found, return the original image
                vo = originalImageVO(theme, type, item);
            }
            imageVOs.add(vo);
        }

        return imageVOs;
    }

    @Override
    public ThemeImage newImage(NewThemeImageParams param) {
        // This class's save builds images itself through saveImage instead of this factory.
        throw new UnsupportedOperationException("save() was overridden: this method is never invoked");
    }

    @Override
    public byte[] readImageContent(Long themeId, ThemeImageType type, String name, List<String> colors) throws EntityNotFoundException {
        ThemeImage image = findImage(themeId, type, name);
        if (image != null) {
            // A stored image wins over the original, and the color list is not used in this case.
            return storedFileHandler.getBytes(image);
        } else {
            // If this is a custom image, throw exception. Otherwise, return the original image data
            if (type == ThemeImageType.CUSTOM) {
                throw new EntityNotFoundException(ThemeImage.class);
            }

            ThemeImageEnum item;
            try {
                item = type.getEnumItem(name);
            } catch (Exception e) {
                // Any failure resolving the name, not only IllegalArgumentException, becomes a
                // not-found error.
                throw new EntityNotFoundException(ThemeImage.class);
            }
            String resource = getOriginalIconResource(item);

            if (type == ThemeImageType.STYLE_ICON) {
                StyleIcon styleIcon = (StyleIcon) item;

                // Use the default colors of the icon by default
                StyleIconColor[] defaultColors = styleIcon.defaultColors();
                // Each slot is one color of the SVG, in the icon's own order; slots still null
                // after the requested colors are filled from theme colors below.
                String[] cols = new String[defaultColors.length];
                if (colors != null) {
                    // Use the provided colors, in order, up to the number of icon colors
                    int max = Math.min(cols.length, colors.size());
                    for (int i = 0; i < max; i++) {
                        cols[i] = StringHelper.trimToNull(colors.get(i));
                    }
                }

                // If any color is still without value, use the default, according to the theme colors (or the theme defaults themselves)
                Map<ThemeDefinition, String> themeDefinitions = null;
                for (int i = 0; i < defaultColors.length; i++) {
                    if (cols[i] != null) {
                        // Already have a color
                        continue;
                    }

                    // Load the theme to use its definitions if there is at least one color which was not provided
                    if (themeDefinitions == null) {
                        // The theme is loaded at most once, and only when some color was not
                        // supplied.
                        Theme theme = find(Theme.class, themeId);
                        themeDefinitions = theme.getDefinitions();
                    }

                    // Resolve the base color
                    StyleIconColor styleIconColor = defaultColors[i];
                    // Example: for an icon with two default colors and a colors list with one
                    // non-blank entry, slot 0 keeps that entry; slot 1 takes the theme's value for
                    // its base color, or the base color's own default when the theme has none or
                    // it doesn't parse, and the result goes through applyRGB.
                    ThemeDefinition baseColor = styleIconColor.getBaseColor();
                    int[] rgb;
                    try {
                        rgb = ColorHelper.parse(themeDefinitions.get(baseColor));
                        if (rgb == null) {
                            // Sends a missing theme value to the same fallback as a value that
                            // fails to parse.
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        // No current value. Resolve the base color default
                        rgb = ColorHelper.parse(baseColor.defaultValue());
                    }

                    // Apply the RGB to the style icon color
                    cols[i] = styleIconColor.applyRGB(rgb);
                }

                Reader reader = null;
                try {
                    // The SVG is read from the classpath, its colors are replaced slot by slot,
                    // then it is rasterized and encoded as PNG. IO errors surface unchecked, and
                    // the reader is closed in finally either way.
                    reader = ResourceHelper.openReader(resource);
                    SVGDocument svg = SVGHelper.readSVG(resource, reader);
                    SVGHelper.replaceColors(svg, cols);
                    BufferedImage bufImg = SVGHelper.toImage(svg);
                    return ServerImageHelper.toBytes(bufImg, ServerImageHelper.ImageType.PNG, 0);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                } finally {
                    IOHelper.close(reader);
                }
            } else {
                // Other types are served as the raw PNG bytes of the resource. A missing resource
                // gives a null stream, reported as not found; try-with-resources skips closing a
                // null resource.
                try (InputStream in = ResourceHelper.openStream(resource)) {
                    if (in == null) {
                        throw new EntityNotFoundException(ThemeImage.class);
                    }
                    return IOUtils.toByteArray(in);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    public void removeAll(Collection<Long> ids) throws FrameworkException {
        // Null or empty input returns without doing anything.
        if (!CollectionHelper.isNotEmpty(ids)) {
            return;
        }
        for (Long id : ids) {
            remove(id);
        }
    }

    @Override
    public final ThemeImageVO save(NewThemeImageParams param, String name, SerializableInputStream content, String contentType) throws FrameworkException {
        // Resolves the theme from the params and delegates to saveImage, passing the name and
        // content separately.
        final Theme theme = find(Theme.class, param.getThemeId());
        ThemeImage image = saveImage(theme, param.getType(), name, content, contentType);
        return conversionHandler.convert(ThemeImageVO.class, image);
    }

    @Override
    public ThemeImage saveImage(Theme theme, ThemeImageType type, String name, InputStream in, String contentType) {
        // Rejects a type the theme's type doesn't support with an IllegalArgumentException naming
        // both.
        if (!type.isSupported(theme.getType())) {
            throw new IllegalArgumentException(String.format("Invalid theme image %s for theme type %s", type, theme.getType()));
        }

        boolean add;
        // Acts as an upsert on theme, type and name: an existing image gets new content, otherwise
        // a new one is built. The add flag records which case applied before image is reassigned.
        ThemeImage image = findImage(theme.getId(), type, name);
        add = image == null;

        if (image == null) {
            image = new ThemeImage();
            image.setTheme(theme);
            image.setType(type);
            image.setName(name);
        }
        // Stores the content and persists the image; a new image is persisted before it joins the
        // theme's collection.
        setDataAndPersist(image, in, contentType, true);

        if (add) {
            theme.getImages().add(image);
        }
        // The theme's date moves forward on both add and replace, and original images report this
        // same date.
        theme.setLastModified(new Date());

        return image;
    }

    @Override
    protected void onAfterRemove(ThemeImage image) {
        // Mirrors saveImage on removal: the image leaves the theme's collection and the theme's
        // date moves forward.
        Theme theme = image.getTheme();
        theme.getImages().remove(image);
        theme.setLastModified(new Date());
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Images reach their network through their theme's configuration.
        networkPathRegistry.register($.theme().configuration().network(), true);
    }

    private ThemeImage findImage(Long themeId, ThemeImageType type, String name) {
        QThemeImage ti = QThemeImage.themeImage;
        // Returns null when no image matches.
        return from(ti).where(ti.theme().id.eq(themeId), ti.type.eq(type), ti.name.eq(name)).singleResult(ti);
    }

    private String getOriginalIconResource(ThemeImageEnum item) {
        ThemeImageType type = ThemeImageType.getByEnumItem(item);
        // Style icons are stored as SVG and every other original as PNG; for example, a style icon
        // item NAME resolves to /themeImages/STYLE_ICON/NAME.svg.
        String extension = type == ThemeImageType.STYLE_ICON ? "svg" : "png";
        return new StringBuilder(IMAGES_PREFIX)
                .append(type.name())
                .append("/")
                .append(item.name())
                .append(".")
                .append(extension)
                .toString();
    }

    /**
     * Creates the ThemeImageVO for one of the original images
     */
    @SuppressWarnings("deprecation")
    private ThemeImageVO originalImageVO(Theme theme, ThemeImageType type, ThemeImageEnum item) {
        // Computed once per item and then cached. The theme is not part of the key because only
        // the dates differ per theme, and those are set after the lookup.
        AccessorCacheValue value = originalThemeImageCache.get(item, () -> {
            try {
                ThemeImageVO vo = new ThemeImageVO();
                String resource = getOriginalIconResource(item);
                int width;
                int height;
                try (InputStream in = ResourceHelper.openStream(resource)) {
                    if (type == ThemeImageType.STYLE_ICON) {
                        // SVG sizes may be fractional and are truncated by the int cast; for
                        // example, 23.7 becomes 23.
                        Dimension2D dimension = SVGHelper.getSize(resource, in);
                        width = (int) dimension.getWidth();
                        height = (int) dimension.getHeight();
                    } else {
                        BufferedImage bufImage = ImageIO.read(in);
                        if (bufImage == null) {
                            // ImageIO.read returns null when no reader accepts the stream, so that
                            // case is turned into an error here.
                            throw new IOException("Couldn't read the original theme image " + item + " with type " + type);
                        }
                        width = bufImage.getWidth();
                        height = bufImage.getHeight();
                    }
                }
                vo.setType(type);
                vo.setName(item.name());
                vo.setCustomized(false);
                // The content type is PNG for style icons too, because readImageContent renders
                // them to PNG.
                vo.setContentType(ContentType.PNG.getMimeType());
                vo.setWidth(width);
                vo.setHeight(height);

                return AccessorCacheValue.create(vo);
            } catch (Throwable e) {
                // Rethrows any failure, checked or not, out of the lambda unchanged.
                throw sneakyThrow(e);
            }
        });
        // The cached value is unwrapped against the application context before the theme-specific
        // dates are set on it.
        ThemeImageVO vo = (ThemeImageVO) value.unwrap(getApplicationContext());
        // The last modification date of the image is the same as the theme
        vo.setLastModified(toDateTime(theme.getLastModified()));
        vo.setLastModifiedInMillis(theme.getLastModifiedInMillis());
        return vo;
    }

    private ThemeImageVO toImageVO(ThemeImage image) {
        ThemeImageVO vo = conversionHandler.convert(ThemeImageVO.class, image);
        // Every image loaded from the database counts as customized, unlike the originals.
        vo.setCustomized(true);
        return vo;
    }

    /**
     * Rethrows the given throwable without wrapping it, even if it is a checked exception
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is and
        // callers need not declare checked exceptions; the RuntimeException return type only lets
        // callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
