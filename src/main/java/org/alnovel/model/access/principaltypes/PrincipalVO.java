/*
 * Pairs a principal type with the string value a user has under it, using plain serializable
 * fields rather than property constants.
 */
package org.alnovel.model.access.principaltypes;

import java.io.Serializable;

/**
 * A principal of a user: its type and value.
 */
public class PrincipalVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private PrincipalTypeVO type;
    private String value;

    public PrincipalTypeVO getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setType(final PrincipalTypeVO type) {
        this.type = type;
    }

    public void setValue(final String value) {
        this.value = value;
    }
}
