package org.alnovel.impl.messaging;

import org.alnovel.entities.messaging.ErrorLog;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.messaging.errorlogs.ErrorLogVO;
import org.springframework.stereotype.Component;

@Component
public class ErrorLogVOConverter extends EntityVOConverter<ErrorLogVO> {

    public ErrorLogVOConverter() {
        super(ErrorLogVO.class);
    }

    @Override
    protected void fill(Object source, ErrorLogVO target, Object[] excludingProperties, InvocationContext.ConversionContext context) {
        super.fill(source, target, excludingProperties, context);
        // With no session network, the network is kept so a global listing can tell networks
        // apart.
        if (source instanceof ErrorLog && context.getSessionData().getNetwork() != null) {
            // This is done to prevent the network data to be returned to the client when the network admin is not logged on all networks
            target.setNetwork(null);
        }
    }

}
