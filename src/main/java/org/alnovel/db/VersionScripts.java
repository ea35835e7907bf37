/*
 * Pairs an application version string with its version scripts and caches the highest script
 * number.
 */
package org.alnovel.db;

import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeSet;

public class VersionScripts {
    private String appVersion;
    private SortedMap<Integer, VersionScript> scripts;
    private int lastDbVersion;

    public VersionScripts(String appVersion, SortedMap<Integer, VersionScript> scripts) {
        this.appVersion = appVersion;
        this.scripts = scripts;
        SortedSet<Integer> dbVersions = new TreeSet<Integer>(scripts.keySet());
        // The TreeSet uses natural ascending order regardless of the map's comparator, so last is
        // the highest version; an empty map makes last throw NoSuchElementException.
        lastDbVersion = dbVersions.last();
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getLastDbVersion() {
        return lastDbVersion;
    }

    public SortedMap<Integer, VersionScript> getScripts() {
        return scripts;
    }

}
