package org.alnovel.model.contentmanagement.staticcontents;

/**
 * DTO for the footer of the pay page content.
 */
public class PayFooterContentDTO extends BaseSectionContentDTO {

    /**
     * This is the only member; all properties come from BaseSectionContentDTO.
     */
    private static final long serialVersionUID = 1L;
}
