/*
 * Converts sessions into ConnectedUserVO objects and flags the one that belongs to the caller.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.access.Session;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.conversion.ObjectConverter;
import org.alnovel.model.users.users.ConnectedUserVO;
import org.springframework.stereotype.Component;

/**
 * {@link ObjectConverter} implementation for {@link ConnectedUserVO}
 * 
 */
@Component
public class ConnectedUserVOConverter extends ObjectConverter<ConnectedUserVO> {

    public ConnectedUserVOConverter() {
        super(ConnectedUserVO.class);
    }

    @Override
    protected void fill(final Object from, final ConnectedUserVO to, final Object[] properties, final InvocationContext.ConversionContext context) {
        super.fill(from, to, properties, context);
        final SessionData sessionData = getSessionData();
        final Session currentSession = sessionData.getSession();
        if (currentSession != null) {
            // Runs after super.fill has copied the session token into the VO. The flag is set only
            // when the caller has a session; otherwise it keeps its default.
            to.setCurrentSession(currentSession.getSessionToken().equals(to.getSessionToken()));
        }
    }

}
