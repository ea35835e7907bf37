package org.alnovel.model.system.extensionpoints;

/**
 * The events on imports which run extension points.
 */
public enum ImportExtensionPointEvent implements ExtensionPointEvent {

   /**
    * The semicolon is required: an enum with no constants still needs it before its members.
    */
   ;

    @Override
    public ExtensionPointNature nature() {
        return ExtensionPointNature.IMPORT;
    }
}
