/*
 * Serves images identified by a key, resized on request, from files cached under the temp
 * directory's 'images' folder. The key carries the original width, height and extension, so the
 * constructor computes the target size and file name without fetching the image. The original is
 * downloaded once by key through InternalImageService. Resized copies are derived from it in
 * writeContent, and both report the original's modification time. Responses use long-term caching.
 */
package org.alnovel.server.http;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.server.content.InlineCacheableContentResolver;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServerImageHelper;
import org.alnovel.services.system.InternalImageService;
import org.alnovel.utils.ContentType;

public class ImageContentResolver extends InlineCacheableContentResolver {
    /**
     * A key looks like 'abc123_800x600.jpg': an alphanumeric prefix, the original width and
     * height, and a lowercase extension.
     */
    public static final Pattern KEY_PATTERN = Pattern.compile("([a-zA-Z0-9]+)_(\\d+)x(\\d+)\\.([a-z]+)");
    private static final int THUMBNAIL_JPEG_QUALITY = 95;

    private AlnovelProperties alnovelProperties;
    private InternalImageService imageService;
    private String key;
    private String keyPrefix;
    private String extension;
    private int width;
    private int height;
    private File file;

    public ImageContentResolver(AlnovelProperties alnovelProperties, InternalImageService imageService, String key, Integer requestedWidth, Integer requestedHeight) {
        super();
        this.alnovelProperties = alnovelProperties;
        this.imageService = imageService;
        ServerImageHelper.ImageType imageType;
        try {
            imageType = ServerImageHelper.ImageType.getByFileName(key);
        } catch (Exception e) {
            imageType = null;
        }
        // Unknown types and non-positive requested sizes are answered as a missing entity. This
        // check runs before the key format itself is checked.
        if (imageType == null || requestedWidth != null && requestedWidth <= 0 || requestedHeight != null && requestedHeight <= 0) {
            throw new EntityNotFoundException();
        }
        this.key = key;
        setLongCache(true);
        Matcher matcher = KEY_PATTERN.matcher(key);
        // find() accepts a match anywhere in the key. A key with no match fails with
        // IllegalArgumentException, and digit groups too large for an int make parseInt throw.
        if (!matcher.find()) {
            throw new IllegalArgumentException();
        }
        this.keyPrefix = matcher.group(1);
        int originalWidth = Integer.parseInt(matcher.group(2));
        int originalHeight = Integer.parseInt(matcher.group(3));
        this.extension = matcher.group(4);

        Dimension actualSize = ServerImageHelper.getActualSize(new Dimension(originalWidth, originalHeight), requestedWidth, requestedHeight);
        this.width = (int) actualSize.getWidth();
        this.height = (int) actualSize.getHeight();
        // If a request for 'abc123_800x600.jpg' resolves to 200x150, the target is
        // 'abc123_200x150.jpg'. When the size stays 800x600, the name equals the key and the
        // target is the original file itself.
        String fileName = keyPrefix + "_" + this.width + "x" + this.height + "." + extension;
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
        // Equal paths mean the original already has the requested size, so nothing is resized or
        // rewritten.
        if (!originalFile.equals(file)) {
            BufferedImage image = ImageIO.read(originalFile);
            image = ServerImageHelper.resize(image, width, height);
            ServerImageHelper.write(image, ServerImageHelper.ImageType.getByFileName(file.getName()), file, THUMBNAIL_JPEG_QUALITY);
            // Stamping the original's time keeps resized files consistent with
            // resolveLastModification.
            file.setLastModified(originalFile.lastModified());
        }
    }

    private File imageDir() {
        File dir = new File(alnovelProperties.getTempDir(), "images");
        dir.mkdirs();
        return dir;
    }

    private File writeOriginal() throws IOException {
        File originalFile = new File(imageDir(), key);
        // A zero-length file is treated as missing and fetched again.
        if (!originalFile.exists() || originalFile.length() == 0) {
            originalFile.getParentFile().mkdirs();
            SerializableInputStream content = imageService.readContentByKey(key);
            IOHelper.copyAndClose(content, originalFile);
        }
        return originalFile;
    }
}
