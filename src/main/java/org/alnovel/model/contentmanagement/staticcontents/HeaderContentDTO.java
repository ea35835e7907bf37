package org.alnovel.model.contentmanagement.staticcontents;

/**
 * DTO for the header content.
 */
public class HeaderContentDTO extends BaseSectionContentDTO {

    /**
     * This class adds no properties. Unlike the footer DTO, it has no themed flag.
     */
    private static final long serialVersionUID = 1L;
}
