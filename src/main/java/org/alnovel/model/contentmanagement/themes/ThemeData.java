/*
 * Bundles what editing a theme needs: EntityData<ThemeDTO> carries the theme, and this class adds
 * three lists of configurations, two lists of theme images and two strings. Each of them lives
 * behind a property constant, which its getter and setter pass to the inherited get and set, so a
 * new attribute needs a constant plus its accessor pair.
 */
package org.alnovel.model.contentmanagement.themes;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * Data for editing a theme.
 */
public class ThemeData extends EntityData<ThemeDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * CONFIGURATIONS, USER_CONFIGURATIONS and GUEST_CONFIGURATIONS share one element type,
     * ConfigurationVO, and differ only in property name.
     */
    public static final ListProperty<ConfigurationVO, ThemeData> CONFIGURATIONS =
            new ListProperty<ConfigurationVO, ThemeData>("configurations", ConfigurationVO.class, ThemeData.class);
    public static final ListProperty<ConfigurationVO, ThemeData> USER_CONFIGURATIONS =
            new ListProperty<ConfigurationVO, ThemeData>("userConfigurations", ConfigurationVO.class, ThemeData.class);
    public static final ListProperty<ConfigurationVO, ThemeData> GUEST_CONFIGURATIONS =
            new ListProperty<ConfigurationVO, ThemeData>("guestConfigurations", ConfigurationVO.class, ThemeData.class);
    /**
     * Each ThemeImageVO carries its ThemeImageType and a customized flag; CUSTOM_IMAGES is a
     * separate list, and ThemeImageType.CUSTOM has no fixed enum items.
     */
    public static final ListProperty<ThemeImageVO, ThemeData> IMAGES = new ListProperty<ThemeImageVO, ThemeData>("images", ThemeImageVO.class, ThemeData.class);
    public static final ListProperty<ThemeImageVO, ThemeData> CUSTOM_IMAGES =
            new ListProperty<ThemeImageVO, ThemeData>("customImages", ThemeImageVO.class, ThemeData.class);
    /**
     * Unlike ThemeDTO.ADVANCED_DEFINITIONS and CUSTOM_STYLE, ADVANCED_CONTENT and CSS are built
     * without TrimMode or TextMode arguments.
     */
    public static final BasicProperty<String, ThemeData> ADVANCED_CONTENT =
            new BasicProperty<String, ThemeData>("advancedContent", String.class, ThemeData.class);
    public static final BasicProperty<String, ThemeData> CSS = new BasicProperty<String, ThemeData>("css", String.class, ThemeData.class);

    public String getAdvancedContent() {
        return get(ADVANCED_CONTENT);
    }

    /**
     * Returns the list as the property holds it; each of the three configuration getters reads
     * only its own property.
     */
    public List<ConfigurationVO> getConfigurations() {
        return get(CONFIGURATIONS);
    }

    public String getCss() {
        return get(CSS);
    }

    /**
     * Kept apart from getImages; neither getter merges the two lists.
     */
    public List<ThemeImageVO> getCustomImages() {
        return get(CUSTOM_IMAGES);
    }

    public List<ConfigurationVO> getGuestConfigurations() {
        return get(GUEST_CONFIGURATIONS);
    }

    public List<ThemeImageVO> getImages() {
        return get(IMAGES);
    }

    public List<ConfigurationVO> getUserConfigurations() {
        return get(USER_CONFIGURATIONS);
    }

    public void setAdvancedContent(final String advancedContent) {
        set(ADVANCED_CONTENT, advancedContent);
    }

    public void setConfigurations(final List<ConfigurationVO> configurations) {
        set(CONFIGURATIONS, configurations);
    }

    public void setCss(final String css) {
        set(CSS, css);
    }

    public void setCustomImages(final List<ThemeImageVO> customImages) {
        set(CUSTOM_IMAGES, customImages);
    }

    public void setGuestConfigurations(final List<ConfigurationVO> guestConfigurations) {
        set(GUEST_CONFIGURATIONS, guestConfigurations);
    }

    public void setImages(final List<ThemeImageVO> images) {
        set(IMAGES, images);
    }

    public void setUserConfigurations(final List<ConfigurationVO> userConfigurations) {
        set(USER_CONFIGURATIONS, userConfigurations);
    }
}
