/*
 * Adds the message body to MessageVO, stored under "body" with TrimMode.BOTH and TextMode.RICH and
 * reached through the inherited get and set.
 */
package org.alnovel.model.messaging.messages;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;

/**
 * Message with details.
 */
public class DetailedMessageVO extends MessageVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, DetailedMessageVO> BODY = new BasicProperty<String, DetailedMessageVO>("body", String.class, DetailedMessageVO.class, TrimMode.BOTH, TextMode.RICH);

    public String getBody() {
        return get(BODY);
    }

    public void setBody(final String body) {
        set(BODY, body);
    }
}
