/*
 * Fallback handler producing a plain Error with only the fields ExceptionHelper sets.
 */
package org.alnovel.server.rest.exceptions;

import org.alnovel.server.rest.model.Error;
import org.springframework.stereotype.Component;

@Component
public class DefaultErrorHandler extends BaseErrorHandler<Error> {
    public DefaultErrorHandler() {
        super(Error.class);
    }
}
