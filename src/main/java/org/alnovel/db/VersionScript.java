/*
 * Parses a text stream of database version scripts into VersionScript objects keyed by version
 * number. readScripts walks the lines once: a VERSION line closes the block being collected and
 * starts a new one, and other lines are appended to the current block's text. Each VersionScript
 * holds its number, an optional alias and the collected text.
 */
package org.alnovel.db;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections4.ComparatorUtils;
import org.alnovel.utils.StringHelper;

/**
 * Holds a DB version script
 */
public class VersionScript {

    /**
     * Matches lines such as VERSION 12 or VERSION 12 ALIAS 3.5; with an optional trailing
     * semicolon; group 1 is the number and group 4 the alias name, hence ALIAS_VERSION is 4.
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("^\\s*VERSION\\s+(\\d+)\\s*((ALIAS\\s+)([\\.|\\w]+))?\\s*\\;?\\s*$");
    private static final int ALIAS_VERSION = 4;
    private static final Pattern COMMENT_PATTERN = Pattern.compile("^\\s*#");

    /**
     * Reads the version scripts, returning a <b>sorted immutable</b> map with <strong>descending</strong> keys
     */
    public static SortedMap<Integer, VersionScript> readScripts(final InputStream in) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            int currentVersion = -1;
            String currentAlias = null;
            final SortedMap<Integer, VersionScript> scriptsByVersion = new TreeMap<>(ComparatorUtils.<Integer>naturalComparator().reversed());
            final StringBuilder script = new StringBuilder();
            // Lines are trimmed before use, so stored script lines lose their indentation and a
            // comment is any line whose first character is #.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                line = line.trim();
                if (line.length() == 0 || COMMENT_PATTERN.matcher(line).find()) {
                    // Skip blanks and comments
                    continue;
                }
                final Matcher matcher = VERSION_PATTERN.matcher(line);
                if (matcher.find()) {
                    final boolean first = currentVersion == -1;
                    final int version = Integer.parseInt(matcher.group(1));
                    if (!first) {
                        // Save my script
                        final VersionScript versionScript = new VersionScript(currentVersion, currentAlias, script.toString());
                        // A repeated version number replaces the earlier block under that key.
                        scriptsByVersion.put(currentVersion, versionScript);
                        // Reset the script
                        script.setLength(0);
                    }
                    currentVersion = version;
                    currentAlias = matcher.group(ALIAS_VERSION);
                } else {
                    // Lines before the first VERSION line belong to no block and are dropped.
                    if (currentVersion >= 0) {
                        script.append(line).append('\n');
                    }
                }
            }
            // Save the last script
            if (currentVersion >= 0) {
                final VersionScript versionScript = new VersionScript(currentVersion, currentAlias, script.toString());
                scriptsByVersion.put(currentVersion, versionScript);
            }
            // The descending comparator makes firstKey the highest version; empty input, or input
            // with no VERSION line, returns an empty map.
            return Collections.unmodifiableSortedMap(scriptsByVersion);
        }
    }

    private final int version;
    private final String alias;
    private final String script;

    public VersionScript(final int version, final String alias, final String script) {
        this.version = version;
        this.alias = alias;
        this.script = script;
    }

    public String getAlias() {
        return alias;
    }

    public String getScript() {
        return script;
    }

    public int getVersion() {
        return version;
    }

    public boolean isAlias() {
        return StringHelper.isNotBlank(alias);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("VERSION ").append(version);
        // An alias block prints only its alias, even if script lines followed it.
        if (alias != null) {
            sb.append(" ALIAS ").append(alias);
        } else if (script != null) {
            sb.append('\n').append(script);
        }
        return sb.toString();
    }
}
