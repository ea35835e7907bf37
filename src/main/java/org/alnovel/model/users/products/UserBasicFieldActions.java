/*
 * Adds one property to the profile field action holder: the basic profile field the actions
 * concern. BASIC_FIELD describes it by name, value class and owner, and the getter and setter pass
 * that descriptor to the inherited get and set.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.BasicProfileField;

/**
 * The actions over a basic profile field.
 */
public class UserBasicFieldActions extends UserProfileFieldActions {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicProfileField, UserBasicFieldActions> BASIC_FIELD = new BasicProperty<BasicProfileField, UserBasicFieldActions>("basicField",
            BasicProfileField.class, UserBasicFieldActions.class);

    public BasicProfileField getBasicField() {
        return get(BASIC_FIELD);
    }

    public void setBasicField(final BasicProfileField basicField) {
        set(BASIC_FIELD, basicField);
    }
}
