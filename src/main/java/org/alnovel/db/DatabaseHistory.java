/*
 * Loads database migration scripts bundled as classpath resources, one file per major.minor
 * application version, from 4.0 up to the running application's version. Each file is split at its
 * VERSION headers into numbered scripts, some of which only name an alias. The constructor reads
 * all files eagerly and keeps them newest first. Queries normalize any version string to two parts
 * before lookup, and list the database versions, the last database version, the scripts, or the
 * application versions an upgrade must pass through.
 */
package org.alnovel.db;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.ComparatorUtils;
import org.apache.commons.collections15.Predicate;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.AlnovelVersion;
import org.alnovel.utils.StringHelper;

public class DatabaseHistory {

    /**
     * Oldest handled application version, 4.0; the second part keeps its default zero.
     */
    private static final int[] MIN_VERSION;
    /**
     * Only the major and minor parts of a version are considered anywhere in this class.
     */
    private static final int HANDLED_PARTS = 2;

    static {
        MIN_VERSION = new int[HANDLED_PARTS];
        MIN_VERSION[0] = 4;
    }

    private static final String DIRECTORY = "/versions";
    /**
     * Matches a header such as "VERSION 12 ALIAS 4.1;": group 1 is the number and group 4 the
     * optional alias, made of word characters, dots or pipe characters.
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("^\\s*VERSION\\s+(\\d+)\\s*((ALIAS\\s+)([\\.|\\w]+))?\\s*\\;?\\s*$");
    private static final int ALIAS_VERSION = 4;
    private static final Pattern COMMENT_PATTERN = Pattern.compile("^\\s*#");

    /**
     * Writes every known version's scripts, newest first and separated by rulers, to a fixed file
     * for inspection.
     */
    public static void main(final String[] args) throws Exception {
        DatabaseHistory h = new DatabaseHistory();
        try (PrintWriter out = new PrintWriter(new FileOutputStream(new File("/tmp/versions")))) {
            for (String applicationVersion : h.getApplicationVersions()) {
                out.println("Scripts for version " + applicationVersion + ":");
                Map<Integer, VersionScript> scripts = h.getScripts(applicationVersion);
                for (VersionScript versionScript : scripts.values()) {
                    out.println(versionScript);
                    out.println("----------------");
                }
                out.println();
                out.println("===========================================");
                out.println();
            }
        }
    }

    /**
     * Ordered newest first, because every loaded version is added at the front.
     */
    private LinkedList<VersionScripts> versions = new LinkedList<VersionScripts>();

    /**
     * Walks versions from MIN_VERSION up to the running version's first two parts. With a running
     * version of 4.2 it reads 4.0, then 4.1; the loop stops once the counter reaches 4.2, and the
     * file after it reads 4.2, giving the list 4.2, 4.1, 4.0.
     */
    public DatabaseHistory() {
        int[] maxVersion = new int[HANDLED_PARTS];
        for (int i = 0; i < maxVersion.length; i++) {
            maxVersion[i] = AlnovelVersion.getPart(i);
        }
        int[] version = new int[HANDLED_PARTS];
        System.arraycopy(MIN_VERSION, 0, version, 0, version.length);
        int currentPart = version.length - 1;
        do {
            String appVersion = versionName(version);
            try {
                SortedMap<Integer, VersionScript> scripts = readScripts(appVersion);
                VersionScripts vs = new VersionScripts(appVersion, scripts);
                versions.addFirst(vs);
                // The minor part only advances while below the target, so the loop condition can
                // end the walk.
                if (!Arrays.equals(version, maxVersion)) {
                    version[currentPart]++;
                }
            } catch (IOException e) {
                // Use the next version part
                version[currentPart] = 0;
                // Any read failure, a missing file included, moves the counter to minor 0 of the
                // next major.
                version[currentPart - 1]++;
                // Reaching major 5 this way ends construction with an exception.
                if (version[0] == 5) {
                    throw new IllegalStateException("Couldn't read the database versions file");
                }
            }
        } while (!Arrays.equals(version, maxVersion));
        // The current version is read on its own and its file must exist, otherwise construction
        // fails.
        String currentVersion = versionName(maxVersion);
        SortedMap<Integer, VersionScript> currentScripts;
        try {
            currentScripts = readScripts(currentVersion);
        } catch (IOException e) {
            throw new IllegalStateException("Couldn't read version file for the current version: " + currentVersion, e);
        }
        VersionScripts vs = new VersionScripts(currentVersion, currentScripts);
        versions.addFirst(vs);
    }

    public boolean exists(final String appVersion) {
        return getVersionScripts(appVersion) != null;
    }

    public List<String> getApplicationVersions() {
        List<String> versions = new ArrayList<String>();
        for (VersionScripts vs : this.versions) {
            versions.add(vs.appVersion);
        }
        return versions;
    }

    /**
     * Returns the application versions that needs to be upgraded to upgrade an
     * installation from the given version
     */
    public List<String> getApplicationVersionsToUpgrade(final String appVersion) {
        List<String> allVersions = getApplicationVersions();
        String version = normalizeVersion(appVersion);
        // Versions are newest first, so entries 0 through pos are the given version and all newer
        // ones. For the list 4.2, 4.1, 4.0, "4.1.3" gives pos 1 and, once reversed, 4.1 then 4.2.
        // An unknown or unparsable version gives pos -1 and an empty list.
        int pos = allVersions.indexOf(version);
        final ArrayList<String> result = new ArrayList<String>(allVersions.subList(0, pos + 1));
        Collections.reverse(result);
        return result;
    }

    /**
     * Returns the database versions available for the given app version
     */
    public List<Integer> getDbVersions(final String appVersion) {
        final VersionScripts vs = getVersionScripts(appVersion);
        if (vs == null) {
            throw new IllegalArgumentException("Unknown application version: " + appVersion);
        }
        // Keys come from a reversed map, so the list runs from the highest database version down.
        return new ArrayList<Integer>(vs.scripts.keySet());
    }

    /**
     * Returns the last database version for the given application
     */
    public int getLastDbVersion(final String appVersion) {
        VersionScripts vs = getVersionScripts(appVersion);
        // Gives -1 for an unknown or unparsable version.
        return vs == null ? -1 : vs.lastDbVersion;
    }

    public SortedMap<Integer, VersionScript> getScripts(final String appVersion) {
        VersionScripts vs = getVersionScripts(appVersion);
        // An unknown version gives an empty map rather than null.
        return vs == null ? Collections.<Integer, VersionScript> emptySortedMap() : vs.scripts;
    }

    /**
     * Returns the normalized version name or null if invalid
     */
    public String normalizeVersion(final String appVersion) {
        // Drops any qualifier after the first '-' and keeps two dot-separated parts, so
        // "4.3.1-SNAPSHOT" becomes "4.3", while a single part such as "4" gives null.
        String versionWithoutQualifier = StringUtils.substringBefore(appVersion, "-");
        String[] parts = versionWithoutQualifier.split("\\.");
        if (parts.length < HANDLED_PARTS) {
            return null;
        }
        String[] newParts = new String[HANDLED_PARTS];
        System.arraycopy(parts, 0, newParts, 0, HANDLED_PARTS);
        return StringUtils.join(newParts, '.');
    }

    private VersionScripts getVersionScripts(final String appVersion) {
        final String versionToCheck = normalizeVersion(appVersion);
        if (versionToCheck == null) {
            return null;
        }
        // Linear search comparing normalized names; it returns null when no version matches.
        final VersionScripts vs = CollectionUtils.find(this.versions, new Predicate<VersionScripts>() {
            @Override
            public boolean evaluate(final VersionScripts object) {
                return versionToCheck.equals(object.appVersion);
            }
        });
        return vs;
    }

    private InputStream openFile(final String versionName) {
        // Resources are named "database_" plus the major.minor name under the versions directory;
        // the stream is null when absent.
        return DatabaseHistory.class.getResourceAsStream(DIRECTORY + "/" + "database_" + versionName);
    }

    private SortedMap<Integer, VersionScript> readScripts(final String appVersion) throws IOException {
        InputStream in = openFile(appVersion);
        if (in == null) {
            throw new FileNotFoundException("No database version file for application version " + appVersion);
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            int currentVersion = -1;
            String currentAlias = null;
            // Reversed ordering keeps the highest database version first when iterating.
            SortedMap<Integer, VersionScript> scriptsByVersion = new TreeMap<Integer, DatabaseHistory.VersionScript>(ComparatorUtils.reversedComparator(ComparatorUtils.naturalComparator()));
            StringBuilder script = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Lines are trimmed first, so blank lines and lines starting with '#' are skipped
                // even when indented.
                if (line.length() == 0 || COMMENT_PATTERN.matcher(line).find()) {
                    continue;
                }
                Matcher matcher = VERSION_PATTERN.matcher(line);
                // A header closes the script collected so far under the previous number. A
                // repeated number replaces the earlier entry in the map.
                if (matcher.find()) {
                    boolean first = currentVersion == -1;
                    int version = Integer.parseInt(matcher.group(1));
                    if (!first) {
                        final VersionScript versionScript = new VersionScript(currentVersion, currentAlias, script.toString());
                        scriptsByVersion.put(currentVersion, versionScript);
                        script.setLength(0);
                    }
                    currentVersion = version;
                    currentAlias = matcher.group(ALIAS_VERSION);
                } else if (currentVersion >= 0) {
                    script.append(line).append('\n');
                }
            }
            // The last script has no following header, so it is stored after the loop. A file with
            // no header yields an empty map.
            if (currentVersion >= 0) {
                final VersionScript versionScript = new VersionScript(currentVersion, currentAlias, script.toString());
                scriptsByVersion.put(currentVersion, versionScript);
            }
            // Returned read-only, so callers cannot alter the cached scripts.
            return Collections.unmodifiableSortedMap(scriptsByVersion);
        }
    }

    private String versionName(final int[] version) {
        StringBuilder sb = new StringBuilder(10);
        for (int part : version) {
            if (sb.length() > 0) {
                sb.append('.');
            }
            sb.append(part);
        }
        return sb.toString();
    }

    private static class VersionScripts {
        private String appVersion;
        private SortedMap<Integer, VersionScript> scripts;
        private int lastDbVersion;

        public VersionScripts(final String appVersion, final SortedMap<Integer, VersionScript> scripts) {
            this.appVersion = appVersion;
            this.scripts = scripts;

            SortedSet<Integer> dbVersions = new TreeSet<Integer>(scripts.keySet());
            // Highest database version in natural order. An empty script map makes last() throw
            // NoSuchElementException, so a file without any VERSION header fails here.
            lastDbVersion = dbVersions.last();
        }

    }

    public static class VersionScript {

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
            // A blank alias counts as no alias here, unlike toString, which only checks for null.
            return StringHelper.isNotBlank(alias);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("VERSION ").append(version);
            // An alias entry prints only its header; otherwise the script follows on a new line.
            if (alias != null) {
                sb.append(" ALIAS ").append(alias);
            } else if (script != null) {
                sb.append('\n');
                sb.append(script);
            }
            return sb.toString();
        }
    }
}
