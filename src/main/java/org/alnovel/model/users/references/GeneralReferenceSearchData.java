/*
 * Bundles what a search over a user's general references needs: the owner, the query, the
 * reference levels and two flags. It extends Bean directly rather than EntityData. It stores the
 * query as a GeneralReferenceQuery, which extends ReferenceQuery without adding anything. Each
 * accessor reads or writes through one static property constant.
 */
package org.alnovel.model.users.references;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * Data for searching the general references of a user.
 */
public class GeneralReferenceSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, GeneralReferenceSearchData> OWNER = new BasicProperty<UserVO, GeneralReferenceSearchData>("owner", UserVO.class,
            GeneralReferenceSearchData.class);
    /**
     * Typed as GeneralReferenceQuery, so getQuery needs no cast, unlike
     * UserRecordSearchData.getQuery.
     */
    public static final BasicProperty<GeneralReferenceQuery, GeneralReferenceSearchData> QUERY = new BasicProperty<GeneralReferenceQuery, GeneralReferenceSearchData>("query",
            GeneralReferenceQuery.class, GeneralReferenceSearchData.class);
    public static final ListProperty<ReferenceLevel, GeneralReferenceSearchData> REFERENCE_LEVELS = new ListProperty<ReferenceLevel, GeneralReferenceSearchData>("referenceLevels",
            ReferenceLevel.class, GeneralReferenceSearchData.class);
    /**
     * EDITABLE and CAN_SET_REFERENCE are both built with false as an extra argument and read
     * through primitive getters.
     */
    public static final BasicProperty<Boolean, GeneralReferenceSearchData> EDITABLE = new BasicProperty<Boolean, GeneralReferenceSearchData>("editable",
            Boolean.class, GeneralReferenceSearchData.class, false);
    public static final BasicProperty<Boolean, GeneralReferenceSearchData> CAN_SET_REFERENCE = new BasicProperty<Boolean, GeneralReferenceSearchData>("canSetReference",
            Boolean.class, GeneralReferenceSearchData.class, false);

    public UserVO getOwner() {
        return get(OWNER);
    }

    public GeneralReferenceQuery getQuery() {
        return get(QUERY);
    }

    public List<ReferenceLevel> getReferenceLevels() {
        return get(REFERENCE_LEVELS);
    }

    /**
     * Unboxes the stored Boolean, so a null would throw NullPointerException.
     */
    public boolean isCanSetReference() {
        return get(CAN_SET_REFERENCE);
    }

    public boolean isEditable() {
        return get(EDITABLE);
    }

    public void setCanSetReference(final boolean canSetReference) {
        set(CAN_SET_REFERENCE, canSetReference);
    }

    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    public void setOwner(final UserVO owner) {
        set(OWNER, owner);
    }

    public void setQuery(final GeneralReferenceQuery query) {
        set(QUERY, query);
    }

    public void setReferenceLevels(final List<ReferenceLevel> referenceLevels) {
        set(REFERENCE_LEVELS, referenceLevels);
    }
}
