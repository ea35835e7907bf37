/*
 * Cached definition of a custom field for contact records, scoped to one network, which cannot be
 * null. The possible values it offers are grouped into ordered categories, and its own possible
 * values are sorted by category order and then by their own order. Removing a field also removes
 * its categories, possible values and stored values. It reports the CONTACT nature and its own
 * translation type, and it names the category and value classes so generic custom field code can
 * work with this entity family.
 */
package org.alnovel.entities.users;

import java.util.List;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.fields.CustomFieldNature;
import org.alnovel.model.users.users.ProfileField;

/**
 * Entity that represents a contact info field
 */
@Entity
@Table(name = "contact_info_fields")
@Cacheable
public class ContactInfoField extends CustomField<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue> implements DefinesNetwork, ProfileField {

    static final long serialVersionUID = -8822244881822825611L;

    @ManyToOne
    @JoinColumn(name = "network_id", nullable = false)
    private Network network;

    /**
     * Sorted by each category's order; the REMOVE cascade deletes them with the field.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("order")
    private List<ContactInfoFieldPossibleValueCategory> possibleValueCategories;

    /**
     * Sorted first by the order of the category, then by the value's own order, so values of the
     * same category stay together.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("category.order, order")
    private List<ContactInfoFieldPossibleValue> possibleValues;

    /**
     * Stored values of this field held by contact records. Only the REMOVE cascade is declared, so
     * deleting the field deletes them too.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    private Set<ContactInfoFieldValue> values;

    /**
     * Inverse side of MemberProduct.contactInfoFields. The association is kept from the product
     * side, so changing this set alone does not change the join table.
     */
    @ManyToMany(mappedBy = "contactInfoFields")
    private Set<MemberProduct> products;

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.CONTACT_INFO_FIELDS;
    }

    @Override
    public CustomFieldNature getNature() {
        return CustomFieldNature.CONTACT;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public List<ContactInfoFieldPossibleValueCategory> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    @Override
    public Class<ContactInfoFieldPossibleValueCategory> getPossibleValueCategoryClass() {
        return ContactInfoFieldPossibleValueCategory.class;
    }

    @Override
    public Class<ContactInfoFieldPossibleValue> getPossibleValueClass() {
        return ContactInfoFieldPossibleValue.class;
    }

    @Override
    public List<ContactInfoFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

}
