/*
 * Shared base of the banner and menu entry DTOs, adding to NamedEntityDTO the configuration an
 * item belongs to and its ContentItemVisibility. ContentItemVisibility.isVisible decides from that
 * value who sees the item: ALL for everyone, USERS only when logged in, GUESTS only when not
 * logged in, and HIDDEN for no one.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * Base DTO for content items: menu entries and banners.
 */
public class ContentItemDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConfigurationVO, ContentItemDTO> CONFIGURATION =
            new BasicProperty<ConfigurationVO, ContentItemDTO>("configuration", ConfigurationVO.class, ContentItemDTO.class);
    public static final BasicProperty<ContentItemVisibility, ContentItemDTO> VISIBILITY =
            new BasicProperty<ContentItemVisibility, ContentItemDTO>("visibility", ContentItemVisibility.class, ContentItemDTO.class);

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
