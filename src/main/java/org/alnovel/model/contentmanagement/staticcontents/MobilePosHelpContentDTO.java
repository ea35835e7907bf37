package org.alnovel.model.contentmanagement.staticcontents;

/**
 * DTO for the help of the mobile POS.
 */
public class MobilePosHelpContentDTO extends BaseHelpContentDTO {

    /**
     * This is the only member; all properties come from BaseHelpContentDTO.
     */
    private static final long serialVersionUID = 1L;
}
