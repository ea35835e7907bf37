package org.alnovel.model.system.extensionpoints;

/**
 * An event on which extension points run. Each event belongs to an extension point nature.
 */
public interface ExtensionPointEvent {

    /**
     * The nature of the extension points handling this event
     */
    ExtensionPointNature nature();
}
