/*
 * Defines a custom field attached to a dynamic document, specialising the generic CustomField with
 * the document-specific possible value and category classes. Categories and values are inverse
 * one-to-many collections keyed by their field reference, returned sorted by the database:
 * categories by order, values by their category's order and then by value. Deleting a field
 * cascades the removal to its possible values but not to its categories. Its network is taken from
 * the owning document.
 */
package org.alnovel.entities.contentmanagement;

import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.Network;
import org.alnovel.model.system.fields.CustomFieldNature;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@Entity
@Cacheable(true)
@Table(name = "document_custom_fields")
public class DocumentCustomField extends
		CustomField<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue>
		implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

	/**
	 * Marked with OwnerEntity as the parent record; getNetwork reads the network through it, so a
	 * field with no document throws NullPointerException there.
	 */
	@OwnerEntity
	@ManyToOne
	@JoinColumn(name = "document_id")
	private DynamicDocument document;

	/**
	 * Without a cascade, removing the field leaves its categories to be removed separately.
	 */
	@OneToMany(mappedBy = "field")
	@OrderBy("order")
	private List<DocumentCustomFieldPossibleValueCategory> possibleValueCategories;

	@OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
	@OrderBy("category.order, value")
	private List<DocumentCustomFieldPossibleValue> possibleValues;
	static final long serialVersionUID = -6758324339836959390L;

	public DynamicDocument getDocument() {
		return _persistence_get_document();
	}

	public CustomFieldNature getNature() {
		// Always DOCUMENT, whatever document the field is attached to.
		return CustomFieldNature.DOCUMENT;
	}

	public Network getNetwork() {
		// Derived, not stored: delegates to the document, which must be set.
		return _persistence_get_document().getNetwork();
	}

	public List<DocumentCustomFieldPossibleValueCategory> getPossibleValueCategories() {
		return _persistence_get_possibleValueCategories();
	}

	@Override
	public Class<DocumentCustomFieldPossibleValueCategory> getPossibleValueCategoryClass() {
		return DocumentCustomFieldPossibleValueCategory.class;
	}

	@Override
	public Class<DocumentCustomFieldPossibleValue> getPossibleValueClass() {
		return DocumentCustomFieldPossibleValue.class;
	}

	public List<DocumentCustomFieldPossibleValue> getPossibleValues() {
		return _persistence_get_possibleValues();
	}

	public void setDocument(DynamicDocument document) {
		_persistence_set_document(document);
	}

    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    public Object _persistence_new(org.eclipse.persistence.internal.descriptors.PersistenceObject original) {
        return new DocumentCustomField();
    }

    public Object _persistence_get(String attributeName) {
        if (attributeName == "document") {
            return this.document;
        }
        if (attributeName == "possibleValues") {
            return this.possibleValues;
        }
        if (attributeName == "possibleValueCategories") {
            return this.possibleValueCategories;
        }
            return super._persistence_get(attributeName);
    }

    public void _persistence_set(String attributeName, Object attributeValue) {
        if (attributeName == "document") {
            this.document = (DynamicDocument)attributeValue;
            return;
        }
        if (attributeName == "possibleValues") {
            // Raw List assignment; the provider may supply its own list implementation here, which
            // the getter returns unchanged.
            this.possibleValues = (List)attributeValue;
            return;
        }
        if (attributeName == "possibleValueCategories") {
            this.possibleValueCategories = (List)attributeValue;
            return;
        }
        super._persistence_set(attributeName, attributeValue);
    }

    public DynamicDocument _persistence_get_document() {
        _persistence_checkFetched("document");
        return document;
    }

    public void _persistence_set_document(DynamicDocument document) {
        _persistence_checkFetchedForSet("document");
        _persistence_propertyChange("document", this.document, document);
        this.document = document;
    }

    public List _persistence_get_possibleValues() {
        // Reads go through the fetch check; the list is the same object the provider set, so
        // callers edit the entity's own collection, not a copy.
        _persistence_checkFetched("possibleValues");
        return possibleValues;
    }

    public void _persistence_set_possibleValues(List possibleValues) {
        _persistence_checkFetchedForSet("possibleValues");
        _persistence_propertyChange("possibleValues", this.possibleValues, possibleValues);
        this.possibleValues = possibleValues;
    }

    public List _persistence_get_possibleValueCategories() {
        _persistence_checkFetched("possibleValueCategories");
        return possibleValueCategories;
    }

    public void _persistence_set_possibleValueCategories(List possibleValueCategories) {
        _persistence_checkFetchedForSet("possibleValueCategories");
        _persistence_propertyChange("possibleValueCategories", this.possibleValueCategories, possibleValueCategories);
        this.possibleValueCategories = possibleValueCategories;
    }
}
