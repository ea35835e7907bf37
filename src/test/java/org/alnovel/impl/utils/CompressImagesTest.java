/*
 * Tests the CompressImages tool through Tool.run, checking its exit code, its console output and
 * the files it leaves in a temporary folder. One test writes two PNGs, one of them in a subfolder,
 * and a text file with a png name. After the run both PNGs must be smaller with identical pixels,
 * and the text file must be untouched. The other test gives no folder and expects the usage
 * message with exit code 1.
 */
package org.alnovel.impl.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.imageio.ImageIO;

import org.alnovel.test.Tool;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * CompressImages: recompresses the PNG files of a folder and its subfolders, without changing
 * their pixels; a file it cannot read is reported, and a missing folder gives its usage
 */
class CompressImagesTest {

    /**
     * Draws an opaque gradient 40 pixels high, with red rising by 4 per column, green by 6 per row
     * and blue at 0. For example, pixel (10, 5) is 0xFF281E00; red stays within its byte only
     * while width is at most 64.
     */
    private static BufferedImage image(final int width) {
        final BufferedImage image = new BufferedImage(width, 40, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, 0xFF000000 | (x * 4) << 16 | (y * 6) << 8);
            }
        }
        return image;
    }

    /**
     * Reads the image back as ARGB ints, row by row, so images are compared by pixel whatever
     * their encoding.
     */
    private static int[] pixels(final File file) throws Exception {
        final BufferedImage image = ImageIO.read(file);
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    @Test
    void recompressesThePngsOfAFolderAndReportsTheUnreadableOne(@TempDir final Path folder) throws Exception {
        final File first = folder.resolve("first.png").toFile();
        final File second = Files.createDirectory(folder.resolve("sub")).resolve("second.png").toFile();
        ImageIO.write(image(60), "png", first);
        ImageIO.write(image(30), "png", second);
        // The sizes and pixels before the run are the baseline the assertions compare with.
        final long[] sizes = { first.length(), second.length() };
        final int[][] pixels = { pixels(first), pixels(second) };
        final Path broken = Files.writeString(folder.resolve("broken.png"), "not an image");

        final Tool.Result result = Tool.run(CompressImages.class, Map.of(), "", folder.toString());

        assertEquals(0, result.exitCode(), result.output());
        assertTrue(result.output().contains("The file " + first + " has been compressed"), result.output());
        assertTrue(result.output().contains("No image could be read from " + broken), result.output());
        // Both files must shrink, including the one in the subfolder, which shows that the tool
        // goes into subfolders.
        assertTrue(first.length() < sizes[0] && second.length() < sizes[1], result.output());
        assertArrayEquals(pixels[0], pixels(first));
        assertArrayEquals(pixels[1], pixels(second));
        // The unreadable file is left exactly as it was written.
        assertEquals("not an image", Files.readString(broken));
    }

    @Test
    void missingFolderGivesTheUsage() throws Exception {
        final Tool.Result result = Tool.run(CompressImages.class, Map.of(), "");
        assertEquals(1, result.exitCode());
        assertEquals("Missing the directory where the images are stored", result.output().trim());
    }
}
