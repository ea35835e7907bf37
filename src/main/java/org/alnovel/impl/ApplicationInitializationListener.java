package org.alnovel.impl;

/**
 * Interface for beans that perform some action after the application is
 * initialized
 * 
 */
public interface ApplicationInitializationListener {
    /**
     * Is called after the application is successfully initialized
     */
    void onApplicationInitialization();
}
