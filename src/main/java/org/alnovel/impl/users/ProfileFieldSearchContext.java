/*
 * Filter and keyword search contexts for users, map directories, ads and records.
 */
package org.alnovel.impl.users;

public enum ProfileFieldSearchContext {
    USER_FILTER, MAP_DIRECTORY_FILTER, MAP_DIRECTORY_KEYWORDS, USER_KEYWORDS, AD_FILTER, AD_KEYWORDS, RECORD_FILTER, RECORD_KEYWORDS;
}
