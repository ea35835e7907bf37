/*
 * JPA entity for one line of an imported file. It stores the line's position, status and error
 * text, plus the id of the entity created from it. Its field values are separate ImportedLineValue
 * rows that point back to it through importedLine. The network is read through the owning
 * ImportedFile, so getNetwork needs importedFile to be set. Values are looked up by field name
 * with a linear scan of the loaded list.
 */
package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportedLineStatus;

/**
 * A line of an imported file
 */
@Entity
@Table(name = "imported_lines")
public class ImportedLine extends BaseEntity {

    private static final long serialVersionUID = 7835181655889616766L;

    /**
     * A Lob column, so the error text of a line is not limited to a short string length.
     */
    @Basic
    @Lob
    @Column(name = "error_messages")
    private String errorMessages;

    @Basic
    @Column(name = "imported_entity_id")
    private Long importedEntityId;

    @ManyToOne
    @JoinColumn(name = "imported_file_id")
    private ImportedFile importedFile;

    @Basic
    @Column(name = "line_number")
    private Integer lineNumber;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private ImportedLineStatus status;

    /**
     * Because of mappedBy, the foreign key is written from ImportedLineValue.importedLine, so
     * adding to this list alone does not link a value to this line in the database.
     */
    @OneToMany(mappedBy = "importedLine")
    private List<ImportedLineValue> values = new ArrayList<ImportedLineValue>();

    public String getErrorMessages() {
        return errorMessages;
    }

    public Long getImportedEntityId() {
        return importedEntityId;
    }

    public ImportedFile getImportedFile() {
        return importedFile;
    }

    public Integer getLineNumber() {
        return lineNumber;
    }

    public ImportedLineStatus getStatus() {
        return status;
    }

    public List<ImportedLineValue> getValues() {
        return values;
    }

    public void setErrorMessages(final String errorMessages) {
        this.errorMessages = errorMessages;
    }

    public void setImportedEntityId(final Long importedEntityId) {
        this.importedEntityId = importedEntityId;
    }

    public void setImportedFile(final ImportedFile importedFile) {
        this.importedFile = importedFile;
    }

    public void setLineNumber(final Integer lineNumber) {
        this.lineNumber = lineNumber;
    }

    public void setStatus(final ImportedLineStatus status) {
        this.status = status;
    }

    public void setValues(final List<ImportedLineValue> values) {
        this.values = values;
    }

    @Override
    public Network getNetwork() {
        // Throws NullPointerException when no ImportedFile has been set.
        return getImportedFile().getNetwork();
    }

    /**
     * Returns the value of the given field in this line, or null when the line has no such field
     */
    public String getValue(final ImportField field) {
        // The field must not be null; only its name is used for matching.
        return getValue(field.getName());
    }

    /**
     * Returns the value of the field with the given name in this line, or null when the line has no
     * such field
     */
    public String getValue(final String fieldName) {
        // Guards against a list replaced by null through setValues; a null list gives the same
        // null result as a missing field.
        if (getValues() != null) {
            for (final ImportedLineValue value : getValues()) {
                // Matches the stored importField name, not importFieldId, and the first match wins
                // on duplicates: values named "email" and then "email" again return the first
                // one's value. A null fieldName throws here once the list has any entry.
                if (fieldName.equals(value.getImportField())) {
                    return value.getValue();
                }
            }
        }
        return null;
    }
}
