package org.alnovel.model.contentmanagement.staticcontents;

/**
 * DTO for the help of administrators.
 */
public class AdminHelpContentDTO extends BaseHelpContentDTO {

    /**
     * This class adds no properties to BaseHelpContentDTO.
     */
    private static final long serialVersionUID = 1L;
}
