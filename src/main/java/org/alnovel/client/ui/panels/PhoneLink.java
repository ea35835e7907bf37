/*
 * Hyperlink that shows a phone's formatted number and dials its normalized number through a tel:
 * URL; a null phone clears both.
 */
package org.alnovel.client.ui.panels;

import org.alnovel.model.users.phones.PhoneVO;

public class PhoneLink extends HyperlinkPanel {

    public PhoneLink() {
    }

    public PhoneLink(final PhoneVO phone) {
        setPhone(phone);
    }

    public void setPhone(final PhoneVO phone) {
        if (phone == null) {
            setText("");
            clearUrl();
        } else {
            setText(phone.getFormattedNumber());
            setExternalUrl("tel:" + phone.getNormalizedNumber());
        }
    }

}
