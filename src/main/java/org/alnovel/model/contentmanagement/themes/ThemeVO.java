/*
 * Describes one theme as a named entity whose type, configuration, version, last-modified stamp
 * and builtin flag are held as descriptor-keyed properties instead of plain fields. Each getter
 * and setter passes the matching static descriptor to the inherited get or set, so that descriptor
 * is the only key both sides of a property share.
 */
package org.alnovel.model.contentmanagement.themes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * VO for themes.
 */
public class ThemeVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ThemeType, ThemeVO> TYPE = new BasicProperty<ThemeType, ThemeVO>("type", ThemeType.class, ThemeVO.class);
    public static final BasicProperty<ConfigurationVO, ThemeVO> CONFIGURATION =
            new BasicProperty<ConfigurationVO, ThemeVO>("configuration", ConfigurationVO.class, ThemeVO.class);
    public static final BasicProperty<Integer, ThemeVO> VERSION = new BasicProperty<Integer, ThemeVO>("version", Integer.class, ThemeVO.class);
    /**
     * The last-modified time is kept as a String, not a number, so any arithmetic on it needs a
     * conversion by the caller.
     */
    public static final BasicProperty<String, ThemeVO> LAST_MODIFIED_IN_MILLIS =
            new BasicProperty<String, ThemeVO>("lastModifiedInMillis", String.class, ThemeVO.class);
    public static final BasicProperty<Boolean, ThemeVO> BUILTIN = new BasicProperty<Boolean, ThemeVO>("builtin", Boolean.class, ThemeVO.class, false);

    public ThemeVO() {
    }

    /**
     * Passes the id on to the NamedEntityVO constructor, while the no-argument form relies on the
     * superclass's no-argument constructor instead.
     */
    public ThemeVO(final Long id) {
        super(id);
    }

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public String getLastModifiedInMillis() {
        return get(LAST_MODIFIED_IN_MILLIS);
    }

    public ThemeType getType() {
        return get(TYPE);
    }

    public Integer getVersion() {
        return get(VERSION);
    }

    /**
     * Returns the stored Boolean unboxed to a primitive, so it depends on get yielding a non-null
     * value for BUILTIN.
     */
    public boolean isBuiltin() {
        return get(BUILTIN);
    }

    public void setBuiltin(final boolean builtin) {
        set(BUILTIN, builtin);
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setLastModifiedInMillis(final String lastModifiedInMillis) {
        set(LAST_MODIFIED_IN_MILLIS, lastModifiedInMillis);
    }

    public void setType(final ThemeType type) {
        set(TYPE, type);
    }

    public void setVersion(final Integer version) {
        set(VERSION, version);
    }
}
