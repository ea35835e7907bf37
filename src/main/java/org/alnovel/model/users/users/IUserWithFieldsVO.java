package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.system.fields.CustomFieldValueVO;

/**
 * A user with the profile fields shown in search results.
 */
public interface IUserWithFieldsVO {

    /**
     * Values of the custom profile fields, beside the fixed fields declared below.
     */
    List<CustomFieldValueVO> getCustomValues();

    String getDisplay();

    String getEmail();

    /**
     * A boxed Long, so callers must allow for null before unboxing it.
     */
    Long getId();

    String getName();

    String getPhone();

    String getShortDisplay();

    String getUsername();
}
