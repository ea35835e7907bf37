/*
 * Builds c3p0 pooled DataSources from a Properties map and tracks the JDBC drivers it caused to be
 * registered. create loads the driverClass, then copies every property onto the pool through a
 * Spring BeanWrapper, logging and skipping names the pool rejects as invalid. The no-argument
 * destroy deregisters only the tracked drivers. destroy(DataSource) shuts a single pool down
 * through c3p0.
 */
package org.alnovel.bootstrap;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.mchange.v2.c3p0.DataSources;

import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.PreDestroy;
import javax.sql.DataSource;

import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.InvalidPropertyException;

/**
 * {@link DataSourceProvider} implementation based on c3p0
 */
public class C3P0DataSourceProvider implements DataSourceProvider {
    private static Logger LOG = LoggerFactory.getLogger(C3P0DataSourceProvider.class);

    /**
     * Matches the exact class name among the drivers DriverManager exposes, and returns null when
     * none matches.
     */
    private static Driver findDriver(final String className) {
        for (final Driver driver : CollectionHelper.iterable(DriverManager.getDrivers())) {
            if (driver.getClass().getName().equals(className)) {
                return driver;
            }
        }
        return null;
    }

    private List<Driver> registeredDrivers = new ArrayList<Driver>();

    @Override
    public DataSource create(final Properties properties) throws Exception {
        // Load the driver class, keeping track of the drivers registered by this provider
        final String driverClassName = properties.getProperty("driverClass");
        if (StringHelper.isNotBlank(driverClassName)) {
            // Looking before and after Class.forName tells whether loading the class registered a
            // new driver. Only such drivers are recorded, so a driver that was already present is
            // never deregistered here.
            final boolean hadDriver = findDriver(driverClassName) != null;
            Class.forName(driverClassName);
            final Driver driver = findDriver(driverClassName);
            if (!hadDriver && driver != null) {
                registeredDrivers.add(driver);
            }

        }
        final ComboPooledDataSource dataSource = new ComboPooledDataSource();
        if (CollectionHelper.isNotEmpty(properties)) {
            final BeanWrapper bw = new BeanWrapperImpl(dataSource);
            for (final Map.Entry<Object, Object> entry : properties.entrySet()) {
                try {
                    // Each key is set as a bean property of the pool, for example jdbcUrl or
                    // maxPoolSize. A name that raises InvalidPropertyException is only logged.
                    bw.setPropertyValue((String) entry.getKey(), entry.getValue());
                } catch (final InvalidPropertyException e) {
                    LOG.warn("Invalid c3p0 connection pool property: " + entry.getKey());
                }
            }
        }
        return dataSource;
    }

    @PreDestroy
    public void destroy() {
        // Unregister the JDBC drivers registered by this class
        for (final Driver driver : registeredDrivers) {
            // Errors are ignored so that one failing deregistration doesn't stop the others.
            try {
                DriverManager.deregisterDriver(driver);
            } catch (final SQLException e) {
            }
        }
        // Clearing the list means a second call deregisters nothing.
        registeredDrivers.clear();
    }

    @Override
    public void destroy(final DataSource dataSource) throws Exception {
        DataSources.destroy(dataSource);
    }
}
