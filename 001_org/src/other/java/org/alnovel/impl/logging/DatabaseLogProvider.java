/*
 * Stores service and task entries as rows in a separate logging database and keeps that database's
 * schema current. initialize builds the data source, JDBC template and transaction template from
 * the log data source settings; onApplicationInitialization then compares the version stored in
 * logging_version with the highest bundled script and applies the missing ones in order. Each
 * entry is inserted in its own transaction, and insert failures are only logged, so they never
 * reach the caller. destroy hands the data source back to the provider that created it.
 */
package org.alnovel.impl.logging;

import java.io.IOException;
import java.io.InputStream;
import java.util.SortedMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.sql.DataSource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.alnovel.AlnovelVersion;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.bootstrap.DataSourceProvider;
import org.alnovel.db.DatabaseHistory;
import org.alnovel.db.VersionScript;
import org.alnovel.entities.system.LogConfiguration;
import org.alnovel.impl.utils.jdbc.ScriptHelper;
import org.alnovel.server.utils.AlnovelProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Database implementation of the {@link LogProvider}
 */
public class DatabaseLogProvider extends BaseLogProvider {

    /**
     * The table holds one version row; UPDATE_VERSION and INSERT_VERSION together act as an upsert
     * in applyVersion.
     */
    private static final String SELECT_VERSION = "select version from logging_version";
    private static final String UPDATE_VERSION = "update logging_version set version = ?";
    private static final String INSERT_VERSION = "insert into logging_version (version) values (?)";

    private static final String INSERT_SERVICE = "insert into service_logs ("
            + "  alnovel_version,"
            + "  custom_ws_id,"
            + "  service_name,"
            + "  method_name,"
            + "  success,"
            + "  time_taken,"
            + "  parameters,"
            + "   result,"
            + "   error,"
            + "   error_stack_trace,"
            + "   remote_address,"
            + "   network_id,"
            + "   network_name,"
            + "   configuration_id,"
            + "   configuration_name,"
            + "   channel_id,"
            + "   channel_name,"
            + "   principal_type_id,"
            + "   principal_type_name,"
            + "   principal,"
            + "   session_token,"
            + "   user_id,"
            + "   user_display,"
            + "   group_id,"
            + "   group_name)"
            + "   values (?, ?, ?, ?, ?, ?, ?::json, ?::json, ?::json, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    private static final String INSERT_TASK = "insert into task_logs ("
            + "  alnovel_version,"
            + "  name,"
            + "  success,"
            + "  affected_records,"
            + "  time_taken,"
            + "  error_stack_trace)"
            + "   values (?, ?, ?, ?, ?, ?)";

    private static final Logger LOG = LoggerFactory.getLogger(DatabaseLogProvider.class);

    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private BeanHandler beanHandler;
    /**
     * Set in initialize and kept so destroy can release the data source through the same provider.
     */
    private DataSourceProvider dataSourceProvider;
    private DataSource dataSource;
    private JdbcTemplate jdbc;
    private PlatformTransactionManager transactionManager;
    /**
     * Wraps each insert and each upgrade step in a transaction on the logging data source.
     */
    private TransactionTemplate transactionTemplate;

    @PreDestroy
    public void destroy() throws Exception {
        // Both stay null if initialize never ran or failed before creating the data source, so
        // shutdown then skips the release.
        if (dataSourceProvider != null && dataSource != null) {
            dataSourceProvider.destroy(dataSource);
        }
    }

    @Override
    public String getDetails() {
        // Reports the JDBC URL from the log data source settings without opening a connection.
        return "jdbcUrl: " + alnovelProperties.getLogDataSourceProviderProperties().getProperty("jdbcUrl");
    }

    @PostConstruct
    public void initialize() throws Exception {
        // The provider bean is chosen by the class name in the log data source provider setting
        // and creates the data source from the matching properties; this must run before any
        // upgrade or insert, since those all use jdbc and transactionTemplate.
        dataSourceProvider = beanHandler.getBean(DataSourceProvider.class, alnovelProperties.getLogDataSourceProviderClass());
        dataSource = dataSourceProvider.create(alnovelProperties.getLogDataSourceProviderProperties());
        transactionManager = new DataSourceTransactionManager(dataSource);
        transactionTemplate = new TransactionTemplate(transactionManager);
        jdbc = new JdbcTemplate(dataSource);
    }

    @Override
    public void invalidateLoggers(final String network) {
    }

    @Override
    public void onApplicationInitialization() {
        // Scripts are keyed by version number; the last key is the target version, and an empty
        // map makes lastKey throw.
        final SortedMap<Integer, VersionScript> versions = readVersionScripts();
        final int lastVersion = versions.lastKey();
        // A missing table or any query failure reads as version 0, so a fresh database receives
        // every script.
        int version = readVersion();
        if (version == lastVersion) {
            LOG.info("Logging database is up-to-date (version " + version + ")");
        } else if (version > lastVersion) {
            // A stored version above the newest bundled script stops startup rather than logging
            // into an unknown schema.
            throw new IllegalStateException("Logging database has an invalid version: " + version);
        } else if (version < lastVersion) {
            // Apply each pending version in sequence
            while (++version <= lastVersion) {
                final VersionScript script = versions.get(version);
                applyVersion(version, script);
            }
        }
    }

    @Override
    protected void service(final LogConfiguration config, final ServiceLogParams params) {
        try {
            // The insert runs in its own transaction; ?::json casts the three JSON strings to the
            // json column type.
            transactionTemplate.execute(status -> {
                // success is stored as error == null, and the error stack trace comes already
                // built from the params.
                return jdbc.update("insert into service_logs ("
                        + "  alnovel_version,"
                        + "  custom_ws_id,"
                        + "  service_name,"
                        + "  method_name,"
                        + "  success,"
                        + "  time_taken,"
                        + "  parameters,"
                        + "   result,"
                        + "   error,"
                        + "   error_stack_trace,"
                        + "   remote_address,"
                        + "   network_id,"
                        + "   network_name,"
                        + "   configuration_id,"
                        + "   configuration_name,"
                        + "   channel_id,"
                        + "   channel_name,"
                        + "   principal_type_id,"
                        + "   principal_type_name,"
                        + "   principal,"
                        + "   session_token,"
                        + "   user_id,"
                        + "   user_display,"
                        + "   group_id,"
                        + "   group_name)"
                        + "   values (?, ?, ?, ?, ?, ?, ?::json, ?::json, ?::json, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        AlnovelVersion.get(),
                        params.getCustomWebServiceId(),
                        params.getService(),
                        params.getMethod(),
                        params.getError() == null,
                        params.getTimeTaken(),
                        params.getParametersJson(),
                        params.getResultJson(),
                        params.getErrorJson(),
                        params.getErrorStackTrace(),
                        params.getRemoteAddress(),
                        params.getNetworkId(),
                        params.getNetwork(),
                        params.getConfigurationId(),
                        params.getConfiguration(),
                        params.getChannelId(),
                        params.getChannel(),
                        params.getPrincipalTypeId(),
                        params.getPrincipalType(),
                        params.getPrincipal(),
                        params.getSessionToken(),
                        params.getUserId(),
                        params.getUser(),
                        params.getGroupId(),
                        params.getGroup());
            });
        } catch (final Exception e) {
            // Failures are logged here and swallowed, so a broken logging database never fails the
            // service call being logged.
            LOG.error("Error generating service log in database", e);
        }
    }

    @Override
    protected void task(final LogConfiguration config, final TaskLogParams params) {
        try {
            transactionTemplate.execute(status -> {
                // Unlike service logs, the stack trace is built here from the error, and stays
                // null for a successful task.
                return jdbc.update("insert into task_logs ("
                        + "  alnovel_version,"
                        + "  name,"
                        + "  success,"
                        + "  affected_records,"
                        + "  time_taken,"
                        + "  error_stack_trace)"
                        + "   values (?, ?, ?, ?, ?, ?)",
                        AlnovelVersion.get(),
                        params.getName(),
                        params.getError() == null,
                        params.getAffectedRecords(),
                        params.getTimeTaken(),
                        params.getError() == null ? null : ExceptionUtils.getStackTrace(params.getError()));
            });
        } catch (final Exception e) {
            // Swallowed after logging, like service inserts.
            LOG.error("Error generating task log in database", e);
        }
    }

    private void applyVersion(final int version, final VersionScript versionScript) {
        LOG.info("Upgrading logging to database version " + version);
        // run reports whether any statement failed; the flag only selects the log message, and the
        // version is recorded either way.
        final boolean hadErrors = transactionTemplate.execute(status -> ScriptHelper.run(jdbc, versionScript.getScript(), true));
        if (hadErrors) {
            LOG.warn("There were some errors while upgrading the logging database to version " + version + ". "
                    + "However, it is possible that the database is still consistent, depending on the statement (for example, a 'drop table' that "
                    + "failed because the table does not exist)");
        } else {
            LOG.info("Successfully upgraded the logging database to version " + version);
        }
        // The version is written in a separate transaction after the script: update first, and
        // when no row exists yet, as on the first upgrade, insert one.
        transactionTemplate.execute(status -> {
            final int rows = jdbc.update(UPDATE_VERSION, version);
            if (rows == 0) {
                jdbc.update(INSERT_VERSION, version);
            }
            return null;
        });
    }

    private int readVersion() {
        try {
            return jdbc.queryForObject(SELECT_VERSION, Integer.class);
        } catch (final Exception e) {
            return 0;
        }
    }

    private SortedMap<Integer, VersionScript> readVersionScripts() {
        // Loaded from the classpath resource /versions/logging through DatabaseHistory's class; a
        // missing resource or a read error stops startup with IllegalStateException.
        final InputStream in = DatabaseHistory.class.getResourceAsStream("/versions/logging");
        if (in == null) {
            throw new IllegalStateException("No logging database versions file");
        }
        try {
            return VersionScript.readScripts(in);
        } catch (final IOException e) {
            throw new IllegalStateException("Error reading loggin database versions file", e);
        }
    }
}
