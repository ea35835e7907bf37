/*
 * Fills a UserFormatConfigurationDTO from a source object by generic property copying. When the
 * source is the entity, its profile fields are converted to VOs through profileFieldHandler and
 * set directly on the result.
 */
package org.alnovel.impl.system;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.entities.system.UserFormatConfiguration;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.ObjectConverter;
import org.alnovel.model.system.configurations.UserFormatConfigurationDTO;
import org.springframework.stereotype.Component;

@Component
public class UserFormatConfigurationDTOConverter extends ObjectConverter<UserFormatConfigurationDTO> {

    public UserFormatConfigurationDTOConverter() {
        super(UserFormatConfigurationDTO.class);
    }

    @Override
    protected void fill(final Object source, final UserFormatConfigurationDTO result, Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        if (source instanceof UserFormatConfiguration) {
            // Profile fields are excluded so super.fill does not copy the entity values over the
            // converted VOs set on the next lines.
            excludingProperties = ArrayUtils.add(excludingProperties, UserFormatConfigurationDTO.PROFILE_FIELDS);
            final UserFormatConfiguration ufc = (UserFormatConfiguration) source;
            result.setProfileFields(this.profileFieldHandler.toVOs(ufc.getProfileFields()));
        }
        super.fill(source, result, excludingProperties, context);
    }
}
