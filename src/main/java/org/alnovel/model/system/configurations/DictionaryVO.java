/*
 * Pairs a dictionary identifier with a display label. Both are Strings, stored as properties
 * through the inherited get and set.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A full text search dictionary which can be selected in configurations.
 */
public class DictionaryVO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Kept apart from LABEL, so the text shown to users can differ from the value that names the
     * dictionary.
     */
    public static final BasicProperty<String, DictionaryVO> DICTIONARY = new BasicProperty<String, DictionaryVO>(
            "dictionary", String.class, DictionaryVO.class);
    public static final BasicProperty<String, DictionaryVO> LABEL = new BasicProperty<String, DictionaryVO>(
            "label", String.class, DictionaryVO.class);

    public String getDictionary() {
        return get(DICTIONARY);
    }

    public String getLabel() {
        return get(LABEL);
    }

    public void setDictionary(final String dictionary) {
        set(DICTIONARY, dictionary);
    }

    public void setLabel(final String label) {
        set(LABEL, label);
    }
}
