/*
 * A listed line of an imported file: its number, its values as plain strings, its
 * ImportedLineStatus, one error-messages string and the id of an entity, all stored through the
 * inherited get and set under property constants. Unlike ImportedLineDTO, whose values are
 * ImportedLineValueDTO beans with field names, this class holds its values as bare strings.
 */
package org.alnovel.model.system.imports;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.ListProperty;

/**
 * A line of an imported file as listed: its number, values and status.
 */
public class ImportedLineVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Integer, ImportedLineVO> LINE_NUMBER = new BasicProperty<Integer, ImportedLineVO>(
            "lineNumber", Integer.class, ImportedLineVO.class);
    /**
     * Holds only the value text; this bean does not keep which column each string belongs to.
     */
    public static final ListProperty<String, ImportedLineVO> VALUES = new ListProperty<String, ImportedLineVO>(
            "values", String.class, ImportedLineVO.class);
    public static final BasicProperty<ImportedLineStatus, ImportedLineVO> STATUS = new BasicProperty<ImportedLineStatus, ImportedLineVO>(
            "status", ImportedLineStatus.class, ImportedLineVO.class);
    /**
     * The name is plural but the value is one String, so all messages for the line share a single
     * text value.
     */
    public static final BasicProperty<String, ImportedLineVO> ERROR_MESSAGES = new BasicProperty<String, ImportedLineVO>(
            "errorMessages", String.class, ImportedLineVO.class);
    /**
     * A boxed Long set independently of STATUS; nothing in this class ties the two together.
     */
    public static final BasicProperty<Long, ImportedLineVO> IMPORTED_ENTITY_ID = new BasicProperty<Long, ImportedLineVO>(
            "importedEntityId", Long.class, ImportedLineVO.class);

    public ImportedLineVO() {
    }

    /**
     * Passes the id to EntityVO, as ImportedFileVO does.
     */
    public ImportedLineVO(final Long id) {
        super(id);
    }

    public String getErrorMessages() {
        return get(ERROR_MESSAGES);
    }

    public Long getImportedEntityId() {
        return get(IMPORTED_ENTITY_ID);
    }

    public Integer getLineNumber() {
        return get(LINE_NUMBER);
    }

    public ImportedLineStatus getStatus() {
        return get(STATUS);
    }

    public List<String> getValues() {
        return get(VALUES);
    }

    public void setErrorMessages(final String errorMessages) {
        set(ERROR_MESSAGES, errorMessages);
    }

    public void setImportedEntityId(final Long importedEntityId) {
        set(IMPORTED_ENTITY_ID, importedEntityId);
    }

    public void setLineNumber(final Integer lineNumber) {
        set(LINE_NUMBER, lineNumber);
    }

    public void setStatus(final ImportedLineStatus status) {
        set(STATUS, status);
    }

    public void setValues(final List<String> values) {
        set(VALUES, values);
    }
}
