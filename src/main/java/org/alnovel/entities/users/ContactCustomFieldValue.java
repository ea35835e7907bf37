/*
 * Persists one contact's value for one contact custom field, and supplies the concrete types for
 * the generic CustomFieldValue base. The unique constraint on owner_id and field_id allows at most
 * one row per contact and field pair. The value can be held as selected possible values, through
 * the contact_enum_values join table, or as file and image rows that point back here. Those file
 * and image rows are read in order of their order and then lastModified properties.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.system.CustomFieldValueFile;
import org.alnovel.entities.system.CustomFieldValueImage;

@Entity
@Table(name = "contact_custom_field_values", uniqueConstraints = @UniqueConstraint(columnNames = { "owner_id", "field_id" }))
public class ContactCustomFieldValue extends
    CustomFieldValue<ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue, Contact> {
    static final long serialVersionUID = -3371875202501463713L;

    // Both join columns are non-nullable, so field and owner must be set before the row is
    // flushed.
    @ReadOnlyFromDTO(onInsert = false)
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private ContactCustomField field;

    @ReadOnlyFromDTO(onInsert = false)
    @ManyToOne
    @JoinColumn(name = "owner_id", nullable = false)
    private Contact owner;

    // In the join table, owner_id refers to this value row's key, not to the contact. The set
    // starts empty rather than null.
    @ManyToMany
    @JoinTable(name = "contact_enum_values", joinColumns = @JoinColumn(name = "owner_id"), inverseJoinColumns = @JoinColumn(name = "possible_value_id"))
    private Set<ContactCustomFieldPossibleValue> enumeratedValues = new HashSet<ContactCustomFieldPossibleValue>();

    // The file rows own this link through their contactValue property. Adding a file to this list
    // alone does not persist the link; contactValue must be set on the file.
    @OneToMany(mappedBy = "contactValue")
    @OrderBy("order, lastModified")
    private List<CustomFieldValueFile> fileValues = new ArrayList<CustomFieldValueFile>();

    @OneToMany(mappedBy = "contactValue")
    @OrderBy("order, lastModified")
    private List<CustomFieldValueImage> imageValues = new ArrayList<CustomFieldValueImage>();

    // Gives the base class the concrete field class, which its generic parameters cannot supply at
    // runtime.
    @Override
    public Class<ContactCustomField> getCustomFieldClass() {
        return ContactCustomField.class;
    }

    @Override
    public Set<ContactCustomFieldPossibleValue> getEnumeratedValues() {
        return enumeratedValues;
    }

    @Override
    public ContactCustomField getField() {
        return this.field;
    }

    @Override
    public List<CustomFieldValueFile> getFileValues() {
        return fileValues;
    }

    @Override
    public List<CustomFieldValueImage> getImageValues() {
        return imageValues;
    }

    @Override
    public Contact getOwner() {
        return this.owner;
    }

    @Override
    public Class<ContactCustomFieldPossibleValue> getPossibleValueClass() {
        return ContactCustomFieldPossibleValue.class;
    }

    // Replaces the collection reference itself. The caller's set becomes the managed one, and null
    // is accepted.
    @Override
    public void setEnumeratedValues(final Set<ContactCustomFieldPossibleValue> enumeratedValues) {
        this.enumeratedValues = enumeratedValues;
    }

    @Override
    public void setField(final ContactCustomField field) {
        this.field = field;
    }

    @Override
    public void setFileValues(final List<CustomFieldValueFile> fileValues) {
        this.fileValues = fileValues;
    }

    @Override
    public void setImageValues(final List<CustomFieldValueImage> imageValues) {
        this.imageValues = imageValues;
    }

    @Override
    public void setOwner(final Contact owner) {
        this.owner = owner;
    }

}
