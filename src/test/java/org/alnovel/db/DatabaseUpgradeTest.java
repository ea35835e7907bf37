/*
 * Creates a database of its own from a template and starts it once through BootstrapConfiguration
 * so that the schema exists. The database is then stamped as application version 4.9 with database
 * version 1, and started again while ScriptHelper's log is captured. Afterwards, the stamp, the
 * history rows and the logged migration names are compared with the expected ones, and the
 * database is dropped whether the test passes or fails.
 */
package org.alnovel.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.persistence.EntityManagerFactory;

import org.alnovel.bootstrap.BootstrapConfiguration;
import org.alnovel.impl.utils.jdbc.ScriptHelper;
import org.alnovel.test.TestServer;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;

/**
 * The upgrade at the start: a database stamped with application version 4.9 runs the migrations
 * of /versions/database_4.10 through DatabaseUpgrade, as the start's bootstrap does, and ends
 * stamped with 4.10's last database version. On a database of its own, cloned from the template.
 */
class DatabaseUpgradeTest {

    @Test
    void databaseOf4_9RunsTheMigrationsOf4_10AtTheStart() throws Exception {
        final TestServer server = TestServer.get();
        final Properties settings = server.settings();
        // A suffix keeps this database apart from the test server's own.
        final String database = server.database() + "_upgrade";
        final String baseUrl = server.jdbcUrl().substring(0, server.jdbcUrl().lastIndexOf('/') + 1);
        final String user = settings.getProperty("alnovel.datasource.user");
        final String password = settings.getProperty("alnovel.datasource.password");
        // PostgreSQL cannot create or drop a database over a connection to that database, so the
        // statements run while connected to "postgres".
        try (Connection c = DriverManager.getConnection(baseUrl + "postgres", user, password); Statement st = c.createStatement()) {
            // Removes any copy left by an earlier run; FORCE ends the sessions still connected to
            // it.
            st.execute("DROP DATABASE IF EXISTS " + database + " WITH (FORCE)");
            // The template comes from the system property alnovel.test.template, and defaults to
            // alnovel_template.
            st.execute("CREATE DATABASE " + database + " TEMPLATE " + System.getProperty("alnovel.test.template", "alnovel_template"));
        }
        final DriverManagerDataSource dataSource = new DriverManagerDataSource(baseUrl + database, user, password);
        final JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        final BootstrapConfiguration bootstrap = new BootstrapConfiguration();
        // The factory bean is used outside a Spring container, so its name is set and
        // afterPropertiesSet is called by hand before getObject.
        final LocalContainerEntityManagerFactoryBean factory = bootstrap.entityManagerFactory(dataSource);
        // Not the test server's persistence unit
        factory.setPersistenceUnitName("upgrade");
        factory.afterPropertiesSet();
        // Each captured line has the form "LEVEL message", which the assertion below relies on.
        final StringWriter log = new StringWriter();
        final WriterAppender appender = WriterAppender.newBuilder().setName("upgrade").setTarget(log)
                .setLayout(PatternLayout.newBuilder().withPattern("%level %m%n").build()).build();
        appender.start();
        final Logger scriptLog = (Logger) LogManager.getLogger(ScriptHelper.class);
        try {
            final EntityManagerFactory entityManagerFactory = factory.getObject();
            // The first start creates the schema; the database is then stamped with 4.9
            bootstrap.databaseUpgrade(dataSource, entityManagerFactory, new DatabaseHistory());
            // Database version 1 of 4.9 is the point from which the upgrade starts.
            jdbc.update("insert into application (app_version, db_version) values ('4.9', 1)");

            // The appender is attached only now, so the log holds only the second start's lines.
            scriptLog.addAppender(appender);
            bootstrap.databaseUpgrade(dataSource, entityManagerFactory, new DatabaseHistory());

            // Exactly one stamp row must remain, carrying 4.10 and its last database version, 3.
            assertEquals(List.of("4.10 3"), jdbc.queryForList("select app_version || ' ' || db_version from application", String.class));
            // The history rows are read in id order, from the 4.9 stamp through each of the three
            // 4.10 steps.
            assertEquals(List.of("4.9 1", "4.10 1", "4.10 2", "4.10 3"), jdbc.queryForList("select app_version || ' ' || db_version from db_history_logs order by id", String.class));
            // Each migration ran, in the order of the file, without an error
            assertEquals(List.of("AddOrderProductIndexMigration", "FixSecurityAnswerMigration", "FixWrongOrderNumbersMigration"),
                    Arrays.stream(log.toString().split("\n")).map(line -> line.replaceAll("^INFO \\d+ rows affected while executing migration class: .*\\.", ""))
                            .collect(Collectors.toList()),
                    log.toString());
        } finally {
            // Runs even when the test fails: detaches the appender, closes the factory's
            // connections, and drops the database.
            scriptLog.removeAppender(appender);
            factory.destroy();
            try (Connection c = DriverManager.getConnection(baseUrl + "postgres", user, password); Statement st = c.createStatement()) {
                st.execute("DROP DATABASE IF EXISTS " + database + " WITH (FORCE)");
            }
        }
    }
}
