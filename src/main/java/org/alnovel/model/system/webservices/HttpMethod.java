package org.alnovel.model.system.webservices;

/**
 * The HTTP methods a custom web service accepts.
 */
public enum HttpMethod {

    /**
     * Reordering changes ordinal() and the order of values(); renaming changes name().
     */
    GET, POST, BOTH;
}
