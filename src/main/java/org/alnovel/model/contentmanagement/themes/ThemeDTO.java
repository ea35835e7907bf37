/*
 * Carries one theme as a property bag. Each public static constant names an attribute, its value
 * type and its owner class, and each getter and setter passes that constant to the inherited get
 * or set. Besides the theme type, configuration, author and description, it holds the customized
 * definition values keyed by ThemeDefinition, two free-form style strings and the id of another
 * theme it is based on.
 */
package org.alnovel.model.contentmanagement.themes;

import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.MapProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * DTO for themes.
 */
public class ThemeDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * ThemeDefinition.values(getType()) gives the definitions that belong to this theme's type.
     */
    public static final BasicProperty<ThemeType, ThemeDTO> TYPE = new BasicProperty<ThemeType, ThemeDTO>("type", ThemeType.class, ThemeDTO.class);
    public static final BasicProperty<ConfigurationVO, ThemeDTO> CONFIGURATION =
            new BasicProperty<ConfigurationVO, ThemeDTO>("configuration", ConfigurationVO.class, ThemeDTO.class);
    public static final BasicProperty<String, ThemeDTO> AUTHOR = new BasicProperty<String, ThemeDTO>("author", String.class, ThemeDTO.class);
    public static final BasicProperty<String, ThemeDTO> DESCRIPTION = new BasicProperty<String, ThemeDTO>("description", String.class, ThemeDTO.class);
    /**
     * Keys are ThemeDefinition constants, and values are strings in the form each key's
     * ThemeDefinitionType documents, such as #rrggbb for COLOR.
     */
    public static final MapProperty<ThemeDefinition, String, ThemeDTO> DEFINITIONS =
            new MapProperty<ThemeDefinition, String, ThemeDTO>("definitions", ThemeDefinition.class, String.class, ThemeDTO.class);
    /**
     * ADVANCED_DEFINITIONS and CUSTOM_STYLE are the only properties here built with TrimMode.NONE
     * and TextMode.PLAIN; the other string properties pass neither.
     */
    public static final BasicProperty<String, ThemeDTO> ADVANCED_DEFINITIONS =
            new BasicProperty<String, ThemeDTO>("advancedDefinitions", String.class, ThemeDTO.class, TrimMode.NONE, TextMode.PLAIN);
    public static final BasicProperty<String, ThemeDTO> CUSTOM_STYLE =
            new BasicProperty<String, ThemeDTO>("customStyle", String.class, ThemeDTO.class, TrimMode.NONE, TextMode.PLAIN);
    /**
     * Same name and value type as ThemeDataParams.BASED_ON_ID.
     */
    public static final BasicProperty<Long, ThemeDTO> BASED_ON_ID = new BasicProperty<Long, ThemeDTO>("basedOnId", Long.class, ThemeDTO.class);

    public String getAdvancedDefinitions() {
        return get(ADVANCED_DEFINITIONS);
    }

    public String getAuthor() {
        return get(AUTHOR);
    }

    public Long getBasedOnId() {
        return get(BASED_ON_ID);
    }

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public String getCustomStyle() {
        return get(CUSTOM_STYLE);
    }

    /**
     * Returns whatever the property holds; for a definition missing from the map,
     * ThemeDefinition.defaultValue() is the documented value.
     */
    public Map<ThemeDefinition, String> getDefinitions() {
        return get(DEFINITIONS);
    }

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public ThemeType getType() {
        return get(TYPE);
    }

    public void setAdvancedDefinitions(final String advancedDefinitions) {
        set(ADVANCED_DEFINITIONS, advancedDefinitions);
    }

    public void setAuthor(final String author) {
        set(AUTHOR, author);
    }

    public void setBasedOnId(final Long basedOnId) {
        set(BASED_ON_ID, basedOnId);
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setCustomStyle(final String customStyle) {
        set(CUSTOM_STYLE, customStyle);
    }

    public void setDefinitions(final Map<ThemeDefinition, String> definitions) {
        set(DEFINITIONS, definitions);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }

    public void setType(final ThemeType type) {
        set(TYPE, type);
    }
}
