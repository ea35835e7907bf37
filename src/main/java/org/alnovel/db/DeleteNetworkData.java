/*
 * Interactive console program that, inside one database transaction, lets an operator pick a
 * network by internal name and then delete either its users and transfers or the whole network
 * row. main builds a Spring context from SpringConfiguration, fetches the DeleteNetworkData bean
 * and calls run, which wraps runInTransaction in the TransactionTemplate. runInTransaction shows
 * counts, reads the operator's choice from standard input and dispatches to
 * deleteUsersAndTransfers or deleteNetwork. Both ask for a typed 'yes' and then pass their delete
 * statements to deleteData, which switches every foreign key to on delete cascade around them so
 * dependent rows go with the deleted ones.
 */
package org.alnovel.db;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.alnovel.AlnovelVersion;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.bootstrap.BeanHandlerImpl;
import org.alnovel.bootstrap.AlnovelPropertiesFactoryBean;
import org.alnovel.bootstrap.DataSourceFactoryBean;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.users.UserNature;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Standalone program to delete data (or the entire network) from a database for a network.
 */
public class DeleteNetworkData {

    /**
     * Row bean for one foreign key column as read from information_schema; BeanPropertyRowMapper
     * fills it by matching the snake_case result columns to these properties, so table_name goes
     * to setTableName and foreign_column_name to setForeignColumnName.
     */
    public static class Constraint {
        private String tableName;
        private String columnName;
        private String constraintName;
        private String foreignTableName;
        private String foreignColumnName;

        public String getColumnName() {
            return columnName;
        }

        public String getConstraintName() {
            return constraintName;
        }

        public String getForeignColumnName() {
            return foreignColumnName;
        }

        public String getForeignTableName() {
            return foreignTableName;
        }

        public String getTableName() {
            return tableName;
        }

        public void setColumnName(final String columnName) {
            this.columnName = columnName;
        }

        public void setConstraintName(final String constraintName) {
            this.constraintName = constraintName;
        }

        public void setForeignColumnName(final String foreignColumnName) {
            this.foreignColumnName = foreignColumnName;
        }

        public void setForeignTableName(final String foreignTableName) {
            this.foreignTableName = foreignTableName;
        }

        public void setTableName(final String tableName) {
            this.tableName = tableName;
        }

        /**
         * Drops and re-adds this constraint under the same name in a single alter table statement.
         * With cascade true and sample values table a, column b_id, constraint fk_a, foreign table
         * b, foreign column id, it runs: alter table a drop constraint fk_a, add constraint fk_a
         * foreign key (b_id) references b (id) on delete cascade; with false the trailing clause
         * is an empty string.
         */
        private void recreate(final JdbcTemplate jdbc, final boolean cascade) {
            jdbc.execute(String.format("alter table %s drop constraint %s, " + "add constraint %s foreign key (%s) references %s (%s) %s;",
                    tableName, constraintName, constraintName,
                    columnName, foreignTableName, foreignColumnName,
                    cascade ? "on delete cascade" : ""));
        }
    }

    @Configuration
    public static class SpringConfiguration {
        @Bean
        public BeanHandler beanHandler() {
            return new BeanHandlerImpl();
        }

        @Bean
        public AlnovelProperties alnovelProperties() throws Exception {
            // Calls the factory bean method and returns its product; dataSource follows the same
            // pattern.
            return alnovelPropertiesFactory().getObject();
        }

        @Bean
        public AlnovelPropertiesFactoryBean alnovelPropertiesFactory() throws Exception {
            return new AlnovelPropertiesFactoryBean();
        }

        @Bean
        public DataSource dataSource() throws Exception {
            return dataSourceFactory().getObject();
        }

        @Bean
        public DataSourceFactoryBean dataSourceFactory() throws Exception {
            return new DataSourceFactoryBean();
        }

        @Bean
        public DeleteNetworkData deleteNetworkData() throws Exception {
            return new DeleteNetworkData();
        }

        @Bean
        public JdbcTemplate jdbcTemplate() throws Exception {
            return new JdbcTemplate(dataSource());
        }

        @Bean
        public PlatformTransactionManager transactionManager() throws Exception {
            return new DataSourceTransactionManager(dataSource());
        }

        @Bean
        public TransactionTemplate transactionTemplate() throws Exception {
            return new TransactionTemplate(transactionManager());
        }

    }

    /**
     * Single reader over standard input shared by every prompt, so buffered lines are consumed in
     * order by successive readInput calls.
     */
    private static BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

    public static void main(final String[] args) throws IOException {
        // try-with-resources closes the Spring context when run returns or throws.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SpringConfiguration.class)) {
            context.getBean(DeleteNetworkData.class).run();
        }
    }

    /**
     * Reads one line and trims it with StringHelper; an IOException is rethrown as
     * UncheckedIOException, which lets callers such as runInTransaction use it without declaring
     * IOException.
     */
    private static String readInput() {
        try {
            return StringHelper.trim(in.readLine());
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private TransactionTemplate transactionTemplate;

    /**
     * Ends the JVM with status 0. Every caller invokes it before deleteData runs, so the process
     * leaves without having changed any data, and the code after the call in the caller is never
     * reached.
     */
    private void cancel() {
        System.out.println("Operation canceled");
        System.exit(0);
    }

    /**
     * Runs action with every foreign key temporarily set to on delete cascade. The query lists all
     * foreign keys in the database, not only those touching the network, by joining
     * table_constraints to key_column_usage and constraint_column_usage on constraint name. All
     * rows are read before any constraint is altered. If action throws, the second pass is skipped
     * and the exception reaches the TransactionTemplate in run, which rolls back the transaction.
     */
    private void deleteData(final Runnable action) {
        // First make all foreign key constraints cascade, so we can delete the networks data
        final String getConstraints = "select tc.table_name, kcu.column_name, tc.constraint_name, ccu.table_name as foreign_table_name, " +
                "ccu.column_name as foreign_column_name from information_schema.table_constraints as tc " +
                "inner join information_schema.key_column_usage as kcu on tc.constraint_name = kcu.constraint_name " +
                "inner join information_schema.constraint_column_usage as ccu on ccu.constraint_name = tc.constraint_name " +
                "where constraint_type = 'FOREIGN KEY'";
        final List<Constraint> constraints = jdbc.query(getConstraints, new BeanPropertyRowMapper<Constraint>(Constraint.class));
        System.out.println("Processing. This may take some time...");
        // Cascade must be in place before action runs, otherwise deleting a parent row that other
        // rows reference would fail on the foreign key.
        constraints.forEach(c -> c.recreate(jdbc, true));
        action.run();
        // Recreate the constraints without the cascade delete
        constraints.forEach(c -> c.recreate(jdbc, false));
    }

    /**
     * Deletes the networks row for networkId after confirmation; any input other than exactly yes,
     * after trimming, cancels. Rows in other tables that reference the network, directly or
     * through chains of keys, are removed by the cascades set up in deleteData.
     */
    private void deleteNetwork(final Long networkId) {
        System.out.println("This will delete the entire network, and cannot be undone.");
        System.out.println("To confirm, type 'yes' (without quotes)");
        if (!readInput().equals("yes")) {
            cancel();
        }
        deleteData(() -> jdbc.update("delete from networks where id = ?", networkId));
        System.out.println("This entire network was deleted.");
        System.out.println("It is advised to do run a 'vacuum full' in the database if this network had a lot of data.");

    }

    /**
     * Deletes the network's users, transfers, transactions, account fee logs and bulk actions
     * while keeping the network itself. Users are matched either by operator subclass or by
     * belonging to a member or broker group of the network; rows that reference them go through
     * the cascades.
     */
    private void deleteUsersAndTransfers(final Long networkId) {
        System.out.println("This will delete all users and transfers in this network.");
        System.out.println("The operation cannot be undone.");
        System.out.println("To confirm, type 'yes' (without quotes)");
        if (!readInput().equals("yes")) {
            cancel();
        }

        // Simply delete operators and members / brokers. The cascades will do the rest

        deleteData(() -> {
            // Placeholder order is network id, operator subclass name, member and broker group
            // names, then network id again for the subquery.
            jdbc.update("delete from users where network_id = ? and (subclass = ? " +
                    "or user_group_id in (" +
                    "   select id from groups where subclass in (?, ?) and network_id = ?))",
                    networkId, UserNature.OPERATOR.name(), BasicGroupNature.MEMBER_GROUP.name(),
                    BasicGroupNature.BROKER_GROUP.name(), networkId);

            // Delete transfers and their generated transactions
            jdbc.update("delete from transfers where type_id in ( " +
                    "select tt.id from transfer_types tt " +
                    "inner join account_types at on tt.from_account_type_id = at.id " +
                    "inner join currencies c on at.currency_id = c.id " +
                    "where c.network_id = ?)", networkId);
            // Transactions are selected the same way as the transfers above: by transfer type
            // whose source account type uses a currency of this network.
            jdbc.update("delete from transactions where type_id in ( " +
                    "select tt.id from transfer_types tt " +
                    "inner join account_types at on tt.from_account_type_id = at.id " +
                    "inner join currencies c on at.currency_id = c.id " +
                    "where c.network_id = ?)", networkId);

            // Delete account fee logs
            jdbc.update("delete from account_fee_logs where account_fee_id in ( " +
                    "select af.id from account_fees af " +
                    "inner join account_types at on af.account_type_id = at.id " +
                    "inner join currencies c on at.currency_id = c.id " +
                    "where c.network_id = ?)", networkId);

            // Delete bulk actions
            jdbc.update("delete from bulk_actions where network_id = ?", networkId);
        });
        System.out.println("All users and transfers where deleted from this network");
        System.out.println("It is advised to do run a 'vacuum full' in the database if this network had a lot of data.");
    }

    /**
     * Runs the whole dialogue and every delete in one transaction from TransactionTemplate, which
     * commits when runInTransaction returns normally.
     */
    private void run() {
        transactionTemplate.execute(status -> {
            runInTransaction();
            return null;
        });
    }

    private void runInTransaction() {
        // queryForObject expects exactly one root configuration row (parent_id null); zero or
        // several rows raise IncorrectResultSizeDataAccessException, which is not caught here.
        final String applicationName = jdbc.queryForObject("select application_name from configurations where parent_id is null", String.class);
        System.out.printf("Connected to Alnovel version %s, database %s\n", AlnovelVersion.get(), applicationName);
        System.out.print("Type in the internal name of the network to remove data: ");
        System.out.flush();
        final String networkInternalName = readInput();
        final Map<String, Object> network;
        try {
            // queryForMap throws IncorrectResultSizeDataAccessException, or its empty-result
            // subclass, when the internal name matches no row or more than one, and both cases
            // exit with status 2.
            network = jdbc.queryForMap("select id, name from networks where internal_name = ?", networkInternalName);
        } catch (final IncorrectResultSizeDataAccessException e) {
            System.out.printf("No network found for the given internal name: %s\n", networkInternalName);
            System.exit(2);
            // Never reached after System.exit, but lets the compiler treat network as assigned on
            // the path that continues.
            return;
        }
        // The cast to Long depends on the driver returning the id column as a Long.
        final Long networkId = (Long) network.get("id");
        final String networkName = (String) network.get("name");

        // Counts only users in member and broker groups; operators, which option 1 also deletes,
        // are not included in the number shown.
        final long users = jdbc.queryForObject("select count(id) from users where user_group_id in (select id from groups where network_id = ? and subclass in (?, ?))",
                Long.class, networkId, BasicGroupNature.MEMBER_GROUP.name(), BasicGroupNature.BROKER_GROUP.name());
        final long transfers = jdbc.queryForObject("select count(t.id) from transfers t "
                        + "inner join transfer_types tt on t.type_id = tt.id "
                        + "inner join account_types at on tt.from_account_type_id = at.id "
                        + "inner join currencies c on at.currency_id = c.id "
                        + "where c.network_id = ?",
                Long.class, networkId);

        System.out.printf("The network %s has %d users and %d transfers. Which data to remove?\n", networkName, users, transfers);
        System.out.println("1: Remove all users and transfers");
        System.out.println("2: Remove the entire network");
        System.out.println("<any other key>: cancel");
        final String option = readInput();
        // Only the exact trimmed strings 1 and 2 start a delete; anything else cancels before any
        // change.
        switch (option) {
            case "1":
                deleteUsersAndTransfers(networkId);
                break;
            case "2":
                deleteNetwork(networkId);
                break;
            default:
                cancel();
                break;
        }
    }
}
