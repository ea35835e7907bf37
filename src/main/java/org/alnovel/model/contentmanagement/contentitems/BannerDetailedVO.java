/*
 * Extends the banner listing VO with the banner's content and themed flag, so one object carries
 * position, configuration, visibility and content together. Its descriptors are owned by
 * BannerDetailedVO, separate from the same-named ones on BannerDTO, and values go through the
 * inherited get and set.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;

/**
 * Banner VO which also carries what is displayed.
 */
public class BannerDetailedVO extends BannerVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, BannerDetailedVO> CONTENT =
            new BasicProperty<String, BannerDetailedVO>("content", String.class, BannerDetailedVO.class);
    public static final BasicProperty<Boolean, BannerDetailedVO> THEMED =
            new BasicProperty<Boolean, BannerDetailedVO>("themed", Boolean.class, BannerDetailedVO.class, false);

    public String getContent() {
        return get(CONTENT);
    }

    public boolean isThemed() {
        return get(THEMED);
    }

    public void setContent(final String content) {
        set(CONTENT, content);
    }

    public void setThemed(final boolean themed) {
        set(THEMED, themed);
    }
}
