/*
 * Holds data for a principal type, bound by EntityData to PrincipalTypeDTO, and adds its
 * PrincipalTypeNature. CustomFieldPrincipalTypeData and TokenPrincipalTypeData extend it with
 * nature-specific extras.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;

/**
 * Data for a principal type.
 */
public class PrincipalTypeData extends EntityData<PrincipalTypeDTO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<PrincipalTypeNature, PrincipalTypeData> NATURE = new BasicProperty<PrincipalTypeNature, PrincipalTypeData>("nature",
            PrincipalTypeNature.class, PrincipalTypeData.class);

    public PrincipalTypeNature getNature() {
        return get(NATURE);
    }

    public void setNature(final PrincipalTypeNature nature) {
        set(NATURE, nature);
    }
}
