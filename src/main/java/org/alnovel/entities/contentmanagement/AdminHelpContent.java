/*
 * Represents one kind of help content: rows whose discriminator column holds ADMIN_HELP load as
 * this type, which reports the ADMIN_HELP nature and adds no persistent fields of its own. Its
 * EclipseLink accessor methods create a new empty instance on request and hand each attribute read
 * and write by name to the parent class.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@Entity
@DiscriminatorValue(value = "ADMIN_HELP")
public class AdminHelpContent extends BaseHelpContent implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {
    	
    /**
     * The returned nature and the discriminator string name the same kind of content, so keep the
     * two in step when changing either.
     */
    public StaticContentNature getNature() {
		return StaticContentNature.ADMIN_HELP;
	}

	static final long serialVersionUID = 2923088397825644470L;

    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    public Object _persistence_new(org.eclipse.persistence.internal.descriptors.PersistenceObject original) {
        return new AdminHelpContent();
    }

    public Object _persistence_get(String attributeName) {
            return super._persistence_get(attributeName);
    }
    
    public void _persistence_set(String attributeName, Object attributeValue) {
        super._persistence_set(attributeName, attributeValue);
    }
	

}
