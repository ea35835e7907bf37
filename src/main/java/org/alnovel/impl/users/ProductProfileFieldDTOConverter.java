/*
 * Fills an AbstractProductProfileFieldDTO from either an AbstractProductProfileField entity or a
 * Map. It converts the profileField value with the inherited profileFieldHandler and excludes that
 * property from the generic copy done by super.fill. Other source types skip the special handling
 * and go straight to the parent.
 */
package org.alnovel.impl.users;

import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.entities.users.AbstractProductProfileField;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.ObjectConverter;
import org.alnovel.model.users.products.AbstractProductProfileFieldDTO;
import org.alnovel.model.users.users.ProfileField;
import org.springframework.stereotype.Component;

@Component
public class ProductProfileFieldDTOConverter extends ObjectConverter<AbstractProductProfileFieldDTO> {
    public ProductProfileFieldDTOConverter() {
        super(AbstractProductProfileFieldDTO.class);
    }

    @Override
    protected void fill(final Object source, final AbstractProductProfileFieldDTO result, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        Object[] excluding = excludingProperties;
        if (source instanceof AbstractProductProfileField || source instanceof Map) {
            // Appends to a new array, so the caller's exclusions stay unchanged and super.fill
            // cannot replace the converted value.
            excluding = ArrayUtils.add(excluding, AbstractProductProfileFieldDTO.PROFILE_FIELD);
            ProfileField profileField;
            if (source instanceof AbstractProductProfileField) {
                AbstractProductProfileField productProfileField = (AbstractProductProfileField) source;
                profileField = productProfileField.getProfileField();
            } else {
                // Unchecked cast; the value under "profileField" must be a ProfileField or null,
                // or the cast below throws ClassCastException.
                Map<String, Object> map = (Map<String, Object>) source;
                profileField = (ProfileField) map.get("profileField");
            }
            // Set before super.fill, which skips this property because it is now excluded.
            result.setProfileField(profileFieldHandler.toVO(profileField));
        }
        super.fill(source, result, excluding, context);
    }

}
