package org.alnovel.model.utils;

/**
 * A unit for file sizes
 */
public enum FileSizeUnit {
    B(1), K(1024), M(1024 * 1024);

    /**
     * Expresses a number of bytes in the largest unit in which it is at least 1, rounded down
     */
    public static FileSizeDTO nearestFileSize(final long bytes) {
        // Example: 1536 bytes gives 1 K, and 1048576 gives 1 M. Less than 1024, including 0 or
        // negative, stays in B.
        FileSizeUnit unit = B;
        for (final FileSizeUnit current : values()) {
            if (bytes >= current.bytes) {
                unit = current;
            }
        }
        final FileSizeDTO size = new FileSizeDTO();
        size.setUnit(unit);
        size.setSize((int) (bytes / unit.bytes));
        return size;
    }

    private final int bytes;

    private FileSizeUnit(final int bytes) {
        this.bytes = bytes;
    }

    /**
     * The number of bytes in one unit
     */
    public int getBytes() {
        return bytes;
    }
}
