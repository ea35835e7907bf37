/*
 * Points at one access client either through the entity id from EntityVO or through a token string
 * stored as an extra property; nothing here requires either to be set or checks that they agree.
 */
package org.alnovel.model.access.clients;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;

/**
 * Locates an access client by id or token.
 */
public class AccessClientLocatorVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, AccessClientLocatorVO> TOKEN = new BasicProperty<String, AccessClientLocatorVO>("token", String.class,
            AccessClientLocatorVO.class);

    public AccessClientLocatorVO() {
    }

    public AccessClientLocatorVO(final Long id) {
        super(id);
    }

    public String getToken() {
        return get(TOKEN);
    }

    public void setToken(final String token) {
        set(TOKEN, token);
    }
}
