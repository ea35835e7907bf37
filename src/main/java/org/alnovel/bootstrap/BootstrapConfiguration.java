package org.alnovel.bootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManagerFactory;
import javax.persistence.SharedCacheMode;
import javax.sql.DataSource;

import org.apache.commons.io.IOUtils;
import org.alnovel.db.DatabaseHistory;
import org.alnovel.db.DatabaseUpgrade;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.impl.storage.StoredFileContentManager;
import org.alnovel.impl.utils.jdbc.ScriptHelper;
import org.alnovel.server.utils.AlnovelProperties;
import org.eclipse.persistence.config.PersistenceUnitProperties;
import org.eclipse.persistence.descriptors.ClassDescriptor;
import org.eclipse.persistence.internal.helper.DatabaseField;
import org.eclipse.persistence.jpa.JpaEntityManagerFactory;
import org.eclipse.persistence.sessions.DatabaseSession;
import org.eclipse.persistence.tools.schemaframework.SchemaManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.context.annotation.FilterType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.EclipseLinkJpaVendorAdapter;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Root configuration of the infrastructure: the settings (alnovel.properties), the data source,
 * JPA over EclipseLink with its transactions, the database schema and its upgrades, the task
 * scheduler and the stored file contents. The {@link BeanHandlerImpl} and the data source factory
 * are components of this package.
 */
@Configuration
@ComponentScan(basePackageClasses = BootstrapConfiguration.class, excludeFilters = @ComponentScan.Filter(type = FilterType.ANNOTATION, classes = Configuration.class))
public class BootstrapConfiguration {

    private static final Logger LOG = LoggerFactory.getLogger(BootstrapConfiguration.class);

    /**
     * The script with the database objects that no entity maps: extensions, text search
     * dictionaries, functions, full-text and geography columns. It runs once, right after JPA
     * created the tables of a database that had no schema.
     */
    private static final String SCHEMA_SCRIPT = "/versions/schema";

    @Bean
    public AlnovelPropertiesFactoryBean alnovelProperties() {
        return new AlnovelPropertiesFactoryBean();
    }

    @Bean
    public DatabaseHistory databaseHistory() {
        return new DatabaseHistory();
    }

    /**
     * Brings the database to the current version before anything uses it. A database without
     * schema gets the tables of the entities and the objects of the schema script; the new
     * database then has no data, and the application handler fills it on start, stamping it with
     * the last database version. An older database runs the scripts of the versions after its
     * own.
     */
    @Bean
    public DatabaseUpgrade databaseUpgrade(final DataSource dataSource, final EntityManagerFactory entityManagerFactory,
            final DatabaseHistory databaseHistory) throws SQLException {
        // Plain JDBC transactions: the upgrade scripts and the schema script are SQL
        final TransactionTemplate transactionTemplate = new TransactionTemplate(new DataSourceTransactionManager(dataSource));
        final JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSource);
        // The upgrade builds its own JdbcTemplate and transaction manager, not the beans, because
        // jdbcTemplate and transactionManager depend on this bean.
        final DatabaseUpgrade databaseUpgrade = new DatabaseUpgrade(transactionTemplate, jdbcTemplate, databaseHistory);
        final DatabaseUpgrade.Status status = databaseUpgrade.getStatus();
        // There is no default case, so a status not listed returns the bean with nothing done.
        switch (status) {
            case NO_SCHEMA:
                LOG.info("The database has no schema. Creating it.");
                final DatabaseSession session = entityManagerFactory.unwrap(JpaEntityManagerFactory.class).getDatabaseSession();
                final SchemaManager schemaManager = new SchemaManager(session);
                schemaManager.createDefaultTables(true);
                // Runs after the tables exist, in its own transaction, and before the schema
                // script.
                transactionTemplate.execute(s -> {
                    allowNullOnSubclassColumns(session).forEach(jdbcTemplate::execute);
                    return null;
                });
                final boolean hadErrors = transactionTemplate.execute(s -> ScriptHelper.run(jdbcTemplate, readSchemaScript(), false));
                if (hadErrors) {
                    // Failing here stops the context start, so no bean that uses the database
                    // comes up.
                    throw new IllegalStateException("Errors creating the database schema (see the log). "
                            + "Drop and create the database again before the next start.");
                }
                LOG.info("The database schema was created");
                break;
            case NO_DATA:
                LOG.info("The database has a schema but no data");
                break;
            case NEEDS_UPGRADE:
                LOG.info("Upgrading the database from application version " + databaseUpgrade.getCurrentApplicationVersion()
                        + ", database version " + databaseUpgrade.getCurrentDbVersion());
                databaseUpgrade.upgrade();
                // Stale permissions are removed after an upgrade and on an up-to-date database,
                // but not on a new or empty one.
                databaseUpgrade.removeStalePermissions();
                break;
            case UP_TO_DATE:
                LOG.info("The database is up to date (application version " + databaseUpgrade.getCurrentApplicationVersion()
                        + ", database version " + databaseUpgrade.getCurrentDbVersion() + ")");
                databaseUpgrade.removeStalePermissions();
                break;
            case INVALID:
                throw new IllegalStateException("The database has a version that this application cannot upgrade from: application version "
                        + databaseUpgrade.getCurrentApplicationVersion() + ", database version " + databaseUpgrade.getCurrentDbVersion());
        }
        return databaseUpgrade;
    }

    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(final DataSource dataSource) {
        final EclipseLinkJpaVendorAdapter vendorAdapter = new EclipseLinkJpaVendorAdapter();
        vendorAdapter.setDatabasePlatform(AlnovelPostgreSQLPlatform.class.getName());

        final LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
        factory.setDataSource(dataSource);
        factory.setJpaVendorAdapter(vendorAdapter);
        factory.setJpaDialect(new AlnovelEclipseLinkJpaDialect(dataSource));
        // Entities are scanned in the package of SimpleEntity and its subpackages only.
        factory.setPackagesToScan(SimpleEntity.class.getPackage().getName());
        // No shared (second level) cache: the program keeps its own caches, cleared in the whole
        // cluster, and a shared cache missed changes to the configuration entities (the
        // permissions of a saved product, a configuration's channel configurations, the children
        // of a parent stored after it)
        factory.setSharedCacheMode(SharedCacheMode.NONE);
        final Map<String, Object> properties = new HashMap<>();
        // The entity classes are compiled already woven
        properties.put(PersistenceUnitProperties.WEAVING, "static");
        // Changes are found by comparing on commit, not tracked by the setters
        properties.put(PersistenceUnitProperties.WEAVING_CHANGE_TRACKING, "false");
        // The entities that extend woven classes without being woven themselves are copied like them
        properties.put(PersistenceUnitProperties.SESSION_CUSTOMIZER, WovenHierarchySessionCustomizer.class.getName());
        factory.setJpaPropertyMap(properties);
        return factory;
    }

    @Bean
    @DependsOn("databaseUpgrade")
    public JdbcTemplate jdbcTemplate(final DataSource dataSource) {
        return new JdbcTemplate(dataSource);
    }

    /**
     * Transactions of the entity managers, which also hold the JDBC connection of the transaction
     * (through the JPA dialect of the entity manager factory)
     */
    @Bean
    @DependsOn("databaseUpgrade")
    public JpaTransactionManager transactionManager(final EntityManagerFactory entityManagerFactory) {
        // Like jdbcTemplate, this is only created once the upgrade has run.
        return new JpaTransactionManager(entityManagerFactory);
    }

    @Bean
    public TransactionTemplate transactionTemplate(final PlatformTransactionManager transactionManager) {
        return new TransactionTemplate(transactionManager);
    }

    /**
     * Runs the polling tasks and the cluster's scheduled work: at most the configured number of
     * background tasks at once
     */
    @Bean
    public ThreadPoolTaskScheduler taskScheduler(final AlnovelProperties alnovelProperties) {
        final ThreadPoolTaskScheduler taskScheduler = new ThreadPoolTaskScheduler();
        // ThreadPoolTaskScheduler rejects a pool size below 1, so a zero or negative setting still
        // gets one thread.
        taskScheduler.setPoolSize(Math.max(1, alnovelProperties.getMaxBackgroundTasks()));
        return taskScheduler;
    }

    /**
     * The implementation named by alnovel.storedFileContentManager. The bean handler keeps and
     * destroys it, so no destroy method is called here.
     */
    @Bean(destroyMethod = "")
    public StoredFileContentManager storedFileContentManager(final BeanHandler beanHandler, final AlnovelProperties alnovelProperties) {
        // An empty destroyMethod turns off Spring's inferred close or shutdown call. getBean
        // caches this instance by class name, and BeanHandlerImpl destroys it on shutdown.
        return beanHandler.getBean(StoredFileContentManager.class, alnovelProperties.getStoredFileContentManagerClass());
    }

    /**
     * The entities of a single table hierarchy share one table, so a column that only a subclass
     * maps is null on the rows of the other classes, even where the subclass maps it as not
     * nullable. EclipseLink creates such columns as NOT NULL: returns the statements that allow
     * null on them.
     */
    private static Set<String> allowNullOnSubclassColumns(final DatabaseSession session) {
        // A LinkedHashSet drops a statement repeated by sibling subclasses that map the same
        // column, and keeps the order first seen.
        final Set<String> statements = new LinkedHashSet<>();
        for (final ClassDescriptor descriptor : session.getDescriptors().values()) {
            if (!descriptor.isChildDescriptor()) {
                continue;
            }
            final ClassDescriptor parent = descriptor.getInheritancePolicy().getParentDescriptor();
            final Set<DatabaseField> parentFields = new HashSet<>(parent.getFields());
            for (final DatabaseField field : descriptor.getFields()) {
                // Columns on a table the parent does not have, such as a joined subclass table,
                // are left alone. Example: a subclass field C on the parent's table T gives "ALTER
                // TABLE T ALTER COLUMN C DROP NOT NULL".
                if (!parentFields.contains(field) && parent.getTables().contains(field.getTable())) {
                    statements.add("ALTER TABLE " + field.getTableName() + " ALTER COLUMN " + field.getName() + " DROP NOT NULL");
                }
            }
        }
        return statements;
    }

    private String readSchemaScript() {
        // The path is absolute from the class path root and has no extension. The script is read
        // as UTF-8.
        try (InputStream in = BootstrapConfiguration.class.getResourceAsStream(SCHEMA_SCRIPT)) {
            if (in == null) {
                throw new IllegalStateException("Missing the database schema script: " + SCHEMA_SCRIPT);
            }
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        } catch (final IOException e) {
            throw new IllegalStateException("Error reading the database schema script: " + SCHEMA_SCRIPT, e);
        }
    }
}
