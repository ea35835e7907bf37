/*
 * Profile link field whose link is forced to open the user profile, by setting that flag on the
 * link created by the parent class.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * Uses the clickable name of a user for this field
 */
public class UserProfileLinkField extends ProfileLinkField {

    public UserProfileLinkField() {
        super();
    }

    public UserProfileLinkField(final BasicUserVO user) {
        super(user);
    }

    public UserProfileLinkField(final String label) {
        super(label);
    }

    public UserProfileLinkField(final String label, final BasicUserVO user) {
        super(label, user);
    }

    @Override
    protected ProfileLink initLink() {
        final ProfileLink link = super.initLink();
        // The flag is set on the link built by the parent, so every constructor gets the same
        // behaviour.
        link.setForceUserProfile(true);
        return link;
    }
}
