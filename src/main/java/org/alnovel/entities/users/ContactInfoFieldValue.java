/*
 * Holds one custom field's value for one ContactInfo record, as a JPA entity in
 * contact_info_field_values. The generic base CustomFieldValue is typed with the contact-info
 * field, category, possible-value and owner types. The overrides here supply the concrete field,
 * owner, chosen enumerated values, file list and image list, plus the Class objects for the field
 * and possible-value types. The unique constraint on owner_id and field_id allows at most one
 * value row per field for each contact info.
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
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.system.CustomFieldValueFile;
import org.alnovel.entities.system.CustomFieldValueImage;

@Entity
@Table(name = "contact_info_field_values", uniqueConstraints = { @UniqueConstraint(columnNames = { "owner_id",
        "field_id" }) })
public class ContactInfoFieldValue
        extends
        CustomFieldValue<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue, ContactInfo> {

    static final long serialVersionUID = -1110017033536281064L;

    // Required, and one half of the (owner_id, field_id) unique key, so two rows cannot hold the
    // same field for the same owner.
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private ContactInfoField           field;
    @ManyToOne
    @JoinColumn(name = "owner_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private ContactInfo                owner;
    // Chosen options for enumerated fields, kept in the contact_info_enum_values join table. Its
    // owner_id column refers to this value row, not to the ContactInfo, and pairs it with
    // possible_value_id. It starts empty, so a new instance returns an empty set rather than null.
    @ManyToMany
    @JoinTable(name = "contact_info_enum_values", joinColumns = { @JoinColumn(name = "owner_id") }, inverseJoinColumns = { @JoinColumn(name = "possible_value_id") })
    private Set<ContactInfoFieldPossibleValue> enumeratedValues = new HashSet<ContactInfoFieldPossibleValue>();

    // Inverse side: contactInfoValue on CustomFieldValueFile owns the foreign key. Adding a file
    // to this list alone writes no link, so set contactInfoValue on each file as well.
    @OneToMany(mappedBy = "contactInfoValue")
    private List<CustomFieldValueFile>         fileValues       = new ArrayList<CustomFieldValueFile>();

    // Inverse side in the same way as fileValues: only CustomFieldValueImage.contactInfoValue
    // stores the link.
    @OneToMany(mappedBy = "contactInfoValue")
    private List<CustomFieldValueImage>        imageValues      = new ArrayList<CustomFieldValueImage>();

    // Class tokens let the generic base code work with the concrete field and possible-value
    // types, which erasure hides at runtime.
    @Override
    public Class<ContactInfoField> getCustomFieldClass() {
        return ContactInfoField.class;
    }

    @Override
    public Set<ContactInfoFieldPossibleValue> getEnumeratedValues() {
        return enumeratedValues;
    }

    @Override
    public ContactInfoField getField() {
        return field;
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
    public ContactInfo getOwner() {
        return owner;
    }

    @Override
    public Class<ContactInfoFieldPossibleValue> getPossibleValueClass() {
        return ContactInfoFieldPossibleValue.class;
    }

    // Stores the caller's set reference as the mapped collection; the set is not copied.
    @Override
    public void setEnumeratedValues(final Set<ContactInfoFieldPossibleValue> enumeratedValues) {
        this.enumeratedValues = enumeratedValues;
    }

    @Override
    public void setField(final ContactInfoField field) {
        this.field = field;
    }

    @Override
    public void setFileValues(final List<CustomFieldValueFile> fileValues) {
        this.fileValues = fileValues;
    }

    @Override
    public void setImageValues(final List<CustomFieldValueImage> images) {
        imageValues = images;
    }

    @Override
    public void setOwner(final ContactInfo owner) {
        this.owner = owner;
    }
}
