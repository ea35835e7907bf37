package org.alnovel.impl.system;

/**
 * Interface to allow third party code to access data from an extension point
 * 
 */
public interface ExtensionPointAccessor {

    /**
     * Adds an attribute to this extension point
     */
    ExtensionPointAccessor attribute(String attribute, Object value);

    /**
     * Fire the extensionPoint to be saved
     */
    void fireSaved();

    /**
     * Fire the extensionPoint to apply the validations defined
     */
    void fireValidated();

}
