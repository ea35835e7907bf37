/*
 * Lets one configuration property be marked defined or locked by keeping its name in the DTO's
 * definedProperties and lockedProperties collections. The base control is initialized with the
 * edited DTO and the inherited DTO. The four hooks then read and change those collections by
 * property name.
 */
package org.alnovel.client.app.system.configurations;

import org.alnovel.model.Property;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.utils.CollectionHelper;

public class ConfigurationPropertyInheritanceControl extends AbstractInheritanceControl<ConfigurationDTO> {
    private Property<?, ?> property;

    public ConfigurationPropertyInheritanceControl(ConfigurationData data, Property<?, ?> property) {
        this.property = property;
        // property is set before initialize, so the hooks already see it if the base initialize
        // calls them.
        initialize(data.getDto(), data.getInheritedDTO());
    }

    @Override
    protected boolean isDefined(ConfigurationDTO dto) {
        return dto.getDefinedProperties().contains(property.getName());
    }

    @Override
    protected boolean isLocked(ConfigurationDTO dto) {
        return dto.getLockedProperties().contains(property.getName());
    }

    @Override
    protected void setDefined(ConfigurationDTO dto, boolean defined) {
        CollectionHelper.addOrRemove(dto.getDefinedProperties(), property.getName(), defined);
    }

    @Override
    protected void setLocked(ConfigurationDTO dto, boolean locked) {
        CollectionHelper.addOrRemove(dto.getLockedProperties(), property.getName(), locked);
    }
}
