/*
 * Runs SQL migration scripts over a JdbcTemplate. split breaks a script into statements and
 * honours a MySQL-style DELIMITER command. run executes the statements in order: a "class " line
 * instantiates and runs a Migration, a select is queried and its rows counted, and anything else
 * goes through update. A failing statement is logged and flagged but does not stop the rest, so
 * later statements still run after an error.
 */
package org.alnovel.impl.utils.jdbc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.db.Migration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCountCallbackHandler;

/**
 * Handle script manipulation
 */
public class ScriptHelper {

    private static final Logger LOG = LoggerFactory.getLogger(ScriptHelper.class);
    /**
     * The command must fill the whole trimmed line, and only the keyword is case-insensitive, so
     * "delimiter $$" makes "$$" the delimiter.
     */
    private static final Pattern DELIMITER_PATTERN = Pattern.compile("^DELIMITER (\\S+)$", Pattern.CASE_INSENSITIVE);
    private static final String CLASS_PREFIX = "class ";

    /**
     * Returns true when at least one statement failed, not on success, and logSuccess only
     * controls the info logging of row counts.
     */
    public static boolean run(final JdbcTemplate jdbcTemplate, final String script, final boolean logSuccess) {
        boolean hasErrors = false;
        final List<String> statements = split(script);
        for (final String statement : statements) {

            // The prefix check is case-sensitive and the rest of the statement is the class name,
            // so the line "class a.b.Fix;" becomes the class name "a.b.Fix" once split has removed
            // the delimiter.
            if (statement.startsWith(CLASS_PREFIX)) {
                final String className = StringUtils.removeStart(statement, CLASS_PREFIX);
                try {
                    final Class<?> migrationClass = Class.forName(className);
                    // The class needs an accessible no-argument constructor and must implement
                    // Migration, otherwise the exception is logged and flagged like any failed
                    // statement.
                    final Migration migration = Migration.class.cast(migrationClass.newInstance());
                    migration.initialize(jdbcTemplate);
                    final int affected = migration.run();
                    if (logSuccess) {
                        LOG.info("{} rows affected while executing migration class: {}", affected, migration.getClass().getName());
                    }
                } catch (final Exception e) {
                    hasErrors = true;
                    LOG.error("Error on migration class: " + className, e);
                }
            } else if (StringUtils.startsWithIgnoreCase(statement, "select")) {
                try {
                    final RowCountCallbackHandler ch = new RowCountCallbackHandler();
                    jdbcTemplate.query(statement, ch);
                    if (logSuccess) {
                        LOG.info("{} rows affected while executing statement: {}", ch.getRowCount(), statement);
                    }
                } catch (final Exception e) {
                    hasErrors = true;
                    LOG.error("Error on statement: " + statement, e);
                }
            } else {
                try {
                    final int affected = jdbcTemplate.update(statement);
                    if (logSuccess) {
                        LOG.info("{} rows affected while executing statement: {}", affected, statement);
                    }
                } catch (final Exception e) {
                    hasErrors = true;
                    LOG.error("Error on statement: " + statement, e);
                }
            }

        }
        return hasErrors;
    }

    /**
     * Split a string into commands considering the delimiter MySQL command
     */
    public static List<String> split(final String script) {
        final List<String> statements = new ArrayList<String>();
        final BufferedReader reader = new BufferedReader(new StringReader(script));
        String line;

        // The default delimiter stays in force until a DELIMITER line replaces it, and the
        // replacement lasts for the rest of the script.
        String delimiter = ";";

        try {
            final StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // Trimming lets a delimiter that is followed by trailing spaces still be
                // recognised at the line end.
                line = line.trim();
                // Discard blank lines and one-line comments
                if (line.length() == 0 || line.startsWith("--")) {
                    continue;
                }
                // Check for the delimiter command
                final Matcher delimiterMatcher = DELIMITER_PATTERN.matcher(line);
                // The DELIMITER line itself never becomes part of a statement.
                if (delimiterMatcher.find()) {
                    delimiter = delimiterMatcher.group(1);
                } else if (line.endsWith(delimiter)) {
                    line = line.substring(0, line.length() - delimiter.length());
                    sb.append(line);
                    statements.add(sb.toString());
                    // Clear the string buffer
                    sb.setLength(0);
                } else {
                    // Lines without a delimiter are joined with newlines, so "UPDATE t" followed
                    // by "SET x = 1;" gives "UPDATE t\nSET x = 1".
                    sb.append(line).append('\n');
                }
            }
            // Text left at the end of the script without a final delimiter still becomes a
            // statement.
            if (sb.length() > 0) {
                statements.add(sb.toString());
            }
            return statements;
        } catch (final IOException e) {
            // A StringReader reads from memory, so this checked exception is turned into an
            // AssertionError rather than declared.
            throw new AssertionError("IOException reading from an in-memory string?!?");
        }
    }

}
