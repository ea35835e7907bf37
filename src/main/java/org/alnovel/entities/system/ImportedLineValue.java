/*
 * JPA entity for a single field value of an imported line. It keeps the field's name and id as
 * plain strings next to the text value, and holds the many-to-one link to its line.
 * ImportedLine.getValue matches on importField only, so importFieldId plays no part in lookups.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;

/**
 * A value of a line of an imported file
 */
@Entity
@Table(name = "imported_line_values")
public class ImportedLineValue extends BaseEntity {

    private static final long serialVersionUID = -4359959041278836589L;

    @Basic
    @Column(name = "import_field")
    private String importField;

    @Basic
    @Column(name = "import_field_id")
    private String importFieldId;

    /**
     * Owning side of ImportedLine.values; setting this is what writes imported_line_id.
     */
    @ManyToOne
    @JoinColumn(name = "imported_line_id")
    private ImportedLine importedLine;

    @Basic
    @Column(name = "value")
    private String value;

    public String getImportField() {
        return importField;
    }

    public String getImportFieldId() {
        return importFieldId;
    }

    public ImportedLine getImportedLine() {
        return importedLine;
    }

    public String getValue() {
        return value;
    }

    public void setImportField(final String importField) {
        this.importField = importField;
    }

    public void setImportFieldId(final String importFieldId) {
        this.importFieldId = importFieldId;
    }

    public void setImportedLine(final ImportedLine importedLine) {
        this.importedLine = importedLine;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    @Override
    public Network getNetwork() {
        // Resolves the network through the line and then its file, so both links must be set or a
        // NullPointerException follows.
        return getImportedLine().getNetwork();
    }
}
