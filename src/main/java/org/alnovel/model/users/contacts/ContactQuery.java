/*
 * Extends the shared query parameters with contact-specific filters: the owner whose contacts are
 * searched, free-text keywords, a sort order and a set of custom field values to match. Each
 * filter is one property descriptor read and written through the inherited get and set.
 * ContactSearchData carries an instance of this class as its QUERY value.
 */
package org.alnovel.model.users.contacts;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Query parameters for searching the contacts of a user.
 */
public class ContactQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserLocatorVO, ContactQuery> OWNER = new BasicProperty<UserLocatorVO, ContactQuery>("owner", UserLocatorVO.class,
            ContactQuery.class);
    public static final BasicProperty<String, ContactQuery> KEYWORDS = new BasicProperty<String, ContactQuery>("keywords", String.class, ContactQuery.class);
    /**
     * Unlike the Boolean flags in these classes, no trailing false is given here. getOrderBy
     * returns the enum type itself, so no unboxing happens when the value is read.
     */
    public static final BasicProperty<ContactOrderBy, ContactQuery> ORDER_BY = new BasicProperty<ContactOrderBy, ContactQuery>("orderBy", ContactOrderBy.class,
            ContactQuery.class);
    /**
     * A Set, so two equal search values collapse into one, and the order in which they were added
     * is not kept.
     */
    public static final SetProperty<CustomFieldValueForSearchDTO, ContactQuery> CUSTOM_VALUES = new SetProperty<CustomFieldValueForSearchDTO, ContactQuery>("customValues",
            CustomFieldValueForSearchDTO.class, ContactQuery.class);

    public Set<CustomFieldValueForSearchDTO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public String getKeywords() {
        return get(KEYWORDS);
    }

    public ContactOrderBy getOrderBy() {
        return get(ORDER_BY);
    }

    public UserLocatorVO getOwner() {
        return get(OWNER);
    }

    public void setCustomValues(final Set<CustomFieldValueForSearchDTO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }

    public void setKeywords(final String keywords) {
        set(KEYWORDS, keywords);
    }

    public void setOrderBy(final ContactOrderBy orderBy) {
        set(ORDER_BY, orderBy);
    }

    public void setOwner(final UserLocatorVO owner) {
        set(OWNER, owner);
    }
}
