/*
 * Value object for a principal type with a global flag, nature and plural name, ordered by name
 * through Comparable. PrincipalTypeInputVO and TokenPrincipalTypeVO extend it. Values go through
 * the inherited get and set keyed by the static property constants.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.Property;

/**
 * Value object for a principal type.
 */
public class PrincipalTypeVO extends ConfigurationEntityVO implements Comparable<PrincipalTypeVO> {

    private static final long serialVersionUID = 1L;

    /**
     * Declared with a trailing false argument; isGlobal unboxes the result into a primitive
     * boolean.
     */
    public static final BasicProperty<Boolean, PrincipalTypeVO> GLOBAL = new BasicProperty<Boolean, PrincipalTypeVO>("global", Boolean.class, PrincipalTypeVO.class,
            false);
    public static final BasicProperty<PrincipalTypeNature, PrincipalTypeVO> NATURE = new BasicProperty<PrincipalTypeNature, PrincipalTypeVO>("nature",
            PrincipalTypeNature.class, PrincipalTypeVO.class);
    public static final BasicProperty<String, PrincipalTypeVO> PLURAL_NAME = new BasicProperty<String, PrincipalTypeVO>("pluralName", String.class,
            PrincipalTypeVO.class);

    public PrincipalTypeVO() {
    }

    /**
     * Hands the id to the ConfigurationEntityVO constructor.
     */
    public PrincipalTypeVO(final Long id) {
        super(id);
    }

    /**
     * Sets one property at construction. T ties the value to the property's type, and "? super
     * PrincipalTypeVO" also admits properties declared on superclasses, e.g. new
     * PrincipalTypeVO(NATURE, PrincipalTypeNature.TOKEN).
     */
    public <T> PrincipalTypeVO(final Property<T, ? super PrincipalTypeVO> property, final T value) {
        set(property, value);
    }

    /**
     * Principal types are naturally ordered by name
     */
    @Override
    public int compareTo(final PrincipalTypeVO o) {
        // Ordering comes entirely from the inherited compareNames, so two types with equal names
        // compare as 0.
        return compareNames(o);
    }

    public PrincipalTypeNature getNature() {
        return get(NATURE);
    }

    public String getPluralName() {
        return get(PLURAL_NAME);
    }

    public boolean isGlobal() {
        return get(GLOBAL);
    }

    public void setGlobal(final boolean global) {
        set(GLOBAL, global);
    }

    public void setNature(final PrincipalTypeNature nature) {
        set(NATURE, nature);
    }

    public void setPluralName(final String pluralName) {
        set(PLURAL_NAME, pluralName);
    }
}
