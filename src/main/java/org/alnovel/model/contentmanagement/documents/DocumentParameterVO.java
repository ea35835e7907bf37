/*
 * Describes one variable that can be used in the content of a dynamic document, as a key and a
 * display name. Both are plain strings kept through property descriptors.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A variable which can be used in the content of a dynamic document.
 */
public class DocumentParameterVO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * KEY and DISPLAY_NAME are separate String descriptors. getKey and getDisplayName read them
     * independently, so either can be set without the other.
     */
    public static final BasicProperty<String, DocumentParameterVO> KEY =
            new BasicProperty<String, DocumentParameterVO>("key", String.class, DocumentParameterVO.class);
    public static final BasicProperty<String, DocumentParameterVO> DISPLAY_NAME =
            new BasicProperty<String, DocumentParameterVO>("displayName", String.class, DocumentParameterVO.class);

    public String getDisplayName() {
        return get(DISPLAY_NAME);
    }

    public String getKey() {
        return get(KEY);
    }

    public void setDisplayName(final String displayName) {
        set(DISPLAY_NAME, displayName);
    }

    public void setKey(final String key) {
        set(KEY, key);
    }
}
