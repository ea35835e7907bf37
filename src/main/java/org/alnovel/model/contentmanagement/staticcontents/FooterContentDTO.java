/*
 * Adds a themed flag to the section content DTO, with a boxed Boolean getter and setter that allow
 * a null value.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.BasicProperty;

/**
 * DTO for the footer content.
 */
public class FooterContentDTO extends BaseSectionContentDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike the VO's themed key, this one is built without a trailing false argument.
     */
    public static final BasicProperty<Boolean, FooterContentDTO> THEMED =
            new BasicProperty<Boolean, FooterContentDTO>("themed", Boolean.class, FooterContentDTO.class);

    public Boolean isThemed() {
        return get(THEMED);
    }

    public void setThemed(final Boolean themed) {
        set(THEMED, themed);
    }
}
