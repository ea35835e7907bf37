/*
 * Spring component that supplies its base factory with LogProvider as the bean type and takes the
 * implementation class name from the log provider class setting.
 */
package org.alnovel.impl.logging;

import org.alnovel.impl.utils.BaseFactoryBeanFromProperties;
import org.alnovel.server.utils.AlnovelProperties;
import org.springframework.stereotype.Component;

@Component
public class LogProviderFactoryBean extends BaseFactoryBeanFromProperties<LogProvider> {

    public LogProviderFactoryBean() {
        super(LogProvider.class);
    }

    @Override
    protected String resolveClassFromProperties(final AlnovelProperties alnovelProperties) {
        return alnovelProperties.getLogProviderClass();
    }
}
