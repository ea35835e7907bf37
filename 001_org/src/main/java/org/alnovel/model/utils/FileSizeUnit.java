package org.alnovel.model.utils;

/**
 * A unit for file sizes
 */
public enum FileSizeUnit {
    B(1L), K(1024L), M(1024L * 1024L);

    /**
     * Expresses a number of bytes in the largest unit in which it is at least 1, rounded down
     */
    public static FileSizeDTO nearestFileSize(final long bytes) {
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

    private final long bytes;

    private FileSizeUnit(final long bytes) {
        this.bytes = bytes;
    }

    /**
     * The number of bytes in one unit
     */
    public long getBytes() {
        return bytes;
    }
}
