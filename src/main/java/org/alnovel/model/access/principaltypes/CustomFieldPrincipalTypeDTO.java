/*
 * Adds the custom field a principal type is based on to the base principal type fields, stored
 * under the customField property through the inherited get and set.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Holds the fields of a custom field principal type.
 */
public class CustomFieldPrincipalTypeDTO extends PrincipalTypeDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomFieldVO, CustomFieldPrincipalTypeDTO> CUSTOM_FIELD = new BasicProperty<CustomFieldVO, CustomFieldPrincipalTypeDTO>(
            "customField", CustomFieldVO.class, CustomFieldPrincipalTypeDTO.class);

    public CustomFieldVO getCustomField() {
        return get(CUSTOM_FIELD);
    }

    public void setCustomField(final CustomFieldVO customField) {
        set(CUSTOM_FIELD, customField);
    }
}
