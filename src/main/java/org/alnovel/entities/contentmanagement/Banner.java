/*
 * Persists a banner in the banners table: a large text body, a screen position stored by enum name
 * and a themed flag, on top of what the ContentItem base class holds. Public getters and setters
 * route through the _persistence_get_X and _persistence_set_X pairs, which check that the
 * attribute is fetched and report old and new values for change tracking before the field changes.
 * The name-keyed _persistence_get and _persistence_set let the persistence provider reach the
 * three fields directly, without that tracking, and hand any other name to the parent.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Lob;
import javax.persistence.Table;

import org.alnovel.model.contentmanagement.contentitems.BannerPosition;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@Entity
@Table(name = "banners")
public class Banner extends ContentItem implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups,
        PersistenceWeavedChangeTracking {

	@Basic
	@Column(name = "content")
	@Lob
	private String content;

	@Basic
	@Column(name = "position")
	@Enumerated(EnumType.STRING)
	private BannerPosition position = BannerPosition.RIGHT;

	@Basic
	@Column(name = "themed")
	private boolean themed = true;

	static final long serialVersionUID = -1047663495852431851L;

	
	@Override
	public DataTranslationType getDataTranslationType() {
		// Names the DataTranslationType under which translated values of this entity are filed.
		return DataTranslationType.BANNERS;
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
        return new Banner();
    }

    public Object _persistence_get(String attributeName) {
        // Names are compared by reference, so only the same interned string constant selects a
        // field; any other name goes to the parent class.
        if (attributeName == "themed") {
            return this.themed;
        }
        if (attributeName == "position") {
            return this.position;
        }
        if (attributeName == "content") {
            return this.content;
        }
            return super._persistence_get(attributeName);
    }

    public void _persistence_set(String attributeName, Object attributeValue) {
        if (attributeName == "themed") {
            // Casting to Boolean and unboxing means a null value throws a NullPointerException
            // instead of clearing the flag.
            this.themed = (Boolean)attributeValue;
            return;
        }
        if (attributeName == "position") {
            this.position = (BannerPosition)attributeValue;
            return;
        }
        if (attributeName == "content") {
            this.content = (String)attributeValue;
            return;
        }
        super._persistence_set(attributeName, attributeValue);
    }

    public boolean _persistence_get_themed() {
        _persistence_checkFetched("themed");
        return themed;
    }

    public void _persistence_set_themed(boolean themed) {
        _persistence_checkFetchedForSet("themed");
        // The primitive old and new values are boxed because the change notification takes
        // objects.
        _persistence_propertyChange("themed", new Boolean(this.themed), new Boolean(themed));
        this.themed = themed;
    }

    public BannerPosition _persistence_get_position() {
        _persistence_checkFetched("position");
        return position;
    }

    public void _persistence_set_position(BannerPosition position) {
        _persistence_checkFetchedForSet("position");
        _persistence_propertyChange("position", this.position, position);
        this.position = position;
    }

    public String _persistence_get_content() {
        _persistence_checkFetched("content");
        return content;
    }

    public void _persistence_set_content(String content) {
        _persistence_checkFetchedForSet("content");
        _persistence_propertyChange("content", this.content, content);
        this.content = content;
    }

	public String getContent() {
		return _persistence_get_content();
	}

	public BannerPosition getPosition() {
		return _persistence_get_position();
	}

	public boolean isThemed() {
		return _persistence_get_themed();
	}

	public void setContent(String content) {
		_persistence_set_content(content);
	}

	public void setPosition(BannerPosition position) {
		_persistence_set_position(position);
	}

	public void setThemed(boolean themed) {
		_persistence_set_themed(themed);
	}

}
