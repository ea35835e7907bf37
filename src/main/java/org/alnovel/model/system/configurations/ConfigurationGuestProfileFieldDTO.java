/*
 * Holds one profile field and a set of Boolean switches about it for guests: whether they see it,
 * and its part in the user list, map results, user keywords and filters, map filters, and ad
 * keywords and filters. Each value lives in the inherited property store, keyed by one static
 * BasicProperty constant, and each getter and setter pair touches only its own constant. Boolean
 * flags elsewhere in this package use primitive accessors, but every switch here is boxed in both
 * getter and setter. So a switch can hold null as well as true or false, and callers must allow
 * for all three.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.users.ProfileField;

/**
 * How a profile field is shown to guests: visible or not, and where it is used.
 */
public class ConfigurationGuestProfileFieldDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The profile field that the eight Boolean switches below refer to.
     */
    public static final BasicProperty<ProfileField, ConfigurationGuestProfileFieldDTO> PROFILE_FIELD = new BasicProperty<ProfileField, ConfigurationGuestProfileFieldDTO>(
            "profileField", ProfileField.class, ConfigurationGuestProfileFieldDTO.class);
    /**
     * Whether guests see the field at all. The other switches are separate properties, and nothing
     * in this class ties their values to this one.
     */
    public static final BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO> VISIBLE = new BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO>(
            "visible", Boolean.class, ConfigurationGuestProfileFieldDTO.class);
    public static final BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO> USER_LIST = new BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO>(
            "userList", Boolean.class, ConfigurationGuestProfileFieldDTO.class);
    public static final BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO> MAP_RESULT = new BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO>(
            "mapResult", Boolean.class, ConfigurationGuestProfileFieldDTO.class);
    public static final BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO> USER_KEYWORDS = new BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO>(
            "userKeywords", Boolean.class, ConfigurationGuestProfileFieldDTO.class);
    public static final BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO> USER_FILTER = new BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO>(
            "userFilter", Boolean.class, ConfigurationGuestProfileFieldDTO.class);
    public static final BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO> MAP_FILTER = new BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO>(
            "mapFilter", Boolean.class, ConfigurationGuestProfileFieldDTO.class);
    public static final BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO> AD_KEYWORDS = new BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO>(
            "adKeywords", Boolean.class, ConfigurationGuestProfileFieldDTO.class);
    public static final BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO> AD_FILTER = new BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO>(
            "adFilter", Boolean.class, ConfigurationGuestProfileFieldDTO.class);

    /**
     * Returns the boxed Boolean without unboxing it. Callers that use it directly in a condition
     * must check for null first, and the same holds for every other Boolean getter in this class.
     */
    public Boolean getAdFilter() {
        return get(AD_FILTER);
    }

    public Boolean getAdKeywords() {
        return get(AD_KEYWORDS);
    }

    public Boolean getMapFilter() {
        return get(MAP_FILTER);
    }

    public Boolean getMapResult() {
        return get(MAP_RESULT);
    }

    public ProfileField getProfileField() {
        return get(PROFILE_FIELD);
    }

    public Boolean getUserFilter() {
        return get(USER_FILTER);
    }

    public Boolean getUserKeywords() {
        return get(USER_KEYWORDS);
    }

    public Boolean getUserList() {
        return get(USER_LIST);
    }

    public Boolean getVisible() {
        return get(VISIBLE);
    }

    /**
     * Accepts null, which a primitive boolean parameter could not. Every setter of a switch below
     * takes a boxed Boolean the same way.
     */
    public void setAdFilter(final Boolean adFilter) {
        set(AD_FILTER, adFilter);
    }

    public void setAdKeywords(final Boolean adKeywords) {
        set(AD_KEYWORDS, adKeywords);
    }

    public void setMapFilter(final Boolean mapFilter) {
        set(MAP_FILTER, mapFilter);
    }

    public void setMapResult(final Boolean mapResult) {
        set(MAP_RESULT, mapResult);
    }

    public void setProfileField(final ProfileField profileField) {
        set(PROFILE_FIELD, profileField);
    }

    public void setUserFilter(final Boolean userFilter) {
        set(USER_FILTER, userFilter);
    }

    public void setUserKeywords(final Boolean userKeywords) {
        set(USER_KEYWORDS, userKeywords);
    }

    public void setUserList(final Boolean userList) {
        set(USER_LIST, userList);
    }

    public void setVisible(final Boolean visible) {
        set(VISIBLE, visible);
    }
}
