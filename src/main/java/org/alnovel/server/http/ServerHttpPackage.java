package org.alnovel.server.http;

/**
 * Server HTTP classes package
 */
public interface ServerHttpPackage {
}
