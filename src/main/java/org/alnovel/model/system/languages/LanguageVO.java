/*
 * Refers to a language by id only, adding nothing to the configuration entity but its
 * constructors.
 */
package org.alnovel.model.system.languages;

import org.alnovel.model.ConfigurationEntityVO;

/**
 * Reference to a language of translations.
 */
public class LanguageVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    public LanguageVO() {
    }

    public LanguageVO(final Long id) {
        super(id);
    }
}
