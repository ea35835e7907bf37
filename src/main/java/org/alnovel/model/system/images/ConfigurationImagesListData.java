/*
 * Gathers what a listing of a configuration's images needs: the configuration, its images and
 * whether they may be edited. Each value lives under its own property key and is accessed through
 * a getter and setter pair.
 */
package org.alnovel.model.system.images;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * Data for listing the images of a configuration.
 */
public class ConfigurationImagesListData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConfigurationVO, ConfigurationImagesListData> CONFIGURATION = new BasicProperty<ConfigurationVO, ConfigurationImagesListData>(
            "configuration", ConfigurationVO.class, ConfigurationImagesListData.class);
    public static final ListProperty<ConfigurationImageVO, ConfigurationImagesListData> IMAGES = new ListProperty<ConfigurationImageVO, ConfigurationImagesListData>(
            "images", ConfigurationImageVO.class, ConfigurationImagesListData.class);
    /**
     * Unlike the other two keys, this one is built with false as a default, which gives the flag a
     * value before setEditable is called, so the unboxing in isEditable has a value to unbox.
     */
    public static final BasicProperty<Boolean, ConfigurationImagesListData> EDITABLE = new BasicProperty<Boolean, ConfigurationImagesListData>(
            "editable", Boolean.class, ConfigurationImagesListData.class, false);

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public List<ConfigurationImageVO> getImages() {
        return get(IMAGES);
    }

    public boolean isEditable() {
        return get(EDITABLE);
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    /**
     * Replaces the whole list; its elements are ConfigurationImageVO rather than plain ImageVO.
     */
    public void setImages(final List<ConfigurationImageVO> images) {
        set(IMAGES, images);
    }
}
