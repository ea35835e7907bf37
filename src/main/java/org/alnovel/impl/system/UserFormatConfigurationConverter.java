/*
 * Fills a UserFormatConfiguration entity from a source object by generic property copying. When
 * the source is the DTO, its profile fields are converted to entities through profileFieldHandler
 * and set directly on the result.
 */
package org.alnovel.impl.system;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.entities.system.UserFormatConfiguration;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.ObjectConverter;
import org.alnovel.model.system.configurations.UserFormatConfigurationDTO;
import org.springframework.stereotype.Component;

@Component
public class UserFormatConfigurationConverter extends ObjectConverter<UserFormatConfiguration> {

    public UserFormatConfigurationConverter() {
        super(UserFormatConfiguration.class);
    }
    @Override
    protected void fill(final Object source, final UserFormatConfiguration result, Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        if (source instanceof UserFormatConfigurationDTO) {
            // Adding profile fields to the exclusions leaves them out of the generic copy in
            // super.fill, so the converted entities set on the next lines are kept.
            excludingProperties = ArrayUtils.add(excludingProperties, UserFormatConfigurationDTO.PROFILE_FIELDS);
            final UserFormatConfigurationDTO ufc = (UserFormatConfigurationDTO) source;
            result.setProfileFields(this.profileFieldHandler.toEntities(ufc.getProfileFields()));
        }
        super.fill(source, result, excludingProperties, context);
    }
}
