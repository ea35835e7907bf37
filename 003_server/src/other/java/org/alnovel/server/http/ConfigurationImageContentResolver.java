/*
 * Serves a configuration image, optionally resized, from files cached under the temp directory.
 * The constructor checks the content type and requested sizes, computes the target size and fixes
 * the target file. The inherited resolver then asks for the content type, the file and the
 * modification time, and calls writeContent to produce the file. The original bytes are fetched
 * once from InternalImageService into a file without a size suffix. Resized copies are derived
 * from that file and stamped with its modification time.
 */
package org.alnovel.server.http;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.server.content.InlineCacheableContentResolver;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServerImageHelper;
import org.alnovel.services.system.InternalImageService;
import org.alnovel.utils.ContentType;

public class ConfigurationImageContentResolver extends InlineCacheableContentResolver {
    /**
     * Quality value passed to ServerImageHelper.write when storing resized copies.
     */
    private static final int THUMBNAIL_JPEG_QUALITY = 95;

    private AlnovelProperties alnovelProperties;
    private InternalImageService imageService;
    private ConfigurationImageVO image;
    private String extension;
    private int width;
    private int height;
    private File file;

    public ConfigurationImageContentResolver(AlnovelProperties alnovelProperties, InternalImageService imageService, ConfigurationImageVO image, Integer requestedWidth, Integer requestedHeight) {
        super();
        this.alnovelProperties = alnovelProperties;
        this.imageService = imageService;
        ServerImageHelper.ImageType imageType;
        // Any failure while mapping the content type is treated like an unknown type.
        try {
            imageType = ServerImageHelper.ImageType.getByContentType(image.getContentType());
        } catch (Exception e) {
            imageType = null;
        }
        this.extension = imageType == null ? null : imageType.getExtension();
        // Unknown types and zero or negative requested sizes are reported as a missing entity.
        // Null requested sizes pass this check.
        if (imageType == null || requestedWidth != null && requestedWidth <= 0 || requestedHeight != null && requestedHeight <= 0) {
            throw new EntityNotFoundException();
        }
        // The image must be assigned before file() runs below, because the file name is built from
        // its id or configuration.
        this.image = image;

        Dimension actualSize = ServerImageHelper.getActualSize(new Dimension(image.getWidth(), image.getHeight()), requestedWidth, requestedHeight);
        this.width = (int) actualSize.getWidth();
        this.height = (int) actualSize.getHeight();
        this.file = file(this.width, this.height);
    }

    @Override
    protected ContentType resolveContentType() throws IOException {
        return ContentType.getByExtension(extension);
    }

    @Override
    protected File resolveFile() throws IOException {
        return file;
    }

    @Override
    protected File resolveGZipFile(final File file) {
        // Don't compress images
        return null;
    }

    @Override
    protected Long resolveLastModification() {
        try {
            // Reading the modification time may download the original first. If that download
            // fails, the result is null.
            return writeOriginal().lastModified();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void writeContent(final File file) throws IOException {
        File originalFile = writeOriginal();
        if (!originalFile.equals(file)) {
            BufferedImage image = ImageIO.read(originalFile);
            image = ServerImageHelper.resize(image, width, height);
            ServerImageHelper.write(image, ServerImageHelper.ImageType.getByFileName(file.getName()), file, THUMBNAIL_JPEG_QUALITY);
            // Copying the original's timestamp makes the resized file report the same time that
            // resolveLastModification returns.
            file.setLastModified(originalFile.lastModified());
        }
    }

    private File file(Integer width, Integer height) {
        Long id = EntityVO.getId(image);
        // For example, image id 42 at 100x50 with extension png gives '42_100x50.png', and null
        // sizes give '42.png'. Without an id, configuration 7 gives '7_<type>_100x50.png'.
        String fileName = id == null ? EntityVO.getId(image.getConfiguration()) + "_" + image.getType().name() : id.toString();
        if (width != null && height != null) {
            fileName += ("_" + width + "x" + height);
        }
        fileName += "." + extension;
        return new File(imageDir(), fileName);
    }

    private File imageDir() {
        File dir = new File(alnovelProperties.getTempDir(), "images/CONFIGURATION");
        dir.mkdirs();
        return dir;
    }

    private File writeOriginal() throws IOException {
        File originalFile = file(null, null);
        // A zero-length file is fetched again, just like a missing one.
        if (!originalFile.exists() || originalFile.length() == 0) {
            originalFile.getParentFile().mkdirs();
            SerializableInputStream content;
            // Images with an id are read by that id. Otherwise the image is looked up through its
            // configuration id and type.
            if (image.getId() != null) {
                content = imageService.readContent(image.getId());
            } else {
                Long configurationId = EntityVO.getId(image.getConfiguration());
                content = imageService.readConfigurationImage(configurationId, image.getType());
            }
            IOHelper.copyAndClose(content, originalFile);
        }
        return originalFile;
    }
}
