/*
 * Fills an AbstractProductProfileField entity from a source object. When the source is an
 * AbstractProductProfileFieldDTO, it handles the profileField property itself and leaves every
 * other property to the generic converter. It is a Spring component bound to the entity class in
 * its constructor.
 */
package org.alnovel.impl.users;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.entities.users.AbstractProductProfileField;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.BaseEntityConverter;
import org.alnovel.model.users.products.AbstractProductProfileFieldDTO;
import org.alnovel.model.users.users.ProfileField;
import org.springframework.stereotype.Component;

@Component
public class ProductProfileFieldConverter extends BaseEntityConverter<AbstractProductProfileField> {
    public ProductProfileFieldConverter() {
        super(AbstractProductProfileField.class);
    }

    @Override
    protected void fill(final Object source, final AbstractProductProfileField result, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        Object[] excluding = excludingProperties;
        if (source instanceof AbstractProductProfileFieldDTO) {
            // ArrayUtils.add returns a new array, so the caller's array is left unchanged; for
            // example, ["id"] becomes ["id", PROFILE_FIELD]. Excluding the property keeps
            // super.fill from overwriting the value set below.
            excluding = ArrayUtils.add(excluding, AbstractProductProfileFieldDTO.PROFILE_FIELD);
            ProfileField profileField = ((AbstractProductProfileFieldDTO) source).getProfileField();
            // Converted with the inherited profileFieldHandler rather than copied as it is.
            result.setProfileField(profileFieldHandler.toEntity(profileField));
        }
        super.fill(source, result, excluding, context);
    }
}
