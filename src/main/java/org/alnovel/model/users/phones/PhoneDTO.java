/*
 * Abstract base for phone records, holding the owning user, three forms of the number and a hidden
 * flag; MobilePhoneDTO extends it with mobile-only fields. Each accessor passes a static property
 * constant to the get or set inherited from NamedEntityDTO.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * Holds the fields of a phone.
 */
public abstract class PhoneDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The owner is a BasicUserVO here, while PhoneDataParams identifies users with UserLocatorVO.
     */
    public static final BasicProperty<BasicUserVO, PhoneDTO> USER = new BasicProperty<BasicUserVO, PhoneDTO>("user", BasicUserVO.class, PhoneDTO.class);
    /**
     * The raw, formatted and normalized numbers are three independent strings. Each setter stores
     * only its own value, so nothing here keeps them in step; code that changes one must update
     * the others itself.
     */
    public static final BasicProperty<String, PhoneDTO> RAW_NUMBER = new BasicProperty<String, PhoneDTO>("rawNumber", String.class, PhoneDTO.class);
    public static final BasicProperty<String, PhoneDTO> FORMATTED_NUMBER = new BasicProperty<String, PhoneDTO>("formattedNumber", String.class, PhoneDTO.class);
    public static final BasicProperty<String, PhoneDTO> NORMALIZED_NUMBER = new BasicProperty<String, PhoneDTO>("normalizedNumber", String.class, PhoneDTO.class);
    public static final BasicProperty<Boolean, PhoneDTO> HIDDEN = new BasicProperty<Boolean, PhoneDTO>("hidden", Boolean.class, PhoneDTO.class, false);

    public String getFormattedNumber() {
        return get(FORMATTED_NUMBER);
    }

    public String getNormalizedNumber() {
        return get(NORMALIZED_NUMBER);
    }

    public String getRawNumber() {
        return get(RAW_NUMBER);
    }

    public BasicUserVO getUser() {
        return get(USER);
    }

    public boolean isHidden() {
        // Unboxes into a primitive boolean; HIDDEN is the only constant here built with the
        // trailing false argument.
        return get(HIDDEN);
    }

    public void setFormattedNumber(final String formattedNumber) {
        set(FORMATTED_NUMBER, formattedNumber);
    }

    public void setHidden(final boolean hidden) {
        set(HIDDEN, hidden);
    }

    public void setNormalizedNumber(final String normalizedNumber) {
        set(NORMALIZED_NUMBER, normalizedNumber);
    }

    public void setRawNumber(final String rawNumber) {
        set(RAW_NUMBER, rawNumber);
    }

    public void setUser(final BasicUserVO user) {
        set(USER, user);
    }
}
