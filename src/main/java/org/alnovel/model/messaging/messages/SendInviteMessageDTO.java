/*
 * Carries what is filled in to invite people by email: a subject, a body and the target addresses.
 * The three values are held under static property descriptors and reached only through the get and
 * set inherited from Bean.
 */
package org.alnovel.model.messaging.messages;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.SetProperty;

/**
 * Parameters to send an invitation.
 */
public class SendInviteMessageDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, SendInviteMessageDTO> BODY = new BasicProperty<String, SendInviteMessageDTO>("body", String.class,
            SendInviteMessageDTO.class);
    public static final BasicProperty<String, SendInviteMessageDTO> SUBJECT = new BasicProperty<String, SendInviteMessageDTO>("subject", String.class,
            SendInviteMessageDTO.class);
    /**
     * Addresses are plain strings collected in a Set, so the same string given twice is held once;
     * no check on the form of an address is made here.
     */
    public static final SetProperty<String, SendInviteMessageDTO> TO_EMAILS = new SetProperty<String, SendInviteMessageDTO>("toEmails", String.class,
            SendInviteMessageDTO.class);

    public String getBody() {
        return get(BODY);
    }

    public String getSubject() {
        return get(SUBJECT);
    }

    public Set<String> getToEmails() {
        return get(TO_EMAILS);
    }

    public void setBody(final String body) {
        set(BODY, body);
    }

    public void setSubject(final String subject) {
        set(SUBJECT, subject);
    }

    public void setToEmails(final Set<String> toEmails) {
        set(TO_EMAILS, toEmails);
    }
}
