package org.alnovel.impl.contentmanagement;

/**
 * Handler responsible for compiling LESS into CSS
 */
public interface LessHandler {

    /**
     * Compiles the given less to css
     */
    String compile(String less);

}
