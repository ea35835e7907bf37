/*
 * A bean with three Strings for one value of a line: the field name, the import field id and the
 * value text, each read and written through the inherited get and set. ImportedLineDTO holds a
 * list of these.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A value of a line of an imported file, for a column. Columns of groups, such as addresses, also have the id of the group element.
 */
public class ImportedLineValueDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, ImportedLineValueDTO> FIELD_NAME = new BasicProperty<String, ImportedLineValueDTO>(
            "fieldName", String.class, ImportedLineValueDTO.class);
    /**
     * A String id, not an ImportField constant, so the field enums are not enforced here.
     */
    public static final BasicProperty<String, ImportedLineValueDTO> IMPORT_FIELD_ID = new BasicProperty<String, ImportedLineValueDTO>(
            "importFieldId", String.class, ImportedLineValueDTO.class);
    /**
     * The value is kept as text whatever the column, so a date or an amount stays a string such as
     * 10.50 here.
     */
    public static final BasicProperty<String, ImportedLineValueDTO> VALUE = new BasicProperty<String, ImportedLineValueDTO>(
            "value", String.class, ImportedLineValueDTO.class);

    public String getFieldName() {
        return get(FIELD_NAME);
    }

    public String getImportFieldId() {
        return get(IMPORT_FIELD_ID);
    }

    public String getValue() {
        return get(VALUE);
    }

    public void setFieldName(final String fieldName) {
        set(FIELD_NAME, fieldName);
    }

    public void setImportFieldId(final String importFieldId) {
        set(IMPORT_FIELD_ID, importFieldId);
    }

    public void setValue(final String value) {
        set(VALUE, value);
    }
}
