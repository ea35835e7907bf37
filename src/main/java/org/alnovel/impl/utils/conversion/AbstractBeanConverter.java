/*
 * Base for converters: keeps the target type given to the constructor and returned by getBeanType,
 * and gives subclasses Spring-injected handlers (entities, beans, conversion, configuration,
 * profile fields) plus access to the application context. Formatter and session data are not
 * injected but read from InvocationContext on each call, so they reflect the current invocation.
 */
package org.alnovel.impl.utils.conversion;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public abstract class AbstractBeanConverter<T> implements BeanConverter<T> {

    private final Class<T> beanType;

    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    protected EntityManagerHandler entityManagerHandler;

    @Autowired
    protected BeanHandler beanHandler;

    @Autowired
    protected ConversionHandlerInternal conversionHandler;

    @Autowired
    protected ConfigurationHandler configurationHandler;

    @Autowired
    protected ProfileFieldHandler profileFieldHandler;

    public AbstractBeanConverter(final Class<T> beanType) {
        this.beanType = beanType;
    }

    @Override
    public final Class<T> getBeanType() {
        return beanType;
    }

    protected ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    protected FormatterImpl getFormatter() {
        // Reads the formatter from the current InvocationContext at call time, not once at
        // startup.
        return InvocationContext.getFormatter(null);
    }

    protected SessionData getSessionData() {
        return InvocationContext.getSessionData();
    }

}
