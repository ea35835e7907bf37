/*
 * Holds one user's answer to one user custom field in user_custom_field_values. The unique
 * constraint on owner_id and field_id allows at most one row per user and field. Answers can be a
 * set of chosen possible values kept in the join table user_enum_values, or file and image values
 * that point back to this row through their userValue field. getCustomFieldClass and
 * getPossibleValueClass hand the generic base the concrete classes that its type parameters lose
 * at runtime.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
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

/**
 * The index is on lower(string_value), so it serves case-insensitive matches on the string value
 * rather than exact-case ones.
 */
@Entity
@Table(name = "user_custom_field_values", uniqueConstraints = @UniqueConstraint(columnNames = {
        "owner_id", "field_id" }), indexes = @Index(name = "ix_user_custom_field_values_string", columnList = "lower(string_value)"))
public class UserCustomFieldValue extends
        CustomFieldValue<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue, BasicUser> {

    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private UserCustomField field;

    @ManyToOne
    @JoinColumn(name = "owner_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private BasicUser owner;

    // Non-null column backed by a primitive, so a new value starts as not hidden (false) and never
    // holds null.
    @Basic
    @Column(name = "hidden", nullable = false)
    private boolean hidden;

    // Owning side of the many-to-many, so the contents of this set are what get written to
    // user_enum_values. The owner_id join column refers to this value row's primary key, not to
    // the user. Being a HashSet, the same possible value cannot be chosen twice.
    @ManyToMany
    @JoinTable(name = "user_enum_values", joinColumns = { @JoinColumn(name = "owner_id") }, inverseJoinColumns = { @JoinColumn(name = "possible_value_id") })
    private Set<UserCustomFieldPossibleValue> enumeratedValues = new HashSet<UserCustomFieldPossibleValue>();

    // Inverse side mapped by userValue; the foreign key is written from each CustomFieldValueFile,
    // not from this list.
    @OneToMany(mappedBy = "userValue")
    private List<CustomFieldValueFile> fileValues = new ArrayList<CustomFieldValueFile>();
    // Same as for files: each CustomFieldValueImage owns the link through its userValue field.
    @OneToMany(mappedBy = "userValue")
    private List<CustomFieldValueImage> imageValues = new ArrayList<CustomFieldValueImage>();

    static final long serialVersionUID = -7217464064522514463L;

    @Override
    public Class<UserCustomField> getCustomFieldClass() {
        return UserCustomField.class;
    }

    @Override
    public Set<UserCustomFieldPossibleValue> getEnumeratedValues() {
        return enumeratedValues;
    }

    @Override
    public UserCustomField getField() {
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
    public BasicUser getOwner() {
        return owner;
    }

    @Override
    public Class<UserCustomFieldPossibleValue> getPossibleValueClass() {
        return UserCustomFieldPossibleValue.class;
    }

    public boolean isHidden() {
        return hidden;
    }

    // Replaces the collection reference itself rather than copying elements into the existing set.
    @Override
    public void setEnumeratedValues(
            final Set<UserCustomFieldPossibleValue> enumeratedValues) {
        this.enumeratedValues = enumeratedValues;
    }

    @Override
    public void setField(final UserCustomField field) {
        this.field = field;
    }

    @Override
    public void setFileValues(final List<CustomFieldValueFile> fileValues) {
        this.fileValues = fileValues;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void setImageValues(final List<CustomFieldValueImage> imageValues) {
        this.imageValues = imageValues;
    }

    @Override
    public void setOwner(final BasicUser owner) {
        this.owner = owner;
    }

}
