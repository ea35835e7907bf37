package org.alnovel.model.system.extensionpoints;

/**
 * Data for editing an import extension point.
 */
public class ImportExtensionPointData extends ExtensionPointData {

    /**
     * Adds nothing to ExtensionPointData: nature and scripts are all it holds.
     */
    private static final long serialVersionUID = 1L;
}
