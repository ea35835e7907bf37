/*
 * A lightweight reference to a password type, extending ConfigurationEntityVO with its
 * registration description, whether it is global and its password mode. Its natural order comes
 * from Comparable by name. It can be built empty, from an id, or from one property and its value.
 */
package org.alnovel.model.access.passwordtypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.Property;

/**
 * Value object for a password type.
 */
public class PasswordTypeVO extends ConfigurationEntityVO implements Comparable<PasswordTypeVO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, PasswordTypeVO> DESCRIPTION_ON_REGISTRATION = new BasicProperty<String, PasswordTypeVO>("descriptionOnRegistration",
            String.class, PasswordTypeVO.class);
    /**
     * GLOBAL carries an extra argument of false and is read by the primitive boolean isGlobal.
     */
    public static final BasicProperty<Boolean, PasswordTypeVO> GLOBAL = new BasicProperty<Boolean, PasswordTypeVO>("global", Boolean.class, PasswordTypeVO.class, false);
    public static final BasicProperty<PasswordMode, PasswordTypeVO> PASSWORD_MODE = new BasicProperty<PasswordMode, PasswordTypeVO>("passwordMode",
            PasswordMode.class, PasswordTypeVO.class);

    public PasswordTypeVO() {
    }

    public PasswordTypeVO(final Long id) {
        super(id);
    }

    /**
     * Sets one property at construction after the implicit no-argument super constructor runs; the
     * bounded wildcard accepts a property declared for PasswordTypeVO or any supertype, and the
     * compiler checks that value matches the property's type T.
     */
    public <T> PasswordTypeVO(final Property<T, ? super PasswordTypeVO> property, final T value) {
        set(property, value);
    }

    /**
     * Password types are naturally ordered by name
     */
    @Override
    public int compareTo(final PasswordTypeVO o) {
        // Delegates to the inherited compareNames, so Collections.sort and sorted collections of
        // PasswordTypeVO order by that comparison.
        return compareNames(o);
    }

    public String getDescriptionOnRegistration() {
        return get(DESCRIPTION_ON_REGISTRATION);
    }

    public PasswordMode getPasswordMode() {
        return get(PASSWORD_MODE);
    }

    public boolean isGlobal() {
        return get(GLOBAL);
    }

    public void setDescriptionOnRegistration(final String descriptionOnRegistration) {
        set(DESCRIPTION_ON_REGISTRATION, descriptionOnRegistration);
    }

    public void setGlobal(final boolean global) {
        set(GLOBAL, global);
    }

    public void setPasswordMode(final PasswordMode passwordMode) {
        set(PASSWORD_MODE, passwordMode);
    }
}
