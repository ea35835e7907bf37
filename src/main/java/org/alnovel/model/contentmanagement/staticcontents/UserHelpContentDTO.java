package org.alnovel.model.contentmanagement.staticcontents;

/**
 * DTO for the help of users.
 */
public class UserHelpContentDTO extends BaseHelpContentDTO {

    /**
     * This is the only member; all properties come from BaseHelpContentDTO.
     */
    private static final long serialVersionUID = 1L;
}
