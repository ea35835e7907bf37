/*
 * VO for a floating page that adds nothing to MenuItemVO beyond its own type and id-forwarding
 * constructors.
 */
package org.alnovel.model.contentmanagement.contentitems;

/**
 * VO for floating pages.
 */
public class FloatingPageVO extends MenuItemVO {

    private static final long serialVersionUID = 1L;

    public FloatingPageVO() {
    }

    public FloatingPageVO(final Long id) {
        super(id);
    }
}
