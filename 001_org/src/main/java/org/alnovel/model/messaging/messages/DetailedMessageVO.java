package org.alnovel.model.messaging.messages;

import org.alnovel.model.BasicProperty;

/**
 * Message with details.
 */
public class DetailedMessageVO extends MessageVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, DetailedMessageVO> BODY = new BasicProperty<String, DetailedMessageVO>("body", String.class, DetailedMessageVO.class);

    public String getBody() {
        return get(BODY);
    }

    public void setBody(final String body) {
        set(BODY, body);
    }
}
