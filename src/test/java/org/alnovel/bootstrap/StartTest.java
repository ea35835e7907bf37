/*
 * Checks the test server's freshly created database before any setup. It must be stamped with the
 * normalised application version and its last database version, hold exactly one main channel and
 * one global admin group, and be reported up to date by DatabaseUpgrade. The stamp is then reset
 * to database version 0, and upgrading must return it to the last version. A second test checks
 * what guests of "main" and "webServices" receive before the setup.
 */
package org.alnovel.bootstrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.alnovel.AlnovelVersion;
import org.alnovel.db.DatabaseHistory;
import org.alnovel.db.DatabaseUpgrade;
import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.alnovel.test.TestServer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The start, on the new database of the test server, before the setup: the schema and the basic
 * data, the upgrade of a database of an earlier version, and the guest's answers
 */
@Order(1)
class StartTest {

    /**
     * Builds a new DatabaseUpgrade over the test server's data source with its own transaction
     * manager, so each status check reads the stamp as it is at that moment.
     */
    private static DatabaseUpgrade upgrade(final JdbcTemplate jdbc) throws Exception {
        final TransactionTemplate transactions = new TransactionTemplate(new DataSourceTransactionManager(jdbc.getDataSource()));
        return new DatabaseUpgrade(transactions, jdbc, TestServer.get().bean(DatabaseHistory.class));
    }

    @Test
    void newDatabaseGetsSchemaAndBasicDataThenUpgradesFromAnEarlierVersion() throws Exception {
        final JdbcTemplate jdbc = TestServer.get().jdbc();
        final DatabaseHistory history = TestServer.get().bean(DatabaseHistory.class);
        // The stamp holds the normalised version, so the comparison uses the same form.
        final String version = history.normalizeVersion(AlnovelVersion.get());
        final int lastDbVersion = history.getLastDbVersion(version);
        final Map<String, Object> stamp = jdbc.queryForMap("select app_version, db_version from application");
        assertEquals(version, stamp.get("app_version"));
        assertEquals(lastDbVersion, ((Number) stamp.get("db_version")).intValue());
        // The count must be exactly one, so a duplicated main channel would also fail.
        assertTrue(jdbc.queryForObject("select count(*) from channels where internal_name = 'main'", Integer.class) == 1);
        assertEquals(1, jdbc.queryForObject("select count(*) from groups where admin_group_type = 'GLOBAL'", Integer.class));
        assertEquals(DatabaseUpgrade.Status.UP_TO_DATE, upgrade(jdbc).getStatus());

        // Stamped with the first database version of nothing: the scripts after it run
        jdbc.update("update application set db_version = 0");
        final DatabaseUpgrade earlier = upgrade(jdbc);
        assertEquals(DatabaseUpgrade.Status.NEEDS_UPGRADE, earlier.getStatus());
        // Runs the scripts after version 0, and the stamp must then equal the last database
        // version again.
        earlier.upgrade();
        assertEquals(lastDbVersion, jdbc.queryForObject("select db_version from application", Integer.class));
        assertEquals(DatabaseUpgrade.Status.UP_TO_DATE, upgrade(jdbc).getStatus());
    }

    @Test
    void guestBeforeTheSetup() {
        // Before the setup, the main guest gets the application name and a setup data object with
        // a dto.
        final Client.Response main = Client.guest("main").get(Fixtures.INITIALIZATION_DATA);
        assertEquals("Alnovel", main.result().path("applicationName").asText());
        assertTrue(main.result().path("setupData").has("dto"));
        // A webServices guest is refused both on the initialization data, with an errorCode, and
        // on the API, with status 401 and a code.
        assertEquals("INVALID_NETWORK", Client.guest("webServices").get(Fixtures.INITIALIZATION_DATA).json().path("errorCode").asText());
        final Client.Response api = Client.guest("webServices").get("/api/auth");
        assertEquals(401, api.status());
        assertEquals("invalidNetwork", api.json().path("code").asText());
    }
}
