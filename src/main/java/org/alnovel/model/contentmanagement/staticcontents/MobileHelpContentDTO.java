package org.alnovel.model.contentmanagement.staticcontents;

/**
 * DTO for the help of the mobile application.
 */
public class MobileHelpContentDTO extends BaseHelpContentDTO {

    /**
     * This is the only member; all properties come from BaseHelpContentDTO.
     */
    private static final long serialVersionUID = 1L;
}
