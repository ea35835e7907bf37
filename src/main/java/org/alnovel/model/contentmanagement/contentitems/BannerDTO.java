/*
 * Banner form data that adds a position, a content string and a themed flag to the configuration
 * and visibility inherited from ContentItemDTO. Getters and setters delegate to the inherited get
 * and set, keyed by the static descriptors below.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;

/**
 * DTO for banners.
 */
public class BannerDTO extends ContentItemDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BannerPosition, BannerDTO> POSITION =
            new BasicProperty<BannerPosition, BannerDTO>("position", BannerPosition.class, BannerDTO.class);
    /**
     * Unlike the other properties, CONTENT passes TrimMode.BOTH and TextMode.RICH;
     * BannerDetailedVO.CONTENT passes neither.
     */
    public static final BasicProperty<String, BannerDTO> CONTENT =
            new BasicProperty<String, BannerDTO>("content", String.class, BannerDTO.class, TrimMode.BOTH, TextMode.RICH);
    /**
     * THEMED is the only descriptor here given a trailing false argument; isThemed unboxes what
     * get returns into a primitive boolean.
     */
    public static final BasicProperty<Boolean, BannerDTO> THEMED = new BasicProperty<Boolean, BannerDTO>("themed", Boolean.class, BannerDTO.class, false);

    public String getContent() {
        return get(CONTENT);
    }

    public BannerPosition getPosition() {
        return get(POSITION);
    }

    public boolean isThemed() {
        return get(THEMED);
    }

    public void setContent(final String content) {
        set(CONTENT, content);
    }

    public void setPosition(final BannerPosition position) {
        set(POSITION, position);
    }

    public void setThemed(final boolean themed) {
        set(THEMED, themed);
    }
}
