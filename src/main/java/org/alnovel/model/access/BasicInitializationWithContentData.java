/*
 * Adds page content to the basic start-up data: header and footer content, a list of banners, a
 * banner rotation value, and separate limits for banners on the left and on the right. All of
 * these are plain properties with no checks.
 */
package org.alnovel.model.access;

import java.util.List;

import org.alnovel.model.contentmanagement.contentitems.BannerDetailedVO;
import org.alnovel.model.contentmanagement.staticcontents.FooterContentVO;
import org.alnovel.model.contentmanagement.staticcontents.HeaderContentVO;

/**
 * Basic initialization data with header, footer and banners.
 */
public class BasicInitializationWithContentData extends BasicInitializationData {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, so null means unset, and no check here rejects zero or negative values.
     */
    private Integer bannerRotateSeconds;
    private List<BannerDetailedVO> banners;
    private FooterContentVO footerContent;
    private HeaderContentVO headerContent;
    /**
     * The left and right limits are separate Integers, and nothing ties them to the size of the
     * banners list.
     */
    private Integer maxLeftBanners;
    private Integer maxRightBanners;

    public Integer getBannerRotateSeconds() {
        return bannerRotateSeconds;
    }

    /**
     * Returns the list that is held, not a copy.
     */
    public List<BannerDetailedVO> getBanners() {
        return banners;
    }

    public FooterContentVO getFooterContent() {
        return footerContent;
    }

    public HeaderContentVO getHeaderContent() {
        return headerContent;
    }

    public Integer getMaxLeftBanners() {
        return maxLeftBanners;
    }

    public Integer getMaxRightBanners() {
        return maxRightBanners;
    }

    public void setBannerRotateSeconds(final Integer bannerRotateSeconds) {
        this.bannerRotateSeconds = bannerRotateSeconds;
    }

    public void setBanners(final List<BannerDetailedVO> banners) {
        this.banners = banners;
    }

    public void setFooterContent(final FooterContentVO footerContent) {
        this.footerContent = footerContent;
    }

    public void setHeaderContent(final HeaderContentVO headerContent) {
        this.headerContent = headerContent;
    }

    public void setMaxLeftBanners(final Integer maxLeftBanners) {
        this.maxLeftBanners = maxLeftBanners;
    }

    public void setMaxRightBanners(final Integer maxRightBanners) {
        this.maxRightBanners = maxRightBanners;
    }
}
