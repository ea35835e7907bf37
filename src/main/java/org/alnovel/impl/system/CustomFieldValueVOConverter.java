/*
 * Spring component converting custom field values into CustomFieldValueVO; all conversion work
 * lives in the base converter.
 */
package org.alnovel.impl.system;

import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.springframework.stereotype.Component;

@Component
public class CustomFieldValueVOConverter extends BaseCustomFieldValueModelConverter<CustomFieldValueVO> {

    public CustomFieldValueVOConverter() {
        super(CustomFieldValueVO.class);
    }

}
