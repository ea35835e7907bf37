package org.alnovel.model.contentmanagement.staticcontents;

/**
 * DTO for the home page content of logged users.
 */
public class LoggedUserHomeContentDTO extends BaseHomeContentDTO {

    /**
     * This is the only member; all properties come from BaseHomeContentDTO.
     */
    private static final long serialVersionUID = 1L;
}
