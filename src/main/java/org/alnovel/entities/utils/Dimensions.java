/*
 * Holds a width and a height as nullable Integers, embedded in the owner's width and height
 * columns; nothing checks that they are set or positive.
 */
package org.alnovel.entities.utils;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The width and height of an image
 */
@Embeddable
public class Dimensions implements Cloneable, Serializable {

    private static final long serialVersionUID = -4675651177092049997L;

    @Basic
    @Column(name = "height")
    private Integer height;

    @Basic
    @Column(name = "width")
    private Integer width;

    public Dimensions() {
    }

    /**
     * Width comes first here, although the height field is declared first; swapping the arguments
     * silently transposes the dimensions.
     */
    public Dimensions(final Integer width, final Integer height) {
        this.width = width;
        this.height = height;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setHeight(final Integer height) {
        this.height = height;
    }

    public void setWidth(final Integer width) {
        this.width = width;
    }
}
