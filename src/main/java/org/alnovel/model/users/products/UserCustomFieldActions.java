/*
 * Adds one property to the profile field action holder: the detailed custom field the actions
 * concern. CUSTOM_FIELD describes it by name, value class and owner, and getCustomField and
 * setCustomField pass that descriptor to the inherited get and set.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;

/**
 * The actions over a custom profile field.
 */
public class UserCustomFieldActions extends UserProfileFieldActions {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomFieldDetailedVO, UserCustomFieldActions> CUSTOM_FIELD = new BasicProperty<CustomFieldDetailedVO, UserCustomFieldActions>("customField",
            CustomFieldDetailedVO.class, UserCustomFieldActions.class);

    public CustomFieldDetailedVO getCustomField() {
        return get(CUSTOM_FIELD);
    }

    public void setCustomField(final CustomFieldDetailedVO customField) {
        set(CUSTOM_FIELD, customField);
    }
}
