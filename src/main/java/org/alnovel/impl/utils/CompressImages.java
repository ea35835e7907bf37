package org.alnovel.impl.utils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.alnovel.server.utils.ServerImageHelper;

public class CompressImages {
    /**
     * Rewrites every .png under the given directory, recursively, when re-encoding changes its
     * bytes.
     */
    public static void main(final String[] args) {
        if (args.length != 1) {
            System.out
                    .println("Missing the directory where the images are stored");
            System.exit(1);
        }
        final File dir = new File(args[0]);
        FileUtils.listFiles(dir, new String[] { "png" }, true).stream().forEach(
                CompressImages::compress);
    }

    private static void compress(final File file) {
        File tempFile = null;
        boolean keepTempFile = false;
        try {
            final BufferedImage image = ImageIO.read(file);
            if (image == null) {
                System.out.println("No image could be read from " + file);
                return;
            }
            tempFile = File.createTempFile("image", ".png");
            // A quality above 50 is what makes the helper optimize a PNG (at 50 or below it only
            // re-encodes it)
            ServerImageHelper.write(image, ServerImageHelper.ImageType.PNG, tempFile, 100);
            // Identical bytes mean re-encoding gained nothing, so the original is left untouched.
            if (FileUtils.contentEquals(file, tempFile)) {
                System.out.println("The file " + file
                        + " is already compressed");
            } else {
                final long oldSize = file.length();
                // The delete comes first because moveFile fails when the destination exists.
                // Between the two calls the image exists only as the temp file.
                keepTempFile = true;
                file.delete();
                FileUtils.moveFile(tempFile, file);
                keepTempFile = false;
                final long newSize = file.length();
                System.out
                        .printf("The file %s has been compressed from %s (%d) to %s (%d)\n",
                                file,
                                FileUtils.byteCountToDisplaySize(oldSize),
                                oldSize,
                                FileUtils.byteCountToDisplaySize(newSize),
                                newSize);
            }
        } catch (final IOException e) {
            // One unreadable file aborts the whole run, since forEach does not catch the unchecked
            // exception.
            throw new UncheckedIOException(e);
        } finally {
            // Runs on every path. After a successful move the temp file no longer exists and this
            // does nothing. If the move failed after the delete, the temp file holds the only copy.
            if (keepTempFile) {
                System.out.println("The image for " + file + " is kept in " + tempFile);
            } else {
                FileUtils.deleteQuietly(tempFile);
            }
        }
    }
}
