/*
 * Adds to the configuration entity a parent language, held as a LanguageVO reference in the PARENT
 * property. LanguageData supplies the languages that may be set here.
 */
package org.alnovel.model.system.languages;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;

/**
 * Holds a language of translations, which may extend a parent language.
 */
public class LanguageDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<LanguageVO, LanguageDTO> PARENT = new BasicProperty<LanguageVO, LanguageDTO>(
            "parent", LanguageVO.class, LanguageDTO.class);

    public LanguageVO getParent() {
        return get(PARENT);
    }

    public void setParent(final LanguageVO parent) {
        set(PARENT, parent);
    }
}
