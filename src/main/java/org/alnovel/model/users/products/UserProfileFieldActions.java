/*
 * Carries three on/off permissions over a profile field: viewing it, editing it, and managing its
 * privacy. The class is abstract, so only subclasses are instantiated. Each flag is stored under a
 * Boolean property key built with false as its fourth argument, and the primitive getters unbox
 * what get returns.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The actions a user can perform over a profile field.
 */
public abstract class UserProfileFieldActions extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, UserProfileFieldActions> VIEW = new BasicProperty<Boolean, UserProfileFieldActions>("view", Boolean.class,
            UserProfileFieldActions.class, false);
    public static final BasicProperty<Boolean, UserProfileFieldActions> EDIT = new BasicProperty<Boolean, UserProfileFieldActions>("edit", Boolean.class,
            UserProfileFieldActions.class, false);
    public static final BasicProperty<Boolean, UserProfileFieldActions> MANAGE_PRIVACY = new BasicProperty<Boolean, UserProfileFieldActions>("managePrivacy",
            Boolean.class, UserProfileFieldActions.class, false);

    /**
     * Unboxes the stored Boolean; a null from get would throw NullPointerException here. The same
     * holds for the other two getters.
     */
    public boolean isEdit() {
        return get(EDIT);
    }

    public boolean isManagePrivacy() {
        return get(MANAGE_PRIVACY);
    }

    public boolean isView() {
        return get(VIEW);
    }

    public void setEdit(final boolean edit) {
        set(EDIT, edit);
    }

    public void setManagePrivacy(final boolean managePrivacy) {
        set(MANAGE_PRIVACY, managePrivacy);
    }

    public void setView(final boolean view) {
        set(VIEW, view);
    }
}
