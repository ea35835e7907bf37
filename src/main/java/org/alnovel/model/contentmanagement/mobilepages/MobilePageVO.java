/*
 * Summary of a mobile page: the same configuration, icon, content and show-in values as
 * MobilePageDTO, plus a version number. It extends NamedEntityVO, and MobilePagesListData holds
 * lists of it.
 */
package org.alnovel.model.contentmanagement.mobilepages;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * VO for mobile pages.
 */
public class MobilePageVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConfigurationVO, MobilePageVO> CONFIGURATION =
            new BasicProperty<ConfigurationVO, MobilePageVO>("configuration", ConfigurationVO.class, MobilePageVO.class);
    public static final BasicProperty<String, MobilePageVO> ICON = new BasicProperty<String, MobilePageVO>("icon", String.class, MobilePageVO.class);
    /**
     * CONTENT here has no TrimMode or TextMode arguments, unlike MobilePageDTO.CONTENT.
     */
    public static final BasicProperty<String, MobilePageVO> CONTENT = new BasicProperty<String, MobilePageVO>("content", String.class, MobilePageVO.class);
    public static final BasicProperty<MobilePageShowInOption, MobilePageVO> SHOW_IN =
            new BasicProperty<MobilePageShowInOption, MobilePageVO>("showIn", MobilePageShowInOption.class, MobilePageVO.class);
    /**
     * VERSION is a boxed Integer and getVersion returns it without unboxing, so a null from get is
     * passed on as null rather than becoming zero. MobilePageDTO has no such field.
     */
    public static final BasicProperty<Integer, MobilePageVO> VERSION = new BasicProperty<Integer, MobilePageVO>("version", Integer.class, MobilePageVO.class);

    /**
     * The no-argument constructor adds nothing to the parent's, and the Long constructor passes
     * the id on.
     */
    public MobilePageVO() {
    }

    public MobilePageVO(final Long id) {
        super(id);
    }

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public String getContent() {
        return get(CONTENT);
    }

    public String getIcon() {
        return get(ICON);
    }

    public MobilePageShowInOption getShowIn() {
        return get(SHOW_IN);
    }

    public Integer getVersion() {
        return get(VERSION);
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setContent(final String content) {
        set(CONTENT, content);
    }

    public void setIcon(final String icon) {
        set(ICON, icon);
    }

    public void setShowIn(final MobilePageShowInOption showIn) {
        set(SHOW_IN, showIn);
    }

    public void setVersion(final Integer version) {
        set(VERSION, version);
    }
}
