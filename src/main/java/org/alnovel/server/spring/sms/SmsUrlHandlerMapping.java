/*
 * Sends every URL path to the SMS request handler by registering it under the catch-all pattern
 * once Spring has injected the handler.
 */
package org.alnovel.server.spring.sms;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.handler.AbstractUrlHandlerMapping;

@Component
public class SmsUrlHandlerMapping extends AbstractUrlHandlerMapping {

    @Autowired
    private SmsHttpRequestHandler smsRequestHandler;

    @PostConstruct
    public void initialize() {
        registerHandler("/**", smsRequestHandler);
    }

}
