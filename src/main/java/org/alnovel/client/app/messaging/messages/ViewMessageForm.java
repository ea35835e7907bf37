/*
 * Read-only display of one message: date and category, then the counterpart chosen by message
 * direction, a rule, and the body rendered as HTML. Outgoing messages show recipients according to
 * the destination type and show the sender only to admins. Any message that is not outgoing is
 * cast to IncomingMessageVO and shows who it came from.
 */
package org.alnovel.client.app.messaging.messages;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.user.client.ui.HTML;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.groups.GroupsPageAnchor;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.widgets.HorizontalRule;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messages.DetailedMessageVO;
import org.alnovel.model.messaging.messages.IncomingMessageVO;
import org.alnovel.model.messaging.messages.OutgoingMessageVO;
import org.alnovel.utils.StringHelper;

public class ViewMessageForm extends SimpleForm {

    public ViewMessageForm(DetailedMessageVO message) {

        addValue(MessagingKeys.Messages.DATE, message.getDate());
        addValue(MessagingKeys.Messages.CATEGORY, message.getCategory());

        if (message instanceof OutgoingMessageVO) {
            OutgoingMessageVO out = (OutgoingMessageVO) message;
            // Each destination kind fills the sent-to line differently: a list of users, links to
            // group details, a fixed brokered text, or the application username for SYSTEM. Any
            // other value adds no line.
            switch (out.getDestination()) {
                case USER:
                    addValues(MessagingKeys.Messages.SENT_TO, out.getToUsers());
                    break;
                case GROUP:
                    addEntities(MessagingKeys.Messages.SENT_TO, GroupsPageAnchor.DETAILS, out.getToGroups());
                    break;
                case BROKERED:
                    addValue(MessagingKeys.Messages.SENT_TO, message(MessagingKeys.Messages.SEND_TO_BROKERED));
                    break;
                case SYSTEM:
                    addValue(MessagingKeys.Messages.SENT_TO, Alnovel.getInitializationData().getApplicationUsername());
                    break;
            }
            // Only admins see who sent an outgoing message.
            if (LoggedUser.isAdmin()) {
                addValue(MessagingKeys.Messages.FROM, out.getSentBy());
            }
        } else {
            IncomingMessageVO in = (IncomingMessageVO) message;
            // Only SYSTEM and USER owners add a From line; any other owner leaves it out.
            switch (in.getFromOwner()) {
                case SYSTEM:
                    addValue(MessagingKeys.Messages.FROM, Alnovel.getInitializationData().getApplicationUsername());
                    break;
                case USER:
                    addValue(MessagingKeys.Messages.FROM, in.getFromUser());
                    break;
            }
        }
        add(new HorizontalRule());
        add(new Space());

        // The body is inserted as HTML markup, and the resulting DOM is then adjusted in place.
        HTML content = new HTML(message.getBody());
        addWidget(content);
        // Open links without an explicit target in a new window
        NodeList<Element> anchors = content.getElement().getElementsByTagName("a");
        // Only anchors with a blank target get _blank; an explicit target such as _self is kept.
        for (int i = 0; i < anchors.getLength(); i++) {
            Element anchor = anchors.getItem(i);
            String target = anchor.getAttribute("target");
            if (StringHelper.isBlank(target)) {
                anchor.setAttribute("target", "_blank");
            }
        }
        add(new Space());
    }

}
