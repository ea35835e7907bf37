/*
 * Runs DatabaseHistory as a tool, which writes the scripts of each version to /tmp/versions. The
 * file is then split into per-version sections, and each class named on a "class X;" line is
 * mapped to its section's version. That map must equal the map built from every compiled
 * *Migration class under org/alnovel/db/migrations, with each class's version taken from its
 * package name.
 */
package org.alnovel.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.alnovel.test.Tool;
import org.junit.jupiter.api.Test;

/**
 * The history of the database scripts: DatabaseHistory writes the scripts of each application
 * version to /tmp/versions, and they name each migration of org.alnovel.db.migrations.v4_x in the
 * file of its version, once
 */
class DatabaseHistoryTest {

    /**
     * With MULTILINE, ^ and $ match at line ends, so only a line made entirely of "class", one
     * name without spaces, and ";" counts.
     */
    private static final Pattern CLASS_LINE = Pattern.compile("^class (\\S+);$", Pattern.MULTILINE);

    @Test
    void historyNamesEachMigrationInTheScriptsOfItsVersion() throws Exception {
        // The tool must exit with 0; its output is the failure message.
        final Tool.Result result = Tool.run(DatabaseHistory.class, Map.of(), "");
        assertEquals(0, result.exitCode(), result.output());

        // The migration classes named in the scripts of each version
        final Map<String, String> namedIn = new HashMap<>();
        // The text before the first header forms a piece too; it has no class lines, so it adds
        // nothing.
        for (final String versionScripts : Files.readString(Path.of("/tmp/versions")).split("Scripts for version ")) {
            // The key is the version up to and including the colon, so "4.10: ..." gives "4.10:";
            // without a colon, indexOf gives -1 and the key is empty.
            final String version = versionScripts.substring(0, versionScripts.indexOf(':') + 1);
            final Matcher matcher = CLASS_LINE.matcher(versionScripts);
            while (matcher.find()) {
                // Class.forName throws if a named class does not exist, and the class must also
                // implement Migration.
                assertTrue(Migration.class.isAssignableFrom(Class.forName(matcher.group(1))), matcher.group(1));
                // put returns the earlier version when a class was already named, which fails this
                // check.
                assertEquals(null, namedIn.put(matcher.group(1), version), matcher.group(1) + " is named twice");
            }
        }

        // The root of the compiled classes, found through the code source of Migration; Files.walk
        // below requires it to be a directory.
        final Path classes = Path.of(Migration.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        final List<String> migrations;
        try (Stream<Path> files = Files.walk(classes.resolve("org/alnovel/db/migrations"))) {
            // Paths relative to that root become class names by dropping ".class" and turning each
            // '/' into '.'.
            migrations = files.map(file -> classes.relativize(file).toString()).filter(name -> name.endsWith("Migration.class"))
                    .map(name -> name.replace(".class", "").replace('/', '.')).collect(Collectors.toList());
        }
        // v4_10 -> 4.10:
        assertEquals(migrations.stream().collect(Collectors.toMap(name -> name, name -> name.replaceAll(".*\\.v(\\d+)_(\\d+)\\..*", "$1.$2:"))), namedIn);
    }
}
