/*
 * Holds only a list of custom field values, typed as CustomFieldValueDTO.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ModelWithCustomValues;

/**
 * Data transfer object for import transfer.
 */
public class ImportTransferDTO extends Bean implements ModelWithCustomValues<CustomFieldValueDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * The type argument given to ModelWithCustomValues, CustomFieldValueDTO, is the same element
     * type this list holds, so change the two together.
     */
    public static final ListProperty<CustomFieldValueDTO, ImportTransferDTO> CUSTOM_VALUES = new ListProperty<CustomFieldValueDTO, ImportTransferDTO>("customValues", CustomFieldValueDTO.class, ImportTransferDTO.class);

    public List<CustomFieldValueDTO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public void setCustomValues(final List<CustomFieldValueDTO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }
}
