/*
 * Wraps a GeneralReferenceDTO in EntityData and adds a list of ReferenceLevel values.
 * GeneralReferenceSearchData carries a list of the same type under the same property name, but
 * through its own constant.
 */
package org.alnovel.model.users.references;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;

/**
 * Data for giving or editing a general reference.
 */
public class GeneralReferenceData extends EntityData<GeneralReferenceDTO> {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<ReferenceLevel, GeneralReferenceData> REFERENCE_LEVELS = new ListProperty<ReferenceLevel, GeneralReferenceData>("referenceLevels",
            ReferenceLevel.class, GeneralReferenceData.class);

    public List<ReferenceLevel> getReferenceLevels() {
        return get(REFERENCE_LEVELS);
    }

    public void setReferenceLevels(final List<ReferenceLevel> referenceLevels) {
        set(REFERENCE_LEVELS, referenceLevels);
    }
}
