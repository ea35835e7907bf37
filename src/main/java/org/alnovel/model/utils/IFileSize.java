package org.alnovel.model.utils;

/**
 * A file size in a unit
 */
public interface IFileSize {

    /**
     * The number of units; multiply by getUnit().getBytes() for bytes.
     */
    Integer getSize();

    FileSizeUnit getUnit();
}
