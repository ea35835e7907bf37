/*
 * Holds the search visibility of an advertisement custom field on top of what CustomFieldDTO
 * already carries. It adds one typed property, and its getter and setter read and write that
 * property through the inherited get and set.
 */
package org.alnovel.model.marketplace.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDTO;

/**
 * DTO for advertisement custom fields.
 */
public class AdCustomFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The descriptor pairs the key "searchVisibility" with the enum type and this class, and both
     * accessors below pass it to get and set.
     */
    public static final BasicProperty<AdCustomFieldSearchVisibility, AdCustomFieldDTO> SEARCH_VISIBILITY =
            new BasicProperty<AdCustomFieldSearchVisibility, AdCustomFieldDTO>("searchVisibility", AdCustomFieldSearchVisibility.class, AdCustomFieldDTO.class);

    public AdCustomFieldSearchVisibility getSearchVisibility() {
        return get(SEARCH_VISIBILITY);
    }

    public void setSearchVisibility(final AdCustomFieldSearchVisibility searchVisibility) {
        set(SEARCH_VISIBILITY, searchVisibility);
    }
}
