package org.alnovel.model.system.imports;

import org.alnovel.utils.HasMessageKey;

/**
 * A column of an imported CSV file.
 */
public interface ImportField extends HasMessageKey {

    /**
     * The name of the column, as it appears in the file header
     */
    String getName();
}
