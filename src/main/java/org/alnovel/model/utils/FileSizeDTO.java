/*
 * A size number paired with a FileSizeUnit. The byte count is size times unit.getBytes(): for
 * example, 3 with M gives 3 × 1048576 = 3145728. FileSizeUnit.nearestFileSize fills one, and
 * ModelHelper.isValid requires both size and unit to be set.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A file size in a unit
 */
public class FileSizeDTO extends Bean implements IFileSize {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Integer, FileSizeDTO> SIZE = new BasicProperty<Integer, FileSizeDTO>("size", Integer.class, FileSizeDTO.class);
    public static final BasicProperty<FileSizeUnit, FileSizeDTO> UNIT = new BasicProperty<FileSizeUnit, FileSizeDTO>("unit", FileSizeUnit.class, FileSizeDTO.class);

    public Integer getSize() {
        return get(SIZE);
    }

    public FileSizeUnit getUnit() {
        return get(UNIT);
    }

    public void setSize(final Integer size) {
        set(SIZE, size);
    }

    public void setUnit(final FileSizeUnit unit) {
        set(UNIT, unit);
    }
}
