package org.alnovel.client.ui.widgets;

import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.PhoneLink;
import org.alnovel.model.users.phones.PhoneVO;

/**
 * Use this field to link a phone number, which is dialed when clicked
 */
public class PhoneLinkField extends AbstractLinkField<PhoneVO> {

    public PhoneLinkField() {
    }

    public PhoneLinkField(final String label) {
        this();
        setLabel(label);
    }

    public PhoneLinkField(final String label, final PhoneVO phone) {
        this(label);
        setValue(phone);
    }

    @Override
    public PhoneLink getLink() {
        // The cast holds because initLink always creates a PhoneLink.
        return (PhoneLink) super.getLink();
    }

    @Override
    protected PhoneLink initLink() {
        return new PhoneLink();
    }

    /**
     * The link takes the phone itself rather than a URL string, which is why the link is cast to
     * PhoneLink.
     */
    @Override
    protected void updateLinkUrl(final HyperlinkPanel link, final PhoneVO value) {
        ((PhoneLink) link).setPhone(value);
    }
}
