/*
 * Maps, as a JPA entity, the value a single ad holds for one ad custom field. The unique
 * constraint on owner_id and field_id allows at most one row per ad and field, so every kind of
 * value for that pair lives in one row. Chosen options sit in the ad_enum_values join table, while
 * attached files and images point back to this row through their adValue association. The index on
 * the lower-cased string_value column serves case-insensitive text matching.
 */
package org.alnovel.entities.marketplace;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

@Entity
@Table(name = "ad_custom_field_values", uniqueConstraints = @UniqueConstraint(columnNames = {
        "owner_id", "field_id" }),
        indexes = @Index(name = "ix_ad_custom_field_values_string", columnList = "lower(string_value)"))
public class AdCustomFieldValue
        extends
        CustomFieldValue<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue, BasicAd> {

    // Required, and counted in the one-row-per-ad-and-field uniqueness.
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private AdCustomField field;

    // The ad this value belongs to; it is required.
    @ManyToOne
    @JoinColumn(name = "owner_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private BasicAd owner;

    // In ad_enum_values, the owner_id column refers to this value row, not to the ad, and
    // possible_value_id refers to the chosen option. Because the values are held in a Set, the
    // same option is never held twice.
    @ManyToMany
    @JoinTable(name = "ad_enum_values", joinColumns = @JoinColumn(name = "owner_id"), inverseJoinColumns = @JoinColumn(name = "possible_value_id"))
    private Set<AdCustomFieldPossibleValue> enumeratedValues = new HashSet<AdCustomFieldPossibleValue>();

    // Inverse of CustomFieldValueFile.adValue, with no cascade, so each file must be saved or
    // removed on its own. Starts empty rather than null.
    @OneToMany(mappedBy = "adValue")
    private List<CustomFieldValueFile> fileValues = new ArrayList<CustomFieldValueFile>();

    // Works like fileValues, through CustomFieldValueImage.adValue.
    @OneToMany(mappedBy = "adValue")
    private List<CustomFieldValueImage> imageValues = new ArrayList<CustomFieldValueImage>();

    @Override
    public Class<AdCustomField> getCustomFieldClass() {
        return AdCustomField.class;
    }

    @Override
    public Set<AdCustomFieldPossibleValue> getEnumeratedValues() {
        return enumeratedValues;
    }

    @Override
    public AdCustomField getField() {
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
    public BasicAd getOwner() {
        return owner;
    }

    @Override
    public Class<AdCustomFieldPossibleValue> getPossibleValueClass() {
        return AdCustomFieldPossibleValue.class;
    }

    // Replaces the whole collection rather than copying into the existing one. Later changes to
    // the caller's set therefore change this entity too.
    @Override
    public void setEnumeratedValues(
            final Set<AdCustomFieldPossibleValue> enumeratedValues) {
        this.enumeratedValues = enumeratedValues;
    }

    @Override
    public void setField(final AdCustomField field) {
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
    public void setOwner(final BasicAd owner) {
        this.owner = owner;
    }

}
