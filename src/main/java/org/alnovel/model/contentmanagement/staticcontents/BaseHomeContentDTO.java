/*
 * Adds a plain title string to the section content DTO, so a home content has the inherited
 * customized flag plus a title.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.BasicProperty;

/**
 * Base DTO for home page contents.
 */
public class BaseHomeContentDTO extends BaseSectionContentDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, BaseHomeContentDTO> TITLE =
            new BasicProperty<String, BaseHomeContentDTO>("title", String.class, BaseHomeContentDTO.class);

    public String getTitle() {
        return get(TITLE);
    }

    public void setTitle(final String title) {
        set(TITLE, title);
    }
}
