package org.alnovel.bootstrap;

import java.util.Properties;

import javax.sql.DataSource;

import org.alnovel.impl.CustomBean;

/**
 * Used to create and destroy the application {@link DataSource}
 */
public interface DataSourceProvider extends CustomBean {

    /**
     * Create the DataSource given its properties
     */
    DataSource create(Properties properties) throws Exception;

    /**
     * Destroy a given DataSource
     */
    void destroy(DataSource dataSource) throws Exception;
}
