/*
 * Pairs an advertisement custom field with two permission flags, view and manage. Each of the
 * three values is stored through a descriptor and the inherited get and set. The two flags are
 * read as primitive booleans.
 */
package org.alnovel.model.marketplace.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;

/**
 * An advertisement custom field, with what the advertisement owner may do on it.
 */
public class AdCustomFieldActions extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the full CustomFieldDetailedVO, not just a reference to it.
     */
    public static final BasicProperty<CustomFieldDetailedVO, AdCustomFieldActions> CUSTOM_FIELD =
            new BasicProperty<CustomFieldDetailedVO, AdCustomFieldActions>("customField", CustomFieldDetailedVO.class, AdCustomFieldActions.class);
    /**
     * VIEW and MANAGE both carry the extra false argument because their getters return a primitive
     * boolean. Each flag is set on its own, independently of the other.
     */
    public static final BasicProperty<Boolean, AdCustomFieldActions> VIEW =
            new BasicProperty<Boolean, AdCustomFieldActions>("view", Boolean.class, AdCustomFieldActions.class, false);
    public static final BasicProperty<Boolean, AdCustomFieldActions> MANAGE =
            new BasicProperty<Boolean, AdCustomFieldActions>("manage", Boolean.class, AdCustomFieldActions.class, false);

    public CustomFieldDetailedVO getCustomField() {
        return get(CUSTOM_FIELD);
    }

    /**
     * Unboxes the stored Boolean. A null value would throw NullPointerException here.
     */
    public boolean isManage() {
        return get(MANAGE);
    }

    public boolean isView() {
        return get(VIEW);
    }

    public void setCustomField(final CustomFieldDetailedVO customField) {
        set(CUSTOM_FIELD, customField);
    }

    /**
     * The primitive parameter is autoboxed, so this setter never stores null under MANAGE.
     */
    public void setManage(final boolean manage) {
        set(MANAGE, manage);
    }

    public void setView(final boolean view) {
        set(VIEW, view);
    }
}
