/*
 * Stores the alnovelVersion string and the theme and language VersionedVO values through static
 * property descriptors, which each getter and setter passes to the inherited get or set.
 * GetVersionedDataParams extends it with header and footer values.
 */
package org.alnovel.model.contentmanagement;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.VersionedVO;

/**
 * Versions of the theme and translations a client already holds, with the Alnovel version it runs.
 */
public class BaseGetVersionedDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The Alnovel version is kept as a plain String, so nothing here parses or compares it.
     */
    public static final BasicProperty<String, BaseGetVersionedDataParams> ALNOVEL_VERSION =
            new BasicProperty<String, BaseGetVersionedDataParams>("alnovelVersion", String.class, BaseGetVersionedDataParams.class);
    /**
     * Theme and language share the VersionedVO type but are distinct properties, named theme and
     * language.
     */
    public static final BasicProperty<VersionedVO, BaseGetVersionedDataParams> THEME =
            new BasicProperty<VersionedVO, BaseGetVersionedDataParams>("theme", VersionedVO.class, BaseGetVersionedDataParams.class);
    public static final BasicProperty<VersionedVO, BaseGetVersionedDataParams> LANGUAGE =
            new BasicProperty<VersionedVO, BaseGetVersionedDataParams>("language", VersionedVO.class, BaseGetVersionedDataParams.class);

    public String getAlnovelVersion() {
        return get(ALNOVEL_VERSION);
    }

    public VersionedVO getLanguage() {
        return get(LANGUAGE);
    }

    public VersionedVO getTheme() {
        return get(THEME);
    }

    public void setAlnovelVersion(final String alnovelVersion) {
        set(ALNOVEL_VERSION, alnovelVersion);
    }

    public void setLanguage(final VersionedVO language) {
        set(LANGUAGE, language);
    }

    public void setTheme(final VersionedVO theme) {
        set(THEME, theme);
    }
}
