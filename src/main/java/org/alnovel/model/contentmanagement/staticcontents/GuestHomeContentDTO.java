package org.alnovel.model.contentmanagement.staticcontents;

/**
 * DTO for the home page content of guests.
 */
public class GuestHomeContentDTO extends BaseHomeContentDTO {

    /**
     * This class adds no properties; its title and customized flag come from its base classes.
     */
    private static final long serialVersionUID = 1L;
}
