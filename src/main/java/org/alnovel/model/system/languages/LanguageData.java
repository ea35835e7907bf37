/*
 * Extends the entity data for a LanguageDTO with the list of LanguageVO references offered as
 * parents for its PARENT property. The list is held as the POSSIBLE_PARENTS list property.
 */
package org.alnovel.model.system.languages;

import java.util.List;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;

/**
 * Data for editing a language: the languages it may extend.
 */
public class LanguageData extends EntityData<LanguageDTO> {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<LanguageVO, LanguageData> POSSIBLE_PARENTS = new ListProperty<LanguageVO, LanguageData>(
            "possibleParents", LanguageVO.class, LanguageData.class);

    public List<LanguageVO> getPossibleParents() {
        return get(POSSIBLE_PARENTS);
    }

    public void setPossibleParents(final List<LanguageVO> possibleParents) {
        set(POSSIBLE_PARENTS, possibleParents);
    }
}
