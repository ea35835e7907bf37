/*
 * Handles theme requests over HTTP: exporting a theme as a zip download, importing a theme upload,
 * serving a theme's stylesheet, and serving and uploading theme images. Image reads go through the
 * inner ImageContentResolver, which picks a temp cache file per theme, image type, customization
 * state and target size. It fills that file from the stored image, resizing it only when the
 * requested size differs from the original. Uploads are reported back through ServletHelper's
 * upload-success or JSON-error writers rather than by throwing, except for the image save call,
 * whose failures propagate.
 */
package org.alnovel.server.content.contentmanagement;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.contentmanagement.themes.NewThemeImageParams;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.contentmanagement.themes.ThemeImageVO;
import org.alnovel.model.contentmanagement.themes.ThemeVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.content.InlineCacheableContentResolver;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServerImageHelper;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.contentmanagement.ThemeImageService;
import org.alnovel.services.contentmanagement.ThemeService;
import org.alnovel.services.system.InternalImageService;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Controller
public class ThemesController extends BaseContentController {

    /**
     * JPEG quality handed to the image writer when a resized copy is written; 100 keeps the
     * highest quality the writer supports.
     */
    private static final int THUMBNAIL_JPEG_QUALITY = 100;

    @Autowired
    private ThemeService themeService;
    @Autowired
    private ThemeImageService themeImageService;
    @Autowired
    private InternalImageService internalImageService;

    /**
     * Supplies the content type, cache file, modification time and file contents for one theme
     * image, optionally scaled, to the inline caching base resolver.
     */
    private class ImageContentResolver extends InlineCacheableContentResolver {
        private Long themeId;
        private ThemeImageVO image;
        /**
         * Width and height are either both set or both null; a non-null pair means a resized copy
         * must be produced.
         */
        private Integer width;
        private Integer height;

        public ImageContentResolver(final Long themeId, final ThemeImageVO image, final Integer requestedWidth, final Integer requestedHeight) {
            this.themeId = themeId;
            this.image = image;
            final Dimension originalSize = new Dimension(image.getWidth(), image.getHeight());
            // For example, if the helper turns an 800x600 original and a requested width of 400
            // into 400x300, the sizes differ and 400 and 300 are kept; if it returns 800x600, both
            // fields stay null and the original is served.
            final Dimension actualSize = ServerImageHelper.getActualSize(originalSize, requestedWidth, requestedHeight);
            // Width and height stay null unless the image must be resized
            if (!originalSize.equals(actualSize)) {
                width = (int) actualSize.getWidth();
                height = (int) actualSize.getHeight();
            }
        }

        @Override
        protected ContentType resolveContentType() throws IOException {
            return ContentType.getByMimeType(image.getContentType());
        }

        @Override
        protected File resolveFile() throws IOException {
            // The size suffix keeps each resized copy in its own cache file, apart from the
            // original and from other sizes.
            final String suffix = hasResizeDimensions() ? new StringBuilder("_").append(width).append("x").append(height).toString() : "";
            // Layout is themeId/type/custom-or-original/name plus suffix, so theme 5, image
            // logo.png scaled to 400x300 maps to 5/<type>/custom/logo.png_400x300 when customized;
            // the suffix follows the full name, extension included.
            return new File(getTempDir("images/THEME"), themeId + "/" + image.getType() + "/" + (image.isCustomized() ? "custom" : "original") + "/" + image.getName() + suffix);
        }

        @Override
        protected Long resolveLastModification() throws IOException {
            final String lastModifiedInMillis = image.getLastModifiedInMillis();
            // A blank stored timestamp yields null instead of a NumberFormatException from
            // Long.valueOf.
            return StringHelper.isBlank(lastModifiedInMillis) ? null : Long.valueOf(lastModifiedInMillis);
        }

        @Override
        protected void writeContent(final File file) throws IOException {
            // The full stored image is first copied into the cache file; when resizing, that same
            // file is then read back, scaled and overwritten in place.
            final SerializableInputStream contents = internalImageService.readThemeImage(themeId, image.getType(), image.getName(), null);
            IOHelper.copyAndClose(contents, file);
            if (hasResizeDimensions()) {
                BufferedImage img = ImageIO.read(file);
                img = ServerImageHelper.resize(img, width, height);
                // The resized image is written in the format matching the image's own content
                // type, so the content type reported by resolveContentType still holds.
                ServerImageHelper.write(img, ServerImageHelper.ImageType.getByContentType(image.getContentType()), file, THUMBNAIL_JPEG_QUALITY);
            }
        }

        /**
         * Checking width alone is enough because the constructor sets width and height together.
         */
        private boolean hasResizeDimensions() {
            if (width != null) {
                return true;
            } else {
                return false;
            }
        }
    }

    @RequestMapping(value = "/themes/{id}", method = RequestMethod.POST)
    public void exportTheme(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id) throws IOException {
        // The theme is looked up only for its name, which becomes the download file name with the
        // .alnovel.theme ending.
        final ThemeVO theme = themeService.getVO(id);
        final SerializableInputStream in = themeService.export(id);
        response.setContentType(ContentType.ZIP.getMimeType());
        ServletHelper.setFileName(response, theme.getName() + ".alnovel.theme", true);
        IOHelper.copyAndClose(in, response.getOutputStream());
    }

    @RequestMapping("/themes/{id}.css")
    public void getCssContents(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id) throws IOException {
        ServletHelper.forceGuest(request);
        final ThemeVO theme = themeService.getVO(id);
        // CSS generation and caching are delegated to CSSContentResolver, with files kept under
        // the themes temp directory.
        final CSSContentResolver css = new CSSContentResolver(alnovelProperties, themeService, theme, getTempDir("themes"));
        // Long caching is turned on only outside development mode; in development the resolver
        // keeps its default caching.
        if (!alnovelProperties.isDevelopment()) {
            css.setLongCache(true);
        }
        css.write(request, response);
    }

    @RequestMapping("/themes/{id}/image")
    public void getImageContents(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id, @RequestParam(defaultValue = "CUSTOM") final ThemeImageType type, @RequestParam final String name, @RequestParam(required = false) final Integer width, @RequestParam(required = false) final Integer height) throws IOException {
        ServletHelper.forceGuest(request);
        // When no type is given, CUSTOM is used; width and height are optional and passed on
        // unchanged for size resolution.
        final ThemeImageVO image = themeImageService.getImageVO(id, type, name);
        try {
            new ImageContentResolver(id, image, width, height).write(request, response);
        } catch (final IOException e) {
            // IOExceptions from resolving or writing the image are rethrown unchecked as
            // IllegalStateException instead of leaving the method as IOException.
            throw new IllegalStateException(e);
        }
    }

    @RequestMapping(value = "/themes", method = RequestMethod.POST)
    public void importTheme(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @RequestParam final Long configurationId) throws IOException {
        // Any failure, including a bad upload or a rejected import, is written back as a JSON
        // error instead of propagating, so the uploader always gets a response body.
        try {
            final Long id = themeService.importNew(new ConfigurationVO(configurationId), file.getOriginalFilename(), new SerializableInputStream(file.getInputStream()));
            ServletHelper.writeUploadSuccess(request, response, "id", id);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "/themes/{id}/image", method = RequestMethod.POST)
    public void saveImage(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @PathVariable final Long id, @RequestParam(defaultValue = "CUSTOM") final ThemeImageType type, @RequestParam(required = false) String name) throws Exception {
        // A blank or missing name falls back to the uploaded file's original name.
        if (StringHelper.isBlank(name)) {
            name = file.getOriginalFilename();
        }
        final ServerImageHelper.ImageType imageType;
        // An unsupported upload content type makes the lookup throw IllegalArgumentException,
        // which is reported as a JSON error and ends the request before anything is saved.
        try {
            imageType = ServerImageHelper.ImageType.getByContentType(file.getContentType());
        } catch (final IllegalArgumentException e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
            return;
        }
        final NewThemeImageParams params = new NewThemeImageParams();
        params.setThemeId(id);
        params.setType(type);
        // The content type stored is the one from the resolved ImageType rather than the raw
        // upload header.
        final ThemeImageVO imageVO = themeImageService.save(params, name, new SerializableInputStream(file.getInputStream()), imageType.getContentType());
        final Map<String, Object> data = new HashMap<String, Object>();
        data.put("id", imageVO.getId());
        ServletHelper.writeUploadSuccess(request, response, data);
    }


}
