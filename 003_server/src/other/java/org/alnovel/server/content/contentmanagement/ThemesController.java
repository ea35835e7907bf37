/*
 * Handles theme requests. It exports a theme as a ZIP download, serves a theme's generated CSS and
 * its images (resized on request), imports a theme archive and stores uploaded theme images. CSS
 * and image downloads go through content resolvers. Their overridden hooks give the base class's
 * write the content type, a cache file under a temp dir, the last-modified time and a writeContent
 * step that fills that file. ImageContentResolver works out the target size in its constructor.
 * That size then decides both the cache file name and whether writeContent resizes the image.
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
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.content.InlineCacheableContentResolver;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServerImageHelper;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.contentmanagement.ThemeImageService;
import org.alnovel.services.contentmanagement.ThemeService;
import org.alnovel.services.system.InternalImageService;
import org.alnovel.utils.ContentType;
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
     * Passed as the quality argument when a resized image is written back over its cache file in
     * writeContent.
     */
    private static final int THUMBNAIL_JPEG_QUALITY = 100;

    @Autowired
    private ThemeService themeService;
    @Autowired
    private ThemeImageService themeImageService;
    @Autowired
    private InternalImageService internalImageService;

    @RequestMapping(value = "/themes/{id:.*}", method = RequestMethod.POST)
    public void exportTheme(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id) throws IOException {
        // The theme is loaded before the export stream is opened because its name is needed for
        // the download file name.
        final ThemeVO theme = this.themeService.getVO(id);
        final SerializableInputStream in = this.themeService.export(id);
        response.setContentType(ContentType.ZIP.getMimeType());
        // The download is named after the theme with a ".alnovel.theme" suffix, even though the
        // content type is ZIP.
        ServletHelper.setFileName(response, theme.getName() + ".alnovel.theme", true);
        // Streams the exported archive into the response and closes the export stream afterwards.
        IOHelper.copyAndClose(in, response.getOutputStream());
    }

    @RequestMapping({ "/themes/{id}.css" })
    public void getCssContents(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id) throws IOException {
        ServletHelper.forceGuest(request);
        final ThemeVO theme = this.themeService.getVO(id);
        // The resolver keeps its cached CSS under the "themes" temp dir and gets the properties
        // and service it needs to build that CSS.
        final CSSContentResolver css = new CSSContentResolver(this.alnovelProperties, this.themeService, theme, getTempDir("themes"));
        // Long caching is switched on only outside development mode.
        if (!this.alnovelProperties.isDevelopment()) {
            css.setLongCache(true);
        }
        css.write(request, response);
    }

    @RequestMapping({ "/themes/{id}/image" })
    public void getImageContents(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id, @RequestParam(defaultValue = "CUSTOM")  final ThemeImageType type,
            @RequestParam final String name, @RequestParam(required = false) final Integer width, @RequestParam(required = false) final Integer height) throws IOException {
        ServletHelper.forceGuest(request);
        // The image type defaults to CUSTOM when the request has none. The optional width and
        // height are passed on unchanged, so both may be null.
        final ThemeImageVO image = this.themeImageService.getImageVO(id, type, name);
        try {
            new ImageContentResolver(id, image, width, height).write(request, response);
        } catch (final IOException e) {
            // IOExceptions from writing the image are rethrown unchecked, even though the method
            // itself declares IOException.
            throw new IllegalStateException(e);
        }
    }

    @RequestMapping(value = "/themes", method = RequestMethod.POST)
    public void importTheme(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @RequestParam final Long configurationId) throws IOException {
        try {
            // Any failure during import, checked or unchecked, is written as a JSON error instead
            // of being thrown. On success the new theme id goes back under the key "id".
            final Long id = this.themeService.importNew(new ConfigurationVO(configurationId), file.getOriginalFilename(), new SerializableInputStream(file.getInputStream()));
            ServletHelper.writeUploadSuccess(request, response, "id", id);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "/themes/{id}/image", method = RequestMethod.POST)
    public void saveImage(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @PathVariable final Long id,
            @RequestParam(defaultValue = "CUSTOM") final ThemeImageType type, @RequestParam(required = false) String name) throws Exception {
        // A null or blank name falls back to the uploaded file's original file name.
        if (StringHelper.isBlank(name)) {
            name = file.getOriginalFilename();
        }
        ServerImageHelper.ImageType imageType;
        try {
            // The upload's declared content type must map to a known image type. Otherwise the
            // IllegalArgumentException goes back as a JSON error and nothing is saved.
            imageType = ServerImageHelper.ImageType.getByContentType(file.getContentType());
        } catch (final IllegalArgumentException e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
            return;
        }
        final NewThemeImageParams params = new NewThemeImageParams();
        params.setThemeId(id);
        params.setType(type);
        // The content type stored is the one taken from the resolved ImageType, not the raw upload
        // header.
        final ImageVO imageVO = this.themeImageService.save(params, name, new SerializableInputStream(file.getInputStream()), imageType.getContentType());
        final Map<String, Object> data = new HashMap<String, Object>();
        data.put("id", imageVO.getId());
        ServletHelper.writeUploadSuccess(request, response, data);
    }

    /**
     * Serves one theme image, optionally scaled, through a cache file whose name records theme,
     * image type, customized or original state, name and size.
     */
    private class ImageContentResolver extends InlineCacheableContentResolver {

        private Long themeId;
        private ThemeImageVO image;
        private Integer width;
        private Integer height;

        public ImageContentResolver(final Long themeId, final ThemeImageVO image, final Integer requestedWidth, final Integer requestedHeight) {
            this.themeId = themeId;
            this.image = image;
            // getActualSize turns the optional requested width and height into a concrete size for
            // this image. Only when that size differs from the original are width and height set;
            // otherwise both stay null and the image is served unscaled.
            final Dimension originalSize = new Dimension(image.getWidth(), image.getHeight());
            final Dimension actualSize = ServerImageHelper.getActualSize(originalSize, requestedWidth, requestedHeight);
            if (!originalSize.equals(actualSize)) {
                this.width = (int) actualSize.getWidth();
                this.height = (int) actualSize.getHeight();
            }
        }

        @Override
        protected ContentType resolveContentType() throws IOException {
            return ContentType.getByMimeType(this.image.getContentType());
        }

        @Override
        protected File resolveFile() throws IOException {
            // The size suffix keeps each scaled copy in its own cache file. If getActualSize
            // returned 100x75, the suffix is "_100x75"; for the original size it is empty.
            final String suffix = this.hasResizeDimensions() ? "_" + this.width + "x" + this.height : "";
            // Example: theme 5, a customized image named logo.png, scaled to 100x75, gives
            // "5/<type>/custom/logo.png_100x75" under the images/THEME temp dir. A non-customized
            // image goes under "original" instead.
            return new File(ThemesController.this.getTempDir("images/THEME"), this.themeId + "/" + this.image.getType() + "/" + (this.image.isCustomized() ? "custom" : "original") + "/" + this.image.getName() + suffix);
        }

        @Override
        protected Long resolveLastModification() throws IOException {
            final String lastModifiedInMillis = this.image.getLastModifiedInMillis();
            // A blank timestamp yields null. Otherwise the string is parsed as milliseconds, so a
            // non-numeric value throws NumberFormatException.
            return StringHelper.isBlank(lastModifiedInMillis) ? null : Long.valueOf(lastModifiedInMillis);
        }

        @Override
        protected void writeContent(final File file) throws IOException {
            // The stored image is copied into the cache file first. When a size is set, that file
            // is read back, scaled and overwritten in place. It is written in the format matching
            // the image's stored content type.
            final SerializableInputStream contents = ThemesController.this.internalImageService.readThemeImage(this.themeId, this.image.getType(), this.image.getName());
            IOHelper.copyAndClose(contents, file);
            if (this.hasResizeDimensions()) {
                BufferedImage img = ImageIO.read(file);
                img = ServerImageHelper.resize(img, this.width, this.height);
                ServerImageHelper.write(img, ServerImageHelper.ImageType.getByContentType(this.image.getContentType()), file, THUMBNAIL_JPEG_QUALITY);
            }
        }

        // Dimensions are only set when the requested size differs from the original
        private boolean hasResizeDimensions() {
            return this.width != null;
        }
    }

}
