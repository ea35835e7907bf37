package org.alnovel.server.utils;

import com.googlecode.pngtastic.core.PngChunk;
import com.googlecode.pngtastic.core.PngImage;
import com.googlecode.pngtastic.core.PngOptimizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;
import javax.imageio.IIOImage;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.AbstractFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.output.ByteArrayOutputStream;
import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

public class ServerImageHelper {

    /**
     * Enumeration for the image types generally supported in the web (excluding SVG)
     */
    public enum ImageType {
        /**
         * Each constant keeps its preferred content type and extension first, since getContentType
         * and getExtension return element 0.
         */
        GIF(GIF_SIGNATURE, new String[] { "image/gif" }, new String[] { "gif" }),
        JPEG(JPEG_SIGNATURE, new String[] { "image/jpeg", "image/pjpeg" }, new String[] { "jpeg", "jpg" }),
        PNG(PNG_SIGNATURE, new String[] { "image/png", "image/x-png" }, new String[] { "png" });

        /**
         * Types are tried in declaration order and the first whose whole signature prefixes the
         * bytes wins. Input shorter than a signature never matches that type, and no match throws.
         */
        public static ImageType getByContent(final byte[] firstBytes) throws IllegalArgumentException {
            for (final ImageType type : ImageType.values()) {
                final byte[] signature = type.getSignature();
                if (signature != null && firstBytes.length >= signature.length) {
                    boolean starts = true;
                    for (int i = 0; i < signature.length; i++) {
                        if (signature[i] != firstBytes[i]) {
                            starts = false;
                            break;
                        }
                    }
                    if (starts) {
                        return type;
                    }
                }
            }
            throw new IllegalArgumentException("Unknown image type");
        }

        /**
         * Reads at most 10 bytes, enough for the longest signature (PNG, 8 bytes). A short read
         * leaves the rest of the buffer as zeros, which are still compared.
         */
        public static ImageType getByContent(final File file) throws IOException, IllegalArgumentException {
            final FileInputStream in = new FileInputStream(file);
            try {
                final byte[] buffer = new byte[10];
                in.read(buffer);
                return getByContent(buffer);
            } finally {
                in.close();
            }
        }

        /**
         * Matching is exact and case-sensitive, so "image/PNG" or a value with parameters such as
         * "; charset" throws.
         */
        public static ImageType getByContentType(final String contentType) throws IllegalArgumentException {
            for (final ImageType type : ImageType.values()) {
                final List<String> types = Arrays.asList(type.contentTypes);
                if (types.contains(contentType)) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Unknown image type");
        }

        /**
         * The extension is lower-cased before lookup, so "PHOTO.JPG" resolves to JPEG. A name with
         * no extension gives an empty extension and throws.
         */
        public static ImageType getByFileName(final String filename) throws IllegalArgumentException {
            final String extension = FilenameUtils.getExtension(filename).toLowerCase();
            for (final ImageType imageType : ImageType.values()) {
                if (ArrayUtils.contains(imageType.extensions, extension)) {
                    return imageType;
                }
            }
            throw new IllegalArgumentException("Unknown image type");
        }

        public static boolean hasImageExtension(final String filename) {
            final String extension = FilenameUtils.getExtension(filename).toLowerCase();
            for (final ImageType imageType : ImageType.values()) {
                if (ArrayUtils.contains(imageType.extensions, extension)) {
                    return true;
                }
            }
            return false;
        }

        private final byte[] signature;
        private final String[] contentTypes;
        private final String[] extensions;

        ImageType(final byte[] signature, final String[] contentTypes, final String[] extensions) {
            this.signature = signature;
            this.contentTypes = contentTypes;
            this.extensions = extensions;
        }

        public String getContentType() {
            return contentTypes[0];
        }

        public String[] getContentTypes() {
            return contentTypes;
        }

        public String getExtension() {
            return extensions[0];
        }

        public String[] getExtensions() {
            return extensions;
        }

        public byte[] getSignature() {
            return signature;
        }
    }

    /**
     * Accepts a file only when its leading bytes match a known signature. Any failure, including
     * an unreadable file, counts as a rejection.
     */
    public static final IOFileFilter FILE_CONTENT_FILTER = new AbstractFileFilter() {

        @Override
        public boolean accept(final File file) {
            try {
                ImageType.getByContent(file);
                return true;
            } catch (final Exception e) {
                return false;
            }
        }
    };

    /**
     * This is the first JPEG-capable writer found in the default registry, or null when there is
     * none. In that case, writing a JPEG fails with a NullPointerException.
     */
    private static final ImageWriterSpi JPEG_IMAGE_WRITER_SPI;

    static {
        final IIORegistry registry = IIORegistry.getDefaultInstance();
        // The filter accepts any provider that lists "jpeg" among its format names, compared
        // case-insensitively. The final true asks the registry to order providers by preference.
        final Iterator<ImageWriterSpi> services = registry.getServiceProviders(ImageWriterSpi.class, provider -> {
            if (provider instanceof ImageWriterSpi) {
                final ImageWriterSpi writerSPI = (ImageWriterSpi) provider;
                for (final String formatName : writerSPI.getFormatNames()) {
                    if (formatName.equalsIgnoreCase("jpeg")) {
                        return true;
                    }
                }
            }
            return false;
        }, true);
        JPEG_IMAGE_WRITER_SPI = services.hasNext() ? services.next() : null;
    }

    /**
     * These must be declared as constants the compiler can inline. The enum constants above refer
     * to them before this point in the source.
     */
    private static final byte[] GIF_SIGNATURE = new byte[] { 71, 73, 70 };
    private static final byte[] JPEG_SIGNATURE = new byte[] { -1, -40, -1 };
    private static final byte[] PNG_SIGNATURE = new byte[] { -119, 80, 78, 71, 13, 10, 26, 10 };

    /** Creates an array with the points for the linear gradient */
    private static float[] gradientPoints(final int size) {
        final float[] points = new float[size];
        final float step = 1f / size;
        for (int i = 0; i < size; i++) {
            final float value;
            if (i == 0) {
                value = 0;
            } else if (i == size - 1) {
                value = 1;
            } else {
                value = i * step;
            }
            points[i] = value;
        }
        return points;
    }

    /** Pre-generated points */
    private static final Object[] PRESET_POINTS = new Object[10];

    static {
        for (int i = 0; i < PRESET_POINTS.length; i++) {
            PRESET_POINTS[i] = gradientPoints(i + 1);
        }
    }

    /**
     * Get the actual dimension of a resized image, considering only one value for size (either with or height).
     * 
     * @param originalDimension is the original image size
     * @param width is the requested image width
     * @param height is the requested image height
     * @return the actual resized dimension
     */
    public static Dimension getActualSize(final Dimension originalDimension, final Integer width, final Integer height) {
        final int originalWidth = (int) originalDimension.getWidth();
        final int originalHeight = (int) originalDimension.getHeight();

        int w;
        int h;

        if (width == null && height == null) {
            w = originalWidth;
            h = originalHeight;
        } else {
            Integer fixedWidth = width;
            Integer fixedHeight = height;

            if (width == null) {
                final double widthFactor = originalWidth / (double) originalHeight;
                fixedWidth = (int) (height * widthFactor);
            } else if (height == null) {
                final double heightFactor = originalWidth / (double) originalHeight;
                fixedHeight = (int) (width / heightFactor);
            }
            final Dimension actualDimension = thumbnailSize(originalDimension, new Dimension(fixedWidth, fixedHeight));
            w = (int) actualDimension.getWidth();
            h = (int) actualDimension.getHeight();
        }
        return new Dimension(w, h);
    }

    /**
     * Returns a URL that serves the specific image
     * @param requestData is the access request context
     * @param image is the image configuration
     * @param resourceCacheKey is an optional key to be used for caching, if last modification is missing
     */
    public static String getConfigurationImageUrl(final RequestData requestData, final ConfigurationImageVO image, final String resourceCacheKey) {
        // The modification time is preferred, and the cache key is used only when it is missing.
        // The URL query value changes whenever either one changes.
        String lastModification = ObjectHelper.defaultValue(image.getLastModifiedInMillis(), resourceCacheKey);
        if (lastModification == null) {
            lastModification = resourceCacheKey;
        }
        final StringBuilder url = new StringBuilder(StringHelper.removeEnd(requestData.getBaseUrl(), "/"));
        url.append("/content/images");
        final Long configurationId = EntityVO.getId(image.getConfiguration());
        if (configurationId == null) {
            url.append("/configurationDefault");
        } else {
            url.append("/configuration/").append(configurationId);
        }
        url.append('/').append(image.getType()).append("?mod=").append(lastModification);
        return url.toString();
    }

    /**
     * Creates a vertical gradient
     */
    public static BufferedImage gradient(final int width, final int height, final Color[] colors) {
        return gradient(width, height, colors, null);
    }

    /**
     * Creates a vertical gradient
     */
    public static BufferedImage gradient(final int width, final int height, final Color[] colors, float[] points) {
        if (CollectionHelper.isEmpty(colors) || points != null && colors.length != points.length) {
            return null;
        }
        if (points == null) {
            final int size = colors.length;
            if (size <= PRESET_POINTS.length) {
                points = (float[]) PRESET_POINTS[size - 1];
            } else {
                points = gradientPoints(size);
            }
        }

        final BufferedImage gradient = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g2d = (Graphics2D) gradient.getGraphics();
        g2d.setPaint(new LinearGradientPaint(0, 0, 0, height, points, colors));
        g2d.fillRect(0, 0, width, height);
        return gradient;
    }

    /**
     * Returns the scaled size keeping the image proportions, and considering tolerance
     * @param originalDimension is the original image dimension (width,height)
     * @param desiredDimension is the target dimension (width,height)
     * @param maxDimension which is the max. dimension (width,height)
     * @return the desired size
     */
    public static Dimension rescaleKeepingProportions(final Dimension originalDimension, Dimension desiredDimension, @Nullable Dimension maxDimension) {
        final int originalWidth = (int) originalDimension.getWidth();
        final int originalHeight = (int) originalDimension.getHeight();
        int dheight = (int) desiredDimension.getHeight();
        int dwidth = (int) desiredDimension.getWidth();

        final double ratio = (double) originalWidth / originalHeight;

        if (dwidth == originalWidth || dheight == originalHeight) {
            // No need to rescale
            return originalDimension;
        }

        if (maxDimension != null) {
            final int maxHeight = (int) maxDimension.getHeight();
            final int maxWidth = (int) maxDimension.getWidth();
            // Constrain excessive sizes
            if (dheight > maxHeight || dwidth > maxWidth) {
                // When both sides are given they are fitted together into the max box. When only
                // one is given, that side alone is clamped to its max.
                if (dwidth != 0 && dheight != 0) {
                    desiredDimension = thumbnailSize(desiredDimension, maxDimension);
                    dheight = (int) desiredDimension.getHeight();
                    dwidth = (int) desiredDimension.getWidth();
                } else if (dwidth != 0) {
                    dwidth = maxWidth;
                } else {
                    dheight = maxHeight;
                }
            }
        }

        final int height;
        final int width;
        if (dwidth <= 0 && dheight <= 0) {
            // When no size is desired, do not change the size
            height = originalHeight;
            width = originalWidth;
        } else {
            // Landscape format
            if (ratio > 1.) {
                if (dheight > 0) { // Size not fully defined
                    // Compute the width to hold desired height
                    dwidth = (int) (dheight * ratio);
                    if (maxDimension != null) {
                        final int maxWidth = (int) maxDimension.getWidth();
                        // If desired width is greater than max, change it as well
                        if (dwidth > maxWidth) {
                            dwidth = maxWidth;
                        }
                    }
                }
                width = dwidth;
                height = (int) (width / ratio);
                // Portrait format
            } else {
                if (dwidth > 0) { // Size not fully defined
                    // Compute the height to hold desired width
                    dheight = (int) (dwidth / ratio);
                    if (maxDimension != null) {
                        final int maxHeight = (int) maxDimension.getHeight();
                        // If desired height is greater than max, change it as well
                        if (dheight > maxHeight) {
                            dheight = maxHeight;
                        }
                    }
                }
                height = dheight;
                width = (int) (height * ratio);
            }
        }

        final int w = width == 0 ? 1 : width;
        final int h = height == 0 ? 1 : height;

        return new Dimension(w, h);
    }

    /**
     * Resizes the image to fit with the specific maximized size
     * @param originalImage is the original image
     * @param maxDimension is the maximum dimension
     * @return the resized image
     */
    public static BufferedImage resize(final BufferedImage originalImage, final Dimension maxDimension) {
        final Dimension size = thumbnailSize(new Dimension(originalImage.getWidth(), originalImage.getHeight()), maxDimension);
        return resize(originalImage, (int) size.getWidth(), (int) size.getHeight());
    }

    /**
     * Resizes an image using a Graphics2D object backed by a BufferedImage.
     * @param bufferedImage is the source image
     * @param width is the destination width in pixels
     * @param height is the destination height in pixels
     * @return the resized image
     */
    public static BufferedImage resize(final BufferedImage bufferedImage, final int width, final int height) {
        final java.awt.Image image = bufferedImage.getScaledInstance(width, height, java.awt.Image.SCALE_SMOOTH);
        final int type = bufferedImage.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
        final BufferedImage resized = new BufferedImage(width, height, type);
        final Graphics2D g2d = resized.createGraphics();
        try {
            g2d.drawImage(image, 0, 0, null);
        } finally {
            g2d.dispose();
        }
        return resized;
    }

    /**
     * Computes the thumbnail size to fit a given image with a maximum size
     * @param originalDimension is the original image dimension
     * @param maxDimension which is the max. dimension
     * @return the actual size of the thumbnail
     */
    public static Dimension thumbnailSize(final Dimension originalDimension, final Dimension maxDimension) {
        final int originalWidth = (int) originalDimension.getWidth();
        final int originalHeight = (int) originalDimension.getHeight();
        final int maxHeight = (int) maxDimension.getHeight();
        final int maxWidth = (int) maxDimension.getWidth();

        // Do nothing when already smaller than the maximum size
        if (maxWidth >= originalWidth && maxHeight >= originalHeight) {
            return originalDimension;
        }

        // A square image (ratio 1) takes the portrait branch.
        final double ratio = originalWidth / (double) originalHeight;

        final int width;
        final int height;
        if (maxWidth <= 0 && maxHeight <= 0) {
            // If no max size is specified, will not resize
            height = originalHeight;
            width = originalWidth;
        } else {

            if (ratio > 1.) { // Landscape format
                if (maxHeight > 0) { // A max height is defined
                    width = maxWidth == 0 ? (int) (maxHeight * ratio) : Math.min(maxWidth, (int) (maxHeight * ratio));
                } else {
                    width = maxWidth;
                }
                height = (int) (width / ratio);
            } else { // Portrait format
                if (maxWidth > 0) { // A max width is defined
                    height = maxHeight == 0 ? (int) (maxWidth / ratio) : Math.min(maxHeight, (int) (maxWidth / ratio));
                } else {
                    height = maxHeight;
                }
                width = (int) (height * ratio);
            }
        }

        final int w = width == 0 ? 1 : width;
        final int h = height == 0 ? 1 : height;

        return new Dimension(w, h);
    }

    /**
     * Converts the given image to a byte array
     */
    public static byte[] toBytes(final BufferedImage image, final ImageType type, final int quality) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream(2048);
        try {
            write(image, type, out, quality);
        } catch (final IOException e) {
            // Should never occur...
        }
        return out.toByteArray();
    }

    /**
     * Writes the given image to the given file
     */
    public static void write(final BufferedImage image, final ImageType type, final File file, final int jpegQuality) throws IOException {
        try (final FileOutputStream out = new FileOutputStream(file);) {
            write(image, type, out, jpegQuality);
        }
    }

    /**
     * Writes the given image to the given output
     */
    public static void write(BufferedImage image, final ImageType type, final OutputStream out, final int quality) throws IOException {
        switch (type) {
            case JPEG:
                final ImageWriter writer = JPEG_IMAGE_WRITER_SPI.createWriterInstance();
                final JPEGImageWriteParam jpegParams = new JPEGImageWriteParam(null);
                jpegParams.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                jpegParams.setCompressionQuality(quality / 100f);
                writer.setOutput(new MemoryCacheImageOutputStream(out));
                // JPEG cannot store alpha, so transparent pixels are flattened onto white first.
                // Without this, transparent areas could encode as black or the write could fail.
                if (hasAlpha(image)) {
                    final int width = image.getWidth();
                    final int height = image.getHeight();
                    final BufferedImage convertedImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                    final Graphics2D g2d = convertedImg.createGraphics();
                    try {
                        g2d.setBackground(Color.WHITE);
                        g2d.clearRect(0, 0, width, height);
                        g2d.drawImage(image, 0, 0, null);
                    } finally {
                        g2d.dispose();
                    }
                    image = convertedImg;
                }
                writer.write(null, new IIOImage(image, null, null), jpegParams);
                break;
            case PNG:
                // This case deliberately falls through to the plain ImageIO write when quality is
                // 50 or below.
                if (quality > 50) {
                    // Optimize with pngtastic
                    final ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
                    javax.imageio.ImageIO.write(image, type.getExtension(), baos);
                    final InputStream in = new ByteArrayInputStream(baos.toByteArray());
                    PngImage pngImage = new PngImage(in);
                    pngImage = optimizePng(pngImage);
                    writePngImage(pngImage, out);
                    break;
                }
                // Pass through
            case GIF:
                javax.imageio.ImageIO.write(image, type.getExtension(), out);
                break;
        }
    }

    /**
     * Returns true if the given image has alpha channel
     */
    private static boolean hasAlpha(final BufferedImage img) {
        switch (img.getType()) {
            case BufferedImage.TYPE_INT_ARGB:
            case BufferedImage.TYPE_4BYTE_ABGR:
            case BufferedImage.TYPE_4BYTE_ABGR_PRE:
            case BufferedImage.TYPE_INT_ARGB_PRE:
                return true;
        }
        return false;
    }

    /**
     * Optimizes the png using the more aggressive strategies
     */
    private static PngImage optimizePng(final PngImage image) throws IOException {
        // Most aggressive optimization with compression level 9
        return new PngOptimizer().optimize(image, false, 9);
    }

    /**
     * Writes the given image to the output stream
     */
    private static void writePngImage(final PngImage image, final OutputStream output) throws IOException {
        // The chunks are written in PNG's layout: length, type, data, then CRC, each after the
        // 8-byte signature. The DataOutputStream is not closed, so the caller keeps ownership of
        // the stream.
        final DataOutputStream out = new DataOutputStream(output);
        // PNG file signature
        out.writeLong(0x89504E470D0A1A0AL);
        final List<PngChunk> chunks = image.getChunks();
        for (final PngChunk chunk : chunks) {
            out.writeInt(chunk.getLength());
            out.write(chunk.getType());
            out.write(chunk.getData());
            out.writeInt((int) chunk.getCRC());
        }
    }
}
