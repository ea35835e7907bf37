/*
 * Pairs an Integer size with a FileSizeUnit, embedded in the owner's size and unit columns, with
 * the unit stored by its constant name. isValid tells whether both parts are present before the
 * value is relied on.
 */
package org.alnovel.entities.utils;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.alnovel.model.utils.FileSizeUnit;

/**
 * A size of a file, in a unit
 */
@Embeddable
public class FileSize implements Cloneable, Serializable {

    private static final long serialVersionUID = 724558456269324547L;

    @Basic
    @Column(name = "size")
    private Integer size;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "unit")
    private FileSizeUnit unit;

    public FileSize() {
    }

    public FileSize(final Integer size, final FileSizeUnit unit) {
        this.size = size;
        this.unit = unit;
    }

    public Integer getSize() {
        return size;
    }

    public FileSizeUnit getUnit() {
        return unit;
    }

    public void setSize(final Integer size) {
        this.size = size;
    }

    public void setUnit(final FileSizeUnit unit) {
        this.unit = unit;
    }

    /**
     * Returns whether both the size and the unit are set
     */
    public boolean isValid() {
        // Only presence is checked: FileSize(0, unit) is valid, while FileSize(10, null) is not.
        return size != null && unit != null;
    }
}
