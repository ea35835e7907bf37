/*
 * Reads the stored application and database version once at construction, classifies them against
 * the known version history, and on request walks forward through each later application version,
 * running every pending numbered script and recording progress. The single row of the application
 * table holds the current pair. Each step is written back to that row in its own transaction, so
 * an interrupted run resumes after the last recorded script. The in-memory fields mirror that row
 * and are advanced along with it. The logging helpers read those fields, so they must be set
 * before a log is written. A script that an alias points to is skipped when db_history_logs shows
 * it already ran.
 */
package org.alnovel.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.AlnovelVersion;
import org.alnovel.impl.utils.jdbc.ScriptHelper;
import org.alnovel.model.access.Permission;
import org.alnovel.utils.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCallback;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class DatabaseUpgrade {

    /**
     * Result of getStatus. NO_SCHEMA and NO_DATA come from the sentinel versions. INVALID covers
     * an unknown stored application version or a database version above the last known script.
     */
    public enum Status {
        UP_TO_DATE, NEEDS_UPGRADE, NO_SCHEMA, NO_DATA, INVALID
    }

    private static final Logger LOG = LoggerFactory.getLogger(DatabaseUpgrade.class);

    /**
     * Sentinel that readVersion sets when the application table can be read but holds no row.
     */
    private static final int NO_DATA_VERSION = -1;
    /**
     * Sentinel that readVersion sets when reading the application table fails for any other
     * reason.
     */
    private static final int NO_SCHEMA_VERSION = -2;
    /**
     * Application versions for which upgrade skips backfilling db_history_logs when moving past
     * them.
     */
    private static final List<String> VERSIONS_WITHOUT_DB_LOG = Arrays.asList("4.6", "4.5", "4.4", "4.3", "4.2", "4.1", "4.0");

    private final TransactionTemplate transactionTemplate;
    private final JdbcTemplate jdbcTemplate;
    private final DatabaseHistory databaseHistory;
    /**
     * Both fields change during upgrade. insertLog and insertMissingDbLogs read them to decide
     * which version pair to record.
     */
    private String currentApplicationVersion;
    private int currentDbVersion;

    public DatabaseUpgrade(final TransactionTemplate transactionTemplate, final JdbcTemplate jdbcTemplate, final DatabaseHistory databaseHistory) {
        this.transactionTemplate = transactionTemplate;
        this.jdbcTemplate = jdbcTemplate;
        this.databaseHistory = databaseHistory;
        // The version is read only here. getStatus and upgrade work from these cached values, not
        // from fresh reads of the table.
        final Pair<String, Integer> pair = readVersion();
        currentApplicationVersion = pair.getFirst();
        currentDbVersion = pair.getSecond();
    }

    public String getCurrentApplicationVersion() {
        return currentApplicationVersion;
    }

    public int getCurrentDbVersion() {
        return currentDbVersion;
    }

    /**
     * Returns the database upgrade status
     */
    public Status getStatus() {
        // The sentinels are checked first, before any lookup in the version history.
        if (currentDbVersion == NO_SCHEMA_VERSION) {
            return Status.NO_SCHEMA;
        }
        if (currentDbVersion == NO_DATA_VERSION) {
            return Status.NO_DATA;
        }

        // The database version decides the status only when the stored application version equals
        // the running one after normalizeVersion. Any other stored version needs an upgrade if the
        // history knows it, and is INVALID otherwise.
        final String lastVersion = databaseHistory.normalizeVersion(AlnovelVersion.get());
        if (!lastVersion.equals(currentApplicationVersion)) {
            // This is not the last application version. Check if the version is valid
            if (databaseHistory.exists(currentApplicationVersion)) {
                // Valid application version - so needs upgrade
                return Status.NEEDS_UPGRADE;
            } else {
                // Invalid interim version
                return Status.INVALID;
            }
        }

        // Example: with last known script 7, a stored db_version of 5 gives NEEDS_UPGRADE, 7 gives
        // UP_TO_DATE and 8 gives INVALID.
        final int lastDbVersion = databaseHistory.getLastDbVersion(currentApplicationVersion);
        if (currentDbVersion == lastDbVersion) {
            return Status.UP_TO_DATE;
        } else if (currentDbVersion > lastDbVersion) {
            return Status.INVALID;
        } else {
            return Status.NEEDS_UPGRADE;
        }
    }

    /**
     * Removes permissions not existing at Permission anymore
     */
    public void removeStalePermissions() throws SQLException {
        final Permission[] allPermissions = Permission.values();
        jdbcTemplate.execute(new PreparedStatementCreator() {
            @Override
            public PreparedStatement createPreparedStatement(final Connection con) throws SQLException {
                // There is one bind placeholder per Permission constant. With three constants the
                // statement becomes "not in (?,?,?)" and parameters 1 to 3 receive the constant
                // names. Every stored permission whose name matches no current constant is then
                // deleted.
                final String[] placeHolders = new String[allPermissions.length];
                Arrays.fill(placeHolders, "?");
                return con.prepareStatement("delete from products_permissions where permission not in (" + StringUtils.join(placeHolders, ",") + ")");
            }
        }, new PreparedStatementCallback<Void>() {
            @Override
            public Void doInPreparedStatement(final PreparedStatement ps) throws SQLException, DataAccessException {
                for (int i = 0; i < allPermissions.length; i++) {
                    ps.setString(i + 1, allPermissions[i].name());
                }
                ps.execute();
                return null;
            }
        });
    }

    /**
     * Upgrades the database to the SQL version
     */
    public void upgrade() throws SQLException {
        // Versions are handled in list order. A version different from the cached one first
        // switches the row to it with db_version 0. Then the scripts of the now-current version
        // run, starting above the cached db version.
        final List<String> applicationVersionsToUpgrade = databaseHistory.getApplicationVersionsToUpgrade(currentApplicationVersion);
        for (final String version : applicationVersionsToUpgrade) {

            // Update the current application version
            if (!version.equals(currentApplicationVersion)) {
                transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                    @Override
                    protected void doInTransactionWithoutResult(final TransactionStatus status) {
                        // Setting db_version to 0 together with the new app_version makes the new
                        // version's scripts start from its first one.
                        jdbcTemplate.update("update application set app_version = ?, db_version=?", version, 0);
                    }
                });
                LOG.info("Upgrading to application version " + version);

                // This runs before currentApplicationVersion is replaced, so the backfill covers
                // the version being left, not the one being entered.
                if (!VERSIONS_WITHOUT_DB_LOG.contains(currentApplicationVersion)) {
                    // Ensure all database versions are inserted into db_history_logs for this application version
                    insertMissingDbLogs();
                }

                currentApplicationVersion = version;
                currentDbVersion = 0;
            }

            final SortedMap<Integer, DatabaseHistory.VersionScript> scriptsByVersion = databaseHistory.getScripts(currentApplicationVersion);
            // Copying into a naturally ordered TreeMap makes the loop below run in ascending
            // version order, whatever ordering the source map uses.
            final SortedMap<Integer, DatabaseHistory.VersionScript> scripts = new TreeMap<Integer, DatabaseHistory.VersionScript>();
            // Only scripts strictly after the current db version are run. With db_version 5 that
            // means scripts 6 and on, and right after a version switch, 1 and on. The map is in
            // descending order, so those are its head, before the current version.
            scripts.putAll(scriptsByVersion.headMap(currentDbVersion));
            for (final Map.Entry<Integer, DatabaseHistory.VersionScript> entry : scripts.entrySet()) {
                final int current = entry.getKey();
                final DatabaseHistory.VersionScript versionScript = entry.getValue();
                LOG.info("Upgrading to database version " + current);
                // Each script runs in its own transaction, and db_version is advanced afterwards
                // in a separate one, even when hadErrors is true, so a later run does not retry
                // that script. If applyVersion throws, the update is skipped and upgrade exits
                // with db_version at the previous script.
                final boolean hadErrors = applyVersion(versionScript);
                transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                    @Override
                    protected void doInTransactionWithoutResult(final TransactionStatus status) {
                        jdbcTemplate.update("update application set db_version = ?", current);
                    }
                });
                if (hadErrors) {
                    LOG.warn("There were some errors while upgrading to version "
                            + current
                            + ". However, it is possible that the database is still consistent, depending on the statement "
                            + "(for example, a 'drop table' that failed because the table does not exist)");
                } else {
                    LOG.info("Successfully upgraded to database version " + current);
                }

                // This must come before insertLog, because insertLog reads the fields to know
                // which pair to record.
                currentDbVersion = current;
                insertLog();
            }
        }
    }

    /**
     * Returns whether the script reported errors. An alias names another version's script as
     * "appVersion_dbVersion". For example, "4.2_3" resolves to script 3 of application version
     * 4.2.
     */
    private boolean applyVersion(final DatabaseHistory.VersionScript versionScript) {
        if (versionScript.isAlias()) {
            // This script is an alias to a script of another version
            String[] parts = (versionScript.getAlias().split("_"));
            final String appVersion = parts[0];
            int dbVersion;
            // A value without an underscore yields only one part, so parts[1] throws. The catch
            // turns that into the same IllegalStateException as a non-numeric number.
            try {
                dbVersion = Integer.parseInt(parts[1]);
            } catch (final Exception e) {
                throw new IllegalStateException("Invalid alias version: " + versionScript);
            }
            final SortedMap<Integer, DatabaseHistory.VersionScript> aliasScripts = databaseHistory.getScripts(appVersion);
            final DatabaseHistory.VersionScript aliasScript = aliasScripts.get(dbVersion);
            if (aliasScript == null) {
                throw new IllegalStateException("Invalid alias version: " + versionScript);
            }

            // A db_history_logs row for the target pair means that script already ran, so the
            // alias is skipped and reported as error-free. Only an empty result runs the aliased
            // script.
            final String sql = "select date from db_history_logs where app_version = ? and db_version = ?";
            try {
                final Date executedAt = transactionTemplate.execute(new TransactionCallback<Date>() {
                    public Date doInTransaction(final TransactionStatus status) {
                        return jdbcTemplate.queryForObject(sql, Date.class, appVersion, dbVersion);
                    }
                });
                LOG.info("Skipping version " + versionScript.getVersion() + " because it is an alias to " + versionScript.getAlias()
                        + " which was already executed on " + executedAt);

                return false;
            } catch (final EmptyResultDataAccessException e) {
                return transactionTemplate.execute(new TransactionCallback<Boolean>() {
                    @Override
                    public Boolean doInTransaction(final TransactionStatus status) {
                        // The aliased script's text runs here, but upgrade afterwards records the
                        // alias's own version number, not the target's.
                        return ScriptHelper.run(jdbcTemplate, aliasScript.getScript(), true);
                    }
                });
            }
        } else {
            return transactionTemplate.execute(new TransactionCallback<Boolean>() {
                @Override
                public Boolean doInTransaction(final TransactionStatus status) {
                    return ScriptHelper.run(jdbcTemplate, versionScript.getScript(), true);
                }
            });
        }
    }

    /**
     * Replaces any log row for the cached version pair with one dated now. The delete and the
     * insert share one transaction, so if the insert fails the delete is rolled back as well.
     */
    private void insertLog() {
        try {
            transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(final TransactionStatus status) {
                    // Clear the log, in case it existed
                    jdbcTemplate.update("delete from db_history_logs where app_version = ? and db_version = ?", currentApplicationVersion,
                            currentDbVersion);
                    // Insert the log
                    jdbcTemplate.update("insert into db_history_logs (date, app_version, db_version) values (?, ?, ?)", new Date(),
                            currentApplicationVersion, currentDbVersion);
                }
            });

        } catch (final Exception e) {
            // Do nothing - this does not really matter to the system proper operation
        }
    }

    /**
     * Gives every script number that the history lists for the cached application version a dated
     * row in db_history_logs. This marks them as run, so later aliases pointing at them are
     * skipped.
     */
    private void insertMissingDbLogs() {
        final List<Integer> dbVersions = databaseHistory.getDbVersions(currentApplicationVersion);
        final String query = "select date from db_history_logs where app_version = ? and db_version = ?";
        // Unlike insertLog, the date here comes from the database's now() rather than from a bound
        // Java Date.
        final String insert = "insert into db_history_logs (app_version, db_version, date) values (?, ?, now())";
        for (final Integer dbVersion : dbVersions) {
            // The check and the insert use separate transactions. This outer catch logs a failure
            // and moves on, so one bad entry does not stop the backfill of the others.
            try {
                boolean shouldInsert = false;
                try {
                    Date executedAt = transactionTemplate.execute(new TransactionCallback<Date>() {
                        public Date doInTransaction(final TransactionStatus status) {
                            return jdbcTemplate.queryForObject(query, Date.class, currentApplicationVersion, dbVersion);
                        }
                    });
                    // A row whose date is null also counts as missing. A new row is inserted next
                    // to it without deleting the old one.
                    shouldInsert = executedAt == null;
                } catch (EmptyResultDataAccessException e) {
                    // Not a problem - just insert it
                    shouldInsert = true;
                }
                if (shouldInsert) {
                    transactionTemplate.execute(new TransactionCallback<Integer>() {
                        public Integer doInTransaction(final TransactionStatus status) {
                            return jdbcTemplate.update(insert, currentApplicationVersion, dbVersion);
                        }
                    });
                }
            } catch (final Exception e) {
                // Just log that something went wrong
                LOG.warn("Error checking log for database version " + currentApplicationVersion + "_db" + dbVersion, e);
            }
        }
    }

    private Pair<String, Integer> readVersion() {
        return transactionTemplate.execute(new TransactionCallback<Pair<String, Integer>>() {
            public Pair<String, Integer> doInTransaction(final TransactionStatus status) {
                // The transaction only reads and is marked rollback-only, so nothing is committed.
                // Only the first row of application is used.
                status.setRollbackOnly();
                try {
                    return jdbcTemplate.query("select app_version, db_version from application", new ResultSetExtractor<Pair<String, Integer>>() {
                        public Pair<String, Integer> extractData(final ResultSet rs) throws SQLException, DataAccessException {
                            if (rs.next()) {
                                return Pair.create(rs.getString("app_version"), rs.getInt("db_version"));
                            } else {
                                // Throwing here routes an empty table into the same catch that
                                // yields NO_DATA.
                                throw new EmptyResultDataAccessException(1);
                            }
                        };
                    });
                } catch (final EmptyResultDataAccessException e) {
                    // The empty application version goes with the sentinel. getStatus returns on
                    // the sentinel before it reads the version string.
                    return Pair.create("", NO_DATA_VERSION);
                } catch (final Exception e) {
                    // Possibly the application table does not exists
                    return Pair.create("", NO_SCHEMA_VERSION);
                }
            }
        });
    }
}
