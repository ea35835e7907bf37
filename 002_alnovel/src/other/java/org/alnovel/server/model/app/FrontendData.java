/*
 * Gathers frontend-facing data into one Serializable object: the frontend configuration, UI data,
 * menu pages, banners, images, icon data, login and logout URLs, locales, titles and two flags.
 * Each accessor only reads or assigns its own field, with nothing copied or checked. The fields do
 * not depend on each other. Reference fields start as null and the two booleans as false.
 */
package org.alnovel.server.model.app;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import org.alnovel.model.contentmanagement.contentitems.BannerDetailedVO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;
import org.alnovel.model.contentmanagement.themes.ThemeImageVO;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.configurations.Frontend;
import org.alnovel.model.system.configurations.FrontendLandingPage;
import org.alnovel.server.model.contentmanagement.UiData;

/**
 * Java serialization succeeds only if every non-null field value is itself Serializable at
 * runtime. This covers the list and set implementations and the nested value classes.
 */
public class FrontendData implements Serializable {
    private static final long       serialVersionUID = 1L;
    private Frontend                frontend;
    /**
     * A primitive flag, so it reads false both when switching was denied and when it was never
     * set.
     */
    private boolean                 allowFrontendSwitching;
    private UiData                  uiData;
    /**
     * Menu items and banners keep the order of the lists passed in. Null means not provided, which
     * is distinct from an empty list.
     */
    private List<MenuItemVO>        pages;
    private List<BannerDetailedVO>  banners;
    private ConfigurationImageVO    logo;
    /**
     * Two separate map marker images; either may be null independently of the other.
     */
    private ThemeImageVO            mapMarker;
    private ThemeImageVO            altMapMarker;
    private List<FrontendIconVO>    icons;
    /**
     * A Set, so each icon name appears at most once. Iteration order is whatever the caller's set
     * implementation gives.
     */
    private Set<String>             svgIconNames;
    /**
     * Both URLs are plain strings with no format check; null means no value.
     */
    private String                  externalLoginUrl;
    private String                  afterLogoutUrl;
    private List<String>            locales;
    private String                  title;
    /**
     * Separate title fields. None falls back to another here, so any fallback has to happen where
     * they are read.
     */
    private String                  mobileTitle;
    private String                  mobileMenuTitle;
    private FrontendLandingPage     mobileLandingPage;
    /**
     * A primitive, so it defaults to false when never set.
     */
    private boolean                 menuBar;

    public String getAfterLogoutUrl() {
        return afterLogoutUrl;
    }

    public ThemeImageVO getAltMapMarker() {
        return altMapMarker;
    }

    public List<BannerDetailedVO> getBanners() {
        return banners;
    }

    public String getExternalLoginUrl() {
        return externalLoginUrl;
    }

    public Frontend getFrontend() {
        return frontend;
    }

    public List<FrontendIconVO> getIcons() {
        return icons;
    }

    public List<String> getLocales() {
        return locales;
    }

    public ConfigurationImageVO getLogo() {
        return logo;
    }

    public ThemeImageVO getMapMarker() {
        return mapMarker;
    }

    public FrontendLandingPage getMobileLandingPage() {
        return mobileLandingPage;
    }

    public String getMobileMenuTitle() {
        return mobileMenuTitle;
    }

    public String getMobileTitle() {
        return mobileTitle;
    }

    public List<MenuItemVO> getPages() {
        return pages;
    }

    public Set<String> getSvgIconNames() {
        return svgIconNames;
    }

    public String getTitle() {
        return title;
    }

    public UiData getUiData() {
        return uiData;
    }

    public boolean isAllowFrontendSwitching() {
        return allowFrontendSwitching;
    }

    public boolean isMenuBar() {
        return menuBar;
    }

    public void setAfterLogoutUrl(final String afterLogoutUrl) {
        this.afterLogoutUrl = afterLogoutUrl;
    }

    public void setAllowFrontendSwitching(final boolean allowFrontendSwitching) {
        this.allowFrontendSwitching = allowFrontendSwitching;
    }

    public void setAltMapMarker(final ThemeImageVO altMapMarker) {
        this.altMapMarker = altMapMarker;
    }

    public void setBanners(final List<BannerDetailedVO> banners) {
        this.banners = banners;
    }

    public void setExternalLoginUrl(final String externalLoginUrl) {
        this.externalLoginUrl = externalLoginUrl;
    }

    public void setFrontend(final Frontend frontend) {
        this.frontend = frontend;
    }

    public void setIcons(final List<FrontendIconVO> icons) {
        this.icons = icons;
    }

    public void setLocales(final List<String> locales) {
        this.locales = locales;
    }

    public void setLogo(final ConfigurationImageVO logo) {
        this.logo = logo;
    }

    public void setMapMarker(final ThemeImageVO mapMarker) {
        this.mapMarker = mapMarker;
    }

    public void setMenuBar(final boolean menuBar) {
        this.menuBar = menuBar;
    }

    public void setMobileLandingPage(final FrontendLandingPage mobileLandingPage) {
        this.mobileLandingPage = mobileLandingPage;
    }

    public void setMobileMenuTitle(final String mobileMenuTitle) {
        this.mobileMenuTitle = mobileMenuTitle;
    }

    public void setMobileTitle(final String mobileTitle) {
        this.mobileTitle = mobileTitle;
    }

    public void setPages(final List<MenuItemVO> pages) {
        this.pages = pages;
    }

    /**
     * Stores the caller's set itself. Later additions the caller makes to it change what
     * getSvgIconNames returns.
     */
    public void setSvgIconNames(final Set<String> svgIconNames) {
        this.svgIconNames = svgIconNames;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setUiData(final UiData uiData) {
        this.uiData = uiData;
    }

}
