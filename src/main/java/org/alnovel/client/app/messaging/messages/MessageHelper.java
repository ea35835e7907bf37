/*
 * Builds a profile link from a user-valued property of a message row.
 */
package org.alnovel.client.app.messaging.messages;

import java.util.Collection;

import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.model.Property;
import org.alnovel.model.messaging.messages.DetailedMessageVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;

public class MessageHelper {
    private static int truncateMaxLength = 60;

	public static <T extends DetailedMessageVO> ProfileLink getProfileLinkFromProperty(final Property<?, T> property, final T row) {
        UserVO user = null;
        // The property may hold a single user, such as a sender, or a collection, such as a
        // recipient list; for a collection only its first element is linked.
        Object value = row.get(property);
        if (value instanceof Collection) {
            user = CollectionHelper.first((Collection<UserVO>) value);
        } else {
            user = (UserVO) value;
        }
        // Every link is given the shared length limit of 60.
        return new ProfileLink(user, truncateMaxLength);
    }
}
