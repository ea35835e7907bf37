/*
 * Bundles a configuration with a list of mobile pages and a flag for whether they are editable.
 * Each value sits behind its own property descriptor, and the accessors only forward to the
 * inherited get and set.
 */
package org.alnovel.model.contentmanagement.mobilepages;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * Data for listing the mobile pages of a configuration.
 */
public class MobilePagesListData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConfigurationVO, MobilePagesListData> CONFIGURATION =
            new BasicProperty<ConfigurationVO, MobilePagesListData>("configuration", ConfigurationVO.class, MobilePagesListData.class);
    /**
     * MOBILE_PAGES is a list property of MobilePageVO, so the summaries listed here include the
     * version field.
     */
    public static final ListProperty<MobilePageVO, MobilePagesListData> MOBILE_PAGES =
            new ListProperty<MobilePageVO, MobilePagesListData>("mobilePages", MobilePageVO.class, MobilePagesListData.class);
    /**
     * EDITABLE carries an extra false argument, and isEditable unboxes the value to a primitive
     * boolean.
     */
    public static final BasicProperty<Boolean, MobilePagesListData> EDITABLE =
            new BasicProperty<Boolean, MobilePagesListData>("editable", Boolean.class, MobilePagesListData.class, false);

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public List<MobilePageVO> getMobilePages() {
        return get(MOBILE_PAGES);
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

    public void setMobilePages(final List<MobilePageVO> mobilePages) {
        set(MOBILE_PAGES, mobilePages);
    }
}
