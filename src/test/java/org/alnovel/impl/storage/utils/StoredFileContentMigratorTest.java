/*
 * Uploads two PNG images through the REST temp-image endpoint so that their contents are kept as
 * database large objects, and records those bytes. It then runs the migration tool from the
 * database to the file system and back, checking after each leg that every row's bytes still equal
 * the recorded ones. The tool reads its settings from a properties file that run writes into the
 * JUnit temporary folder, combining the test database settings with the current storage kind and a
 * root directory under that folder. The second test builds by hand what an interrupted run leaves,
 * the migrated column with marked rows, and checks that declining the confirmation keeps both; its
 * finally block drops the column so later tests see the table unchanged.
 */
package org.alnovel.impl.storage.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.alnovel.test.TestServer;
import org.alnovel.test.Tool;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * StoredFileContentMigrator: moves the contents of the stored files (here images that a guest
 * uploaded over REST, kept in the database) to the file system, as its argument says, with the
 * settings of the file that -Dalnovel.properties names; then back to the database, where the test
 * server keeps them
 */
class StoredFileContentMigratorTest {

    /**
     * Prefix of every name uploaded by the first test, so the like queries with NAME + "%" select
     * only these rows.
     */
    private static final String NAME = "migrator";

    /**
     * The width makes each upload's bytes differ: a 20x10 and a 30x10 image encode differently, so
     * contents swapped between rows would fail the array comparisons.
     */
    private static void upload(final String name, final int width) throws Exception {
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new java.awt.image.BufferedImage(width, 10, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        final String boundary = "migrator-boundary";
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The part is named "image" with a .png filename and its own content type, ahead of the
        // raw PNG bytes.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"" + name + ".png\"\r\n"
                + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(png.toByteArray());
        // The boundary followed by "--" closes the multipart body, as multipart/form-data
        // requires.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        final HttpRequest request = HttpRequest.newBuilder(URI.create(TestServer.get().url() + "/api/images/temp?name=" + name))
                .header("Channel", "main").header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build();
        final HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
        // The response body is the assertion message, so a refused upload shows the server's
        // reason.
        assertEquals(201, response.statusCode(), response.body());
    }

    /**
     * Runs the tool with the settings of the test database and the given current storage, answering
     * the confirmation with the given input
     */
    private static Tool.Result run(final Path folder, final String current, final String input, final String target) throws Exception {
        // The settings are rebuilt on each call, so each leg rewrites the file with its own
        // current storage, while the target reaches the tool separately.
        final StringBuilder settings = new StringBuilder();
        Tool.testDatabase().forEach((name, value) -> settings.append(name).append(" = ").append(value).append('\n'));
        // The temp and root directories both sit under the JUnit folder, so whatever the tool
        // writes there is removed with it.
        settings.append("alnovel.tempDir = ").append(folder.resolve("temp")).append('\n');
        settings.append("alnovel.storedFileContentManager = ").append(current).append('\n');
        settings.append("alnovel.storedFileContentManager.rootDir = ").append(folder.resolve("files")).append('\n');
        final Path file = Files.writeString(folder.resolve("alnovel.properties"), settings);
        // The tool is pointed at the written file through the alnovel.properties entry.
        return Tool.run(StoredFileContentMigrator.class, Map.of("alnovel.properties", file.toString()), input, target);
    }

    private static Tool.Result migrate(final Path folder, final String current, final String target) throws Exception {
        // Answers "y" to the confirmation; both the confirmation prompt and the success message
        // must appear, with the whole output as the failure message.
        final Tool.Result result = run(folder, current, "y\n", target);
        assertTrue(result.output().contains("Confirm migrate from '" + current + "' to '" + target + "'"), result.output());
        assertTrue(result.output().contains("The migration has finished sucessfully!"), result.output());
        return result;
    }

    @Test
    void movesTheContentsToTheFileSystemAndBack(@TempDir final Path folder) throws Exception {
        upload(NAME + "1", 20);
        upload(NAME + "2", 30);
        final JdbcTemplate jdbc = TestServer.get().jdbc();
        // lo_get reads the large object named by lo_id, so content holds the bytes exactly as the
        // database keeps them.
        final String contents = "select id, lo_get(lo_id) as content from stored_files where name like ?";
        final Map<Long, byte[]> stored = new HashMap<>();
        jdbc.query(contents, rs -> {
            stored.put(rs.getLong("id"), rs.getBytes("content"));
        }, NAME + "%");
        // Exactly two rows must match, so no other test may upload names with this prefix into the
        // shared database.
        assertEquals(2, stored.size());

        migrate(folder, "db", "file");
        // After moving to files, lo_id is cleared and metadata holds the file's path relative to
        // the root directory, which is where the bytes are read from.
        for (final Map<String, Object> file : jdbc.queryForList("select id, metadata, lo_id from stored_files where name like ?", NAME + "%")) {
            assertNull(file.get("lo_id"));
            assertArrayEquals(stored.get(file.get("id")), Files.readAllBytes(folder.resolve("files").resolve((String) file.get("metadata"))));
        }

        // The same contents query is reused, so lo_id must be set again for lo_get to return bytes
        // equal to the originals.
        migrate(folder, "file", "db");
        jdbc.query(contents, rs -> {
            assertArrayEquals(stored.get(rs.getLong("id")), rs.getBytes("content"));
        }, NAME + "%");
        // Only regular files are counted, so directories that remain under the root do not fail
        // the check.
        try (var files = Files.walk(folder.resolve("files"))) {
            assertEquals(0, files.filter(Files::isRegularFile).count());
        }
        // A finished run leaves no migrated column in stored_files.
        assertEquals(0, jdbc.queryForObject("select count(*) from information_schema.columns where table_name = 'stored_files' and column_name = 'migrated'", Integer.class));
    }

    @Test
    void aCancelKeepsTheMarksOfAnEarlierRun(@TempDir final Path folder) throws Exception {
        upload("cancelled", 40);
        final JdbcTemplate jdbc = TestServer.get().jdbc();
        // What a run that stopped partway leaves: the column, with the rows moved so far marked
        jdbc.execute("alter table stored_files add column migrated boolean");
        // Only this upload's row is marked, standing for the rows moved before the stop.
        jdbc.update("update stored_files set migrated = true where name = ?", "cancelled");
        try {
            // Answering "n" declines the migration.
            final Tool.Result result = run(folder, "db", "n\n", "file");
            assertTrue(result.output().contains("The migration was canceled."), result.output());
            assertEquals(1, jdbc.queryForObject("select count(*) from information_schema.columns where table_name = 'stored_files' and column_name = 'migrated'", Integer.class));
            // The single marked row is still marked, so a later run can skip it.
            assertEquals(1, jdbc.queryForObject("select count(*) from stored_files where migrated", Integer.class));
        } finally {
            // Dropped only if it still exists, so cleanup works whatever the tool did to the
            // column.
            jdbc.execute("alter table stored_files drop column if exists migrated");
        }
    }
}
