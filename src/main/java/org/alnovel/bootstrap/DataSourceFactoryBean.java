/*
 * Spring factory for the bean named dataSource. After injection, initialize gets the provider
 * whose class is named in AlnovelProperties, using BeanHandler's cache. createInstance asks that
 * provider for a DataSource and, when a CacheHandler exists and query caching is on, wraps it in
 * an autowired CachingDataSource. destroyInstance undoes both steps. initialize has to run before
 * the first instance is created.
 */
package org.alnovel.bootstrap;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import org.alnovel.impl.sql.CachingDataSource;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.server.utils.AlnovelProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AbstractFactoryBean;
import org.springframework.stereotype.Component;

/**
 * Factory for the application DataSource
 */
@Component("dataSource")
public class DataSourceFactoryBean extends AbstractFactoryBean<DataSource> {

    /**
     * Optional. Without a CacheHandler bean, the provider's DataSource is returned even when query
     * caching is enabled.
     */
    @Autowired(required = false)
    private CacheHandler cacheHandler;

    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private BeanHandler beanHandler;
    private DataSourceProvider dataSourceProvider;

    public DataSourceProvider getDataSourceProvider() {
        return dataSourceProvider;
    }

    public Class<?> getObjectType() {
        return DataSource.class;
    }

    @PostConstruct
    public void initialize() {
        dataSourceProvider = beanHandler.getBean(DataSourceProvider.class, alnovelProperties.getDataSourceProviderClass());
    }

    public void setAlnovelProperties(final AlnovelProperties alnovelProperties) {
        this.alnovelProperties = alnovelProperties;
    }

    @Override
    protected DataSource createInstance() throws Exception {
        DataSource dataSource = dataSourceProvider.create(alnovelProperties.getDataSourceProviderProperties());

        // Check if we should use caching datasource
        if (cacheHandler != null && alnovelProperties.isCacheQueries()) {
            // The provider's DataSource becomes the wrapper's constructor argument, and
            // destroyInstance later reads it back through getDelegate.
            dataSource = beanHandler.autowireWithArgs(CachingDataSource.class, dataSource);
        }
        return dataSource;
    }

    @Override
    protected void destroyInstance(final DataSource instance) {
        // A wrapped instance is torn down in two steps: the provider destroys the underlying
        // DataSource, then BeanHandler runs the wrapper's destroy callbacks. Errors in each step
        // are swallowed so that the other step still runs.
        if (instance instanceof CachingDataSource) {
            final CachingDataSource dataSource = (CachingDataSource) instance;
            try {
                dataSourceProvider.destroy(dataSource.getDelegate());
            } catch (final Exception e) {
            }
            try {
                beanHandler.destroy(dataSource);
            } catch (final Exception e) {
            }
        } else {
            try {
                dataSourceProvider.destroy(instance);
            } catch (final Exception e) {
            }
        }
    }
}
