/*
 * Extends EntityDTO with one list of ImportedLineValueDTO, so a line is held as values, each
 * tagged by field name and import field id rather than by position; the getter and setter go
 * through the inherited get and set.
 */
package org.alnovel.model.system.imports;

import java.util.List;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.ListProperty;

/**
 * Holds a line of an imported file, with its values.
 */
public class ImportedLineDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<ImportedLineValueDTO, ImportedLineDTO> VALUES = new ListProperty<ImportedLineValueDTO, ImportedLineDTO>(
            "values", ImportedLineValueDTO.class, ImportedLineDTO.class);

    public List<ImportedLineValueDTO> getValues() {
        return get(VALUES);
    }

    public void setValues(final List<ImportedLineValueDTO> values) {
        set(VALUES, values);
    }
}
