/*
 * Editable form of a mobile page: the named entity plus a configuration, an icon string, content
 * and where the page is shown. MobilePageVO carries the same fields plus a version.
 */
package org.alnovel.model.contentmanagement.mobilepages;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * DTO for mobile pages.
 */
public class MobilePageDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConfigurationVO, MobilePageDTO> CONFIGURATION =
            new BasicProperty<ConfigurationVO, MobilePageDTO>("configuration", ConfigurationVO.class, MobilePageDTO.class);
    /**
     * ICON is a bare String, with no trim or text mode arguments.
     */
    public static final BasicProperty<String, MobilePageDTO> ICON = new BasicProperty<String, MobilePageDTO>("icon", String.class, MobilePageDTO.class);
    /**
     * CONTENT is declared with TrimMode.BOTH and TextMode.RICH, while the CONTENT of MobilePageVO
     * has neither argument.
     */
    public static final BasicProperty<String, MobilePageDTO> CONTENT =
            new BasicProperty<String, MobilePageDTO>("content", String.class, MobilePageDTO.class, TrimMode.BOTH, TextMode.RICH);
    /**
     * SHOW_IN takes one of the three MobilePageShowInOption values, one of which covers the app
     * and the POS together.
     */
    public static final BasicProperty<MobilePageShowInOption, MobilePageDTO> SHOW_IN =
            new BasicProperty<MobilePageShowInOption, MobilePageDTO>("showIn", MobilePageShowInOption.class, MobilePageDTO.class);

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
}
