/*
 * Extends the shared custom field DTO with two flags for contact fields, each stored through the
 * inherited get and set and keyed by a static property descriptor.
 */
package org.alnovel.model.users.contacts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDTO;

/**
 * Holds the fields of a custom field of contacts.
 */
public class ContactCustomFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Both flags pass false as a trailing argument and are read through primitive boolean getters.
     * Those getters unbox whatever the inherited get returns, so that value must not be null.
     */
    public static final BasicProperty<Boolean, ContactCustomFieldDTO> SHOW_IN_LIST = new BasicProperty<Boolean, ContactCustomFieldDTO>("showInList", Boolean.class,
            ContactCustomFieldDTO.class, false);
    public static final BasicProperty<Boolean, ContactCustomFieldDTO> SHOW_IN_SEARCH = new BasicProperty<Boolean, ContactCustomFieldDTO>("showInSearch",
            Boolean.class, ContactCustomFieldDTO.class, false);

    public boolean isShowInList() {
        return get(SHOW_IN_LIST);
    }

    public boolean isShowInSearch() {
        return get(SHOW_IN_SEARCH);
    }

    public void setShowInList(final boolean showInList) {
        set(SHOW_IN_LIST, showInList);
    }

    public void setShowInSearch(final boolean showInSearch) {
        set(SHOW_IN_SEARCH, showInSearch);
    }
}
