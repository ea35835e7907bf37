/*
 * Bundles a configuration, the BannerVO entries listed for it and an editable flag in one Bean.
 * The banner list uses ListProperty, typed by its element class BannerVO, while the configuration
 * and the flag use BasicProperty. All values are read and written through the inherited get and
 * set.
 */
package org.alnovel.model.contentmanagement.contentitems;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * Data for listing the banners of a configuration.
 */
public class BannersListData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConfigurationVO, BannersListData> CONFIGURATION =
            new BasicProperty<ConfigurationVO, BannersListData>("configuration", ConfigurationVO.class, BannersListData.class);
    public static final ListProperty<BannerVO, BannersListData> BANNERS =
            new ListProperty<BannerVO, BannersListData>("banners", BannerVO.class, BannersListData.class);
    public static final BasicProperty<Boolean, BannersListData> EDITABLE =
            new BasicProperty<Boolean, BannersListData>("editable", Boolean.class, BannersListData.class, false);

    public List<BannerVO> getBanners() {
        return get(BANNERS);
    }

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    /**
     * isEditable unboxes the Boolean from get into a primitive; EDITABLE is the only descriptor
     * here with a trailing false argument.
     */
    public boolean isEditable() {
        return get(EDITABLE);
    }

    public void setBanners(final List<BannerVO> banners) {
        set(BANNERS, banners);
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }
}
