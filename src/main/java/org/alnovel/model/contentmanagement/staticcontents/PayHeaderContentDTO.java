package org.alnovel.model.contentmanagement.staticcontents;

/**
 * DTO for the header of the pay page content.
 */
public class PayHeaderContentDTO extends BaseSectionContentDTO {

    /**
     * This is the only member; all properties come from BaseSectionContentDTO.
     */
    private static final long serialVersionUID = 1L;
}
