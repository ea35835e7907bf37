/*
 * Stores one allowed value of a document custom field, optionally grouped into a category,
 * specialising the generic CustomFieldPossibleValue with the document classes. The field link is
 * the owning side of DocumentCustomField.possibleValues, so setting it here is what attaches the
 * value to a field, and removing the field removes its values through that side's cascade.
 * getField and getDocumentField both return the same stored field, and the setters report each
 * reassignment for change tracking.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@Entity
@Cacheable(true)
@Table(name = "document_custom_field_possible_values")
public class DocumentCustomFieldPossibleValue extends CustomFieldPossibleValue<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue> implements PersistenceWeaved,
        PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {
	/**
	 * Required: a value cannot be saved without its field, since field_id is non-null.
	 */
	@OwnerEntity
	@ManyToOne
	@JoinColumn(name = "field_id", nullable = false)
	@ReadOnlyFromDTO(onInsert = false)
	private DocumentCustomField field;

	@ManyToOne
	@JoinColumn(name = "category_id")
	private DocumentCustomFieldPossibleValueCategory category;
	static final long serialVersionUID = -1451895800968966908L;

	@Override
	public DocumentCustomFieldPossibleValueCategory getCategory() {
		return _persistence_get_category();
	}

	/**
	 * Typed to DocumentCustomField; getField returns the same object through this method.
	 */
	public DocumentCustomField getDocumentField() {
		return _persistence_get_field();
	}

	public void setCategory(DocumentCustomFieldPossibleValueCategory category) {
		_persistence_set_category(category);
	}

	public void setField(DocumentCustomField field) {
		_persistence_set_field(field);
	}

	/**
	 * Overrides the base getter by delegating to getDocumentField, so both go through the fetch
	 * check for field.
	 */
	@Override
	public DocumentCustomField getField() {
		return getDocumentField();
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
        return new DocumentCustomFieldPossibleValue();
    }

    public Object _persistence_get(String attributeName) {
        if (attributeName == "field") {
            return this.field;
        }
        if (attributeName == "category") {
            return this.category;
        }
            return super._persistence_get(attributeName);
    }

    public void _persistence_set(String attributeName, Object attributeValue) {
        // Direct field write for the persistence provider that skips the change notification;
        // entity code uses setField to have the change recorded.
        if (attributeName == "field") {
            this.field = (DocumentCustomField)attributeValue;
            return;
        }
        if (attributeName == "category") {
            this.category = (DocumentCustomFieldPossibleValueCategory)attributeValue;
            return;
        }
        super._persistence_set(attributeName, attributeValue);
    }

    public DocumentCustomField _persistence_get_field() {
        _persistence_checkFetched("field");
        return field;
    }

    public void _persistence_set_field(DocumentCustomField field) {
        // Reassigning to another field moves the value; the inverse possibleValues list of either
        // field is not updated here.
        _persistence_checkFetchedForSet("field");
        _persistence_propertyChange("field", this.field, field);
        this.field = field;
    }

    public DocumentCustomFieldPossibleValueCategory _persistence_get_category() {
        _persistence_checkFetched("category");
        return category;
    }

    public void _persistence_set_category(DocumentCustomFieldPossibleValueCategory category) {
        _persistence_checkFetchedForSet("category");
        _persistence_propertyChange("category", this.category, category);
        this.category = category;
    }
}
