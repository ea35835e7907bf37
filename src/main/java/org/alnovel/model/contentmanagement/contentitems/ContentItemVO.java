/*
 * VO counterpart of ContentItemDTO, with the same configuration and visibility values under
 * descriptors owned by ContentItemVO. It is the base of BannerVO and MenuEntryVO.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * Base VO for content items: menu entries and banners.
 */
public class ContentItemVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConfigurationVO, ContentItemVO> CONFIGURATION =
            new BasicProperty<ConfigurationVO, ContentItemVO>("configuration", ConfigurationVO.class, ContentItemVO.class);
    public static final BasicProperty<ContentItemVisibility, ContentItemVO> VISIBILITY =
            new BasicProperty<ContentItemVisibility, ContentItemVO>("visibility", ContentItemVisibility.class, ContentItemVO.class);

    public ContentItemVO() {
    }

    /**
     * BannerVO and the menu entry VOs mirror this pair of constructors, forwarding their id up to
     * here and on to NamedEntityVO; BannerDetailedVO declares no constructors, so only the
     * no-argument form exists for it.
     */
    public ContentItemVO(final Long id) {
        super(id);
    }

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public ContentItemVisibility getVisibility() {
        return get(VISIBILITY);
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setVisibility(final ContentItemVisibility visibility) {
        set(VISIBILITY, visibility);
    }
}
