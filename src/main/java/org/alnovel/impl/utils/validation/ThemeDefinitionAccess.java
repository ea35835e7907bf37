/*
 * Reads one theme definition's value out of a ThemeDTO's definitions, using the definition object
 * as the lookup key. The definition's name() becomes the property name, which Validator.nested
 * uses when it builds a dotted prefix for child validators.
 */
package org.alnovel.impl.utils.validation;

import org.alnovel.model.contentmanagement.themes.ThemeDTO;
import org.alnovel.model.contentmanagement.themes.ThemeDefinition;

/**
 * A property access based on a {@link ThemeDefinition}
 * 
 */
public class ThemeDefinitionAccess extends BasePropertyAccess {

    private final ThemeDefinition themeDefinition;

    public ThemeDefinitionAccess(ThemeDefinition themeDefinition) {
        this.themeDefinition = themeDefinition;
    }

    @Override
    public Object get(Object object) {
        // The object handed in must be a ThemeDTO; any other type fails this cast with a
        // ClassCastException.
        ThemeDTO themeDTO = (ThemeDTO) object;
        return themeDTO.getDefinitions().get(themeDefinition);
    }

    @Override
    public String getPropertyName() {
        return themeDefinition.name();
    }

}
