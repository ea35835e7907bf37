package org.alnovel.impl.sql;

import org.alnovel.impl.ApplicationInitializationListener;
import org.alnovel.impl.messaging.ReindexTranslationsBackgroundTask;
import org.alnovel.impl.utils.BaseFactoryBeanFromProperties;
import org.alnovel.impl.utils.tasks.BackgroundTaskHandler;
import org.alnovel.server.utils.AlnovelProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Creates the NativeQueryHandler from the class name in the Alnovel properties, and on application
 * initialization schedules the translation reindexing.
 */
@Component
public class NativeQueryHandlerFactoryBean extends BaseFactoryBeanFromProperties<NativeQueryHandler> implements ApplicationInitializationListener {

    @Autowired
    public BackgroundTaskHandler backgroundTaskHandler;

    public NativeQueryHandlerFactoryBean() {
        super(NativeQueryHandler.class);
    }

    @Override
    public void onApplicationInitialization() {
        // Schedule the reindexing of the translations
        backgroundTaskHandler.schedule(ReindexTranslationsBackgroundTask.class, 0L);
    }

    @Override
    protected String resolveClassFromProperties(final AlnovelProperties alnovelProperties) {
        return alnovelProperties.getDbQueryHandlerClass();
    }

}
