/*
 * Adds eleven Boolean permission keys to the inherited profile-field entry: visibility and
 * editing, plus whether the field shows in user lists and map results and whether it can act as a
 * filter or keyword source in user, map, advertisement and record searches. The field they refer
 * to is not among the properties declared here. Every accessor passes one static descriptor to the
 * inherited get or set, and no flag is computed from another.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;

/**
 * Holds what a product grants over a profile field of other users: visibility, editing and use in searches.
 */
public class ProductUserProfileFieldDTO extends AbstractProductProfileFieldDTO {

    private static final long serialVersionUID = 1L;

    /**
     * VISIBLE and EDITABLE are separate keys; nothing here makes editable imply visible.
     */
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> VISIBLE = new BasicProperty<Boolean, ProductUserProfileFieldDTO>("visible", Boolean.class,
            ProductUserProfileFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> EDITABLE = new BasicProperty<Boolean, ProductUserProfileFieldDTO>("editable",
            Boolean.class, ProductUserProfileFieldDTO.class, false);
    /**
     * USER_LIST, USER_FILTER and USER_KEYWORDS are three separate switches for user searches, so a
     * field can, for example, be a filter without being listed or matched by keywords.
     */
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> USER_LIST = new BasicProperty<Boolean, ProductUserProfileFieldDTO>("userList",
            Boolean.class, ProductUserProfileFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> USER_FILTER = new BasicProperty<Boolean, ProductUserProfileFieldDTO>("userFilter",
            Boolean.class, ProductUserProfileFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> USER_KEYWORDS = new BasicProperty<Boolean, ProductUserProfileFieldDTO>("userKeywords",
            Boolean.class, ProductUserProfileFieldDTO.class, false);
    /**
     * MAP_RESULT and MAP_FILTER split map searches into showing the field in results and filtering
     * by it; each is set on its own.
     */
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> MAP_RESULT = new BasicProperty<Boolean, ProductUserProfileFieldDTO>("mapResult",
            Boolean.class, ProductUserProfileFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> MAP_FILTER = new BasicProperty<Boolean, ProductUserProfileFieldDTO>("mapFilter",
            Boolean.class, ProductUserProfileFieldDTO.class, false);
    /**
     * For advertisement searches there is a filter key and a keywords key but no list key, unlike
     * the user group above.
     */
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> AD_FILTER = new BasicProperty<Boolean, ProductUserProfileFieldDTO>("adFilter",
            Boolean.class, ProductUserProfileFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> AD_KEYWORDS = new BasicProperty<Boolean, ProductUserProfileFieldDTO>("adKeywords",
            Boolean.class, ProductUserProfileFieldDTO.class, false);
    /**
     * Record searches likewise get only a filter key and a keywords key.
     */
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> RECORD_FILTER = new BasicProperty<Boolean, ProductUserProfileFieldDTO>("recordFilter",
            Boolean.class, ProductUserProfileFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> RECORD_KEYWORDS = new BasicProperty<Boolean, ProductUserProfileFieldDTO>("recordKeywords",
            Boolean.class, ProductUserProfileFieldDTO.class, false);

    /**
     * Each boolean getter unboxes the Boolean from get, so a null stored value would throw
     * NullPointerException.
     */
    public boolean isAdFilter() {
        return get(AD_FILTER);
    }

    public boolean isAdKeywords() {
        return get(AD_KEYWORDS);
    }

    public boolean isEditable() {
        return get(EDITABLE);
    }

    public boolean isMapFilter() {
        return get(MAP_FILTER);
    }

    public boolean isMapResult() {
        return get(MAP_RESULT);
    }

    public boolean isRecordFilter() {
        return get(RECORD_FILTER);
    }

    public boolean isRecordKeywords() {
        return get(RECORD_KEYWORDS);
    }

    public boolean isUserFilter() {
        return get(USER_FILTER);
    }

    public boolean isUserKeywords() {
        return get(USER_KEYWORDS);
    }

    public boolean isUserList() {
        return get(USER_LIST);
    }

    public boolean isVisible() {
        return get(VISIBLE);
    }

    public void setAdFilter(final boolean adFilter) {
        set(AD_FILTER, adFilter);
    }

    public void setAdKeywords(final boolean adKeywords) {
        set(AD_KEYWORDS, adKeywords);
    }

    /**
     * Sets only EDITABLE; VISIBLE keeps whatever value it had.
     */
    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    public void setMapFilter(final boolean mapFilter) {
        set(MAP_FILTER, mapFilter);
    }

    public void setMapResult(final boolean mapResult) {
        set(MAP_RESULT, mapResult);
    }

    public void setRecordFilter(final boolean recordFilter) {
        set(RECORD_FILTER, recordFilter);
    }

    public void setRecordKeywords(final boolean recordKeywords) {
        set(RECORD_KEYWORDS, recordKeywords);
    }

    public void setUserFilter(final boolean userFilter) {
        set(USER_FILTER, userFilter);
    }

    public void setUserKeywords(final boolean userKeywords) {
        set(USER_KEYWORDS, userKeywords);
    }

    public void setUserList(final boolean userList) {
        set(USER_LIST, userList);
    }

    public void setVisible(final boolean visible) {
        set(VISIBLE, visible);
    }
}
