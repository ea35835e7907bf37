/*
 * Holds one translated text: the value of a named property of some other record, identified by its
 * type and numeric id, in one language. The unique index on type, language, entity id and property
 * name allows one translation per property, language and record, so saving a second such row fails
 * at the database. The network is not stored but read through the language. Public accessors go
 * through the fetch-checked, change-tracked _persistence_get_X and _persistence_set_X pairs, while
 * the name-keyed _persistence_get and _persistence_set give the persistence provider direct field
 * access.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Stores the translated value of a property of another entity, for a given language.
 * 
 */
@Entity
@Table(name = "data_translations", indexes = { @Index(columnList = "type, language_id, entity_id, property_name", unique = true, name = "ix_data_translations") })
public class DataTranslation extends BaseEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {
	// A plain id rather than a relationship, so the database enforces no link to the translated
	// record; it is read together with type to know what kind of record it refers to.
	@Basic
	@Column(name = "entity_id", nullable = false)
	private Long entityId;

	// Saved as the enum constant's name and part of the unique index.
	@Basic
	@Column(name = "type", nullable = false)
	@Enumerated(EnumType.STRING)
	private DataTranslationType type;

	@ManyToOne
	@JoinColumn(name = "language_id", nullable = false)
	private Language language;

	// Capped at 100 characters by the column definition and, unlike the other key columns, not
	// declared non-null.
	@Basic
	@Column(name = "property_name", length = 100)
	private String propertyName;

	// Large-object column, so long translated texts are not bound by a varchar length.
	@Basic
	@Column(name = "value")
	@Lob
	private String value;
	static final long serialVersionUID = 8058693016569547539L;

	public Long getEntityId() {
		return _persistence_get_entityId();
	}

	public Language getLanguage() {
		return _persistence_get_language();
	}

    // Derives the network from the language on each call, so it needs the language to be set, as
    // the non-null language_id column requires; with no language it throws NullPointerException.
    public Network getNetwork() {
        return _persistence_get_language().getNetwork();
    }

    public String getPropertyName() {
		return _persistence_get_propertyName();
	}

	public DataTranslationType getType() {
		return _persistence_get_type();
	}

	public String getValue() {
		return _persistence_get_value();
	}

	public void setEntityId(Long entityId) {
		_persistence_set_entityId(entityId);
	}

	public void setLanguage(Language language) {
		_persistence_set_language(language);
	}

	public void setPropertyName(String propertyName) {
		_persistence_set_propertyName(propertyName);
	}

	public void setType(DataTranslationType type) {
		_persistence_set_type(type);
	}

	public void setValue(String value) {
		_persistence_set_value(value);
	}

    // Clears the per-instance persistence links after the parent's clone handling, so a clone
    // starts detached from the original's listener, fetch group, session and primary key.
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    public Object _persistence_new(org.eclipse.persistence.internal.descriptors.PersistenceObject original) {
        return new DataTranslation();
    }

    // Attribute names are matched by reference; names that match none of the five fields go to the
    // parent's version.
    public Object _persistence_get(String attributeName) {
        if (attributeName == "propertyName") {
            return this.propertyName;
        }
        if (attributeName == "entityId") {
            return this.entityId;
        }
        if (attributeName == "language") {
            return this.language;
        }
        if (attributeName == "type") {
            return this.type;
        }
        if (attributeName == "value") {
            return this.value;
        }
            return super._persistence_get(attributeName);
    }

    // Writes the field directly, without the fetch check or change notification that the
    // _persistence_set_X methods make.
    public void _persistence_set(String attributeName, Object attributeValue) {
        if (attributeName == "propertyName") {
            this.propertyName = (String)attributeValue;
            return;
        }
        if (attributeName == "entityId") {
            this.entityId = (Long)attributeValue;
            return;
        }
        if (attributeName == "language") {
            this.language = (Language)attributeValue;
            return;
        }
        if (attributeName == "type") {
            this.type = (DataTranslationType)attributeValue;
            return;
        }
        if (attributeName == "value") {
            this.value = (String)attributeValue;
            return;
        }
        super._persistence_set(attributeName, attributeValue);
    }

    public String _persistence_get_propertyName() {
        _persistence_checkFetched("propertyName");
        return propertyName;
    }

    public void _persistence_set_propertyName(String propertyName) {
        _persistence_checkFetchedForSet("propertyName");
        _persistence_propertyChange("propertyName", this.propertyName, propertyName);
        this.propertyName = propertyName;
    }

    public Long _persistence_get_entityId() {
        _persistence_checkFetched("entityId");
        return entityId;
    }

    public void _persistence_set_entityId(Long entityId) {
        _persistence_checkFetchedForSet("entityId");
        _persistence_propertyChange("entityId", this.entityId, entityId);
        this.entityId = entityId;
    }

    public Language _persistence_get_language() {
        _persistence_checkFetched("language");
        return language;
    }

    public void _persistence_set_language(Language language) {
        _persistence_checkFetchedForSet("language");
        // The change is reported before the field is replaced; swapping the two lines would report
        // the new language as both old and new.
        _persistence_propertyChange("language", this.language, language);
        this.language = language;
    }

    public DataTranslationType _persistence_get_type() {
        _persistence_checkFetched("type");
        return type;
    }

    public void _persistence_set_type(DataTranslationType type) {
        _persistence_checkFetchedForSet("type");
        _persistence_propertyChange("type", this.type, type);
        this.type = type;
    }

    public String _persistence_get_value() {
        _persistence_checkFetched("value");
        return value;
    }

    public void _persistence_set_value(String value) {
        _persistence_checkFetchedForSet("value");
        _persistence_propertyChange("value", this.value, value);
        this.value = value;
    }
}
