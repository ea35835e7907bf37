/*
 * Link field showing a BasicUserVO as a ProfileLink. initLink supplies the ProfileLink, and each
 * new value is handed to it through updateLinkUrl.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * Use this field to link a profile
 * 
 */
public class ProfileLinkField extends AbstractLinkField<BasicUserVO> {

    public ProfileLinkField() {
    }

    public ProfileLinkField(final BasicUserVO user) {
        this();
        setValue(user);
    }

    public ProfileLinkField(final String label) {
        this();
        setLabel(label);
    }

    public ProfileLinkField(final String label, final BasicUserVO user) {
        this(label);
        setValue(user);
    }

    @Override
    public ProfileLink getLink() {
        // The cast relies on the link coming from initLink, which creates a ProfileLink.
        return (ProfileLink) super.getLink();
    }

    @Override
    protected ProfileLink initLink() {
        return new ProfileLink();
    }

    /**
     * Setting the user on the ProfileLink lets it derive its own target.
     */
    @Override
    protected void updateLinkUrl(final HyperlinkPanel link, final BasicUserVO value) {
        ((ProfileLink) link).setUser(value);
    }

}
