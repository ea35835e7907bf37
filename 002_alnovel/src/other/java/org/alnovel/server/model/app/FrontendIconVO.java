/*
 * Describes one frontend icon: a rel string, an optional pixel width and height, and the image
 * itself, all stored as given.
 */
package org.alnovel.server.model.app;

import java.io.Serializable;

import org.alnovel.model.system.configurations.ConfigurationImageVO;

public class FrontendIconVO implements Serializable {

    private static final long    serialVersionUID = 1L;
    private String               rel;
    /**
     * Boxed Integers, so a size may be null when unknown. Nothing checks the sizes against the
     * image's real dimensions or rejects negative values.
     */
    private Integer              width;
    private Integer              height;
    private ConfigurationImageVO image;

    public Integer getHeight() {
        return height;
    }

    public ConfigurationImageVO getImage() {
        return image;
    }

    public String getRel() {
        return rel;
    }

    public Integer getWidth() {
        return width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setImage(ConfigurationImageVO image) {
        this.image = image;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

}
