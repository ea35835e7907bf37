package org.alnovel.server.http;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.alnovel.model.system.images.ImageNature;
import org.alnovel.server.content.InlineCacheableContentResolver;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServerImageHelper;
import org.alnovel.services.system.InternalImageService;

/**
 * Serves stored images and resizes them on demand. Both the originals and the resized copies are
 * cached as files under the temp dir, per nature.
 */
public class ImageContentResolver extends InlineCacheableContentResolver {

    /**
     * A key looks like "abc123_800x600.png": prefix, original width, original height and lowercase
     * extension. Because find() is used, the pattern may match anywhere in the key.
     */
    public static final Pattern KEY_PATTERN = Pattern.compile("([a-zA-Z0-9]+)_(\\d+)x(\\d+)\\.([a-z]+)");
    private static final int THUMBNAIL_JPEG_QUALITY = 95;

    private String keyPrefix;
    private String key;
    private File file;
    private int width;
    private int height;
    private String extension;
    private AlnovelProperties alnovelProperties;
    private ImageNature nature;
    private InternalImageService imageService;

    /**
     * Construct a content resolver for the given image key. If the width and / or height parameters are specified,
     * they are used to resolve the size of the resulting image. If they are not specified, the original image size
     * is used.
     */
    public ImageContentResolver(final AlnovelProperties alnovelProperties, final InternalImageService imageService, final ImageNature nature, final String key, final Integer requestedWidth, final Integer requestedHeight) {
        this.alnovelProperties = alnovelProperties;
        this.imageService = imageService;
        // Zero or negative sizes are rejected. Null means the original dimension is used.
        if (requestedWidth != null && requestedWidth <= 0 || requestedHeight != null && requestedHeight <= 0) {
            throw new IllegalArgumentException();
        }
        this.nature = nature;
        this.key = key;

        // image files can be cached for a long time
        setLongCache(true);

        // Get the key prefix, original image size and extension
        final Matcher matcher = KEY_PATTERN.matcher(key);
        // Keys that do not match the pattern are rejected.
        if (!matcher.find()) {
            throw new IllegalArgumentException();
        }
        this.keyPrefix = matcher.group(1);
        final int originalWidth = Integer.parseInt(matcher.group(2));
        final int originalHeight = Integer.parseInt(matcher.group(3));
        this.extension = matcher.group(4);

        // The requested size is resolved against the original size. The result names the file, so
        // equal requests share one cached file.
        final Dimension actualSize = ServerImageHelper.getActualSize(new Dimension(originalWidth, originalHeight), requestedWidth, requestedHeight);
        this.width = (int) actualSize.getWidth();
        this.height = (int) actualSize.getHeight();

        // For example, prefix "abc" at 200x150 with "jpg" gives "abc_200x150.jpg". When this
        // equals the key, it is the original file itself.
        final String fileName = this.keyPrefix + "_" + this.width + "x" + this.height + "." + this.extension;
        this.file = new File(imageDir(), fileName);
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
        // image content are compressed already
        return null;
    }

    @Override
    protected Long resolveLastModification() {
        // Even the modification date needs the original to be present. If fetching it fails, null
        // is returned.
        try {
            return writeOriginal().lastModified();
        } catch (final IOException e) {
            return null;
        }
    }

    @Override
    protected void writeContent(final File file) throws IOException {
        final File originalFile = writeOriginal();
        // Same file means the original size was requested, so it is served as is without resizing.
        if (!originalFile.equals(file)) {

            // The original file is the upload. Write the resized version writing to the given file
            BufferedImage image = ImageIO.read(originalFile);
            image = ServerImageHelper.resize(image, width, height);

            ServerImageHelper.write(image, ServerImageHelper.ImageType.getByFileName(file.getName()), file, THUMBNAIL_JPEG_QUALITY);

            // The resized file gets the same last modification date as the original file
            file.setLastModified(originalFile.lastModified());
        }
    }

    private File imageDir() {
        final File dir = new File(alnovelProperties.getTempDir(), "images/" + nature.name());
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes the original image to the temp directory if it's not already there. Returns the original image file.
     */
    private File writeOriginal() throws IOException {
        // The original files are stored with their keys, while the other files (thumbnails and resized
        // images) are stored with the prefix plus size
        final File originalFile = new File(imageDir(), key);
        // A zero-length file is treated as absent and fetched again.
        if (!originalFile.exists() || originalFile.length() == 0) {
            originalFile.getParentFile().mkdirs();
            final SerializableInputStream content = imageService.readContentByKey(nature, key);
            IOHelper.copyAndClose(content, originalFile);
        }
        return originalFile;
    }

}
