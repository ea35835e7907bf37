/*
 * Wraps a BaseStaticContentDTO being edited through the generic entity data base, and adds what
 * goes beside it: whether the configuration is the global default, the inherited content, and
 * theme data for the content and for its inherited version. All values live under property keys
 * and pass through the inherited get and set. EmailTemplateData and HelpStaticContentData extend
 * this class with keys of their own.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;

/**
 * Data for editing a static content, with the one inherited from the parent configuration.
 */
public class StaticContentData extends EntityData<BaseStaticContentDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Built with a trailing false argument; isGlobalDefaultConfig returns a primitive boolean, so
     * it unboxes what get yields.
     */
    public static final BasicProperty<Boolean, StaticContentData> GLOBAL_DEFAULT_CONFIG =
            new BasicProperty<Boolean, StaticContentData>("globalDefaultConfig", Boolean.class, StaticContentData.class, false);
    public static final BasicProperty<BaseStaticContentDTO, StaticContentData> INHERITED_STATIC_CONTENT =
            new BasicProperty<BaseStaticContentDTO, StaticContentData>("inheritedStaticContent", BaseStaticContentDTO.class, StaticContentData.class);
    /**
     * Theme data is held twice, once for this content and once for the inherited one, so the two
     * can differ.
     */
    public static final BasicProperty<StaticContentThemeData, StaticContentData> THEME_DATA =
            new BasicProperty<StaticContentThemeData, StaticContentData>("themeData", StaticContentThemeData.class, StaticContentData.class);
    public static final BasicProperty<StaticContentThemeData, StaticContentData> INHERITED_THEME_DATA =
            new BasicProperty<StaticContentThemeData, StaticContentData>("inheritedThemeData", StaticContentThemeData.class, StaticContentData.class);

    public BaseStaticContentDTO getInheritedStaticContent() {
        return get(INHERITED_STATIC_CONTENT);
    }

    public StaticContentThemeData getInheritedThemeData() {
        return get(INHERITED_THEME_DATA);
    }

    public StaticContentThemeData getThemeData() {
        return get(THEME_DATA);
    }

    public boolean isGlobalDefaultConfig() {
        return get(GLOBAL_DEFAULT_CONFIG);
    }

    public void setGlobalDefaultConfig(final boolean globalDefaultConfig) {
        set(GLOBAL_DEFAULT_CONFIG, globalDefaultConfig);
    }

    public void setInheritedStaticContent(final BaseStaticContentDTO inheritedStaticContent) {
        set(INHERITED_STATIC_CONTENT, inheritedStaticContent);
    }

    public void setInheritedThemeData(final StaticContentThemeData inheritedThemeData) {
        set(INHERITED_THEME_DATA, inheritedThemeData);
    }

    public void setThemeData(final StaticContentThemeData themeData) {
        set(THEME_DATA, themeData);
    }
}
