package org.alnovel.model.users.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldValueVO;

/**
 * Value object for the value of a custom profile field of a user.
 */
public class UserCustomFieldValueVO extends CustomFieldValueVO {

    private static final long serialVersionUID = 1L;

    /**
     * This is the same hidden flag as on UserCustomFieldValueDTO, but without a reference value.
     * isHidden unboxes it, so null would throw.
     */
    public static final BasicProperty<Boolean, UserCustomFieldValueVO> HIDDEN = new BasicProperty<Boolean, UserCustomFieldValueVO>("hidden", Boolean.class,
            UserCustomFieldValueVO.class, false);

    public boolean isHidden() {
        return get(HIDDEN);
    }

    public void setHidden(final boolean hidden) {
        set(HIDDEN, hidden);
    }
}
