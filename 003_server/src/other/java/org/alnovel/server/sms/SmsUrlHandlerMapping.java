package org.alnovel.server.sms;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.handler.AbstractUrlHandlerMapping;

/**
 * Mapping to handle SMS URLs
 */
@Component
public class SmsUrlHandlerMapping extends AbstractUrlHandlerMapping {

    @Autowired
    private SmsHttpRequestHandler smsRequestHandler;

    @PostConstruct
    public void initialize() {
        // Every path in this context goes to the same handler.
        registerHandler("/**", smsRequestHandler);
    }
}
