/*
 * Extends the static content edit data with one more string property, the original help text, held
 * under its own key and read and written through the inherited get and set.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.BasicProperty;

/**
 * Data for editing a help content, with the original help.
 */
public class HelpStaticContentData extends StaticContentData {

    private static final long serialVersionUID = 1L;

    /**
     * Built without the trim and text modes that the content keys pass.
     */
    public static final BasicProperty<String, HelpStaticContentData> ORIGINAL_STATIC_CONTENT =
            new BasicProperty<String, HelpStaticContentData>("originalStaticContent", String.class, HelpStaticContentData.class);

    public String getOriginalStaticContent() {
        return get(ORIGINAL_STATIC_CONTENT);
    }

    public void setOriginalStaticContent(final String originalStaticContent) {
        set(ORIGINAL_STATIC_CONTENT, originalStaticContent);
    }
}
