/*
 * Banner entry as listed, adding only a position to the configuration and visibility of
 * ContentItemVO. The id constructor passes the id on to ContentItemVO's constructor.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;

/**
 * VO for banners.
 */
public class BannerVO extends ContentItemVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BannerPosition, BannerVO> POSITION =
            new BasicProperty<BannerPosition, BannerVO>("position", BannerPosition.class, BannerVO.class);

    public BannerVO() {
    }

    public BannerVO(final Long id) {
        super(id);
    }

    public BannerPosition getPosition() {
        return get(POSITION);
    }

    public void setPosition(final BannerPosition position) {
        set(POSITION, position);
    }
}
