/*
 * Help page content whose customization depends on its definition type rather than on a stored
 * flag: isCustomized is true only when the type is CUSTOM. The definition type is saved as the
 * enum name in definition_type. It is read and written through EclipseLink's fetch-group and
 * change-tracking hooks, so the public getter and setter pass through the _persistence_ accessors.
 * originalContent is transient and never reaches the table.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Transient;

import org.alnovel.model.contentmanagement.staticcontents.HelpContentDefinitionType;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * A static content that is a help page
 */
@Entity
public abstract class BaseHelpContent extends BaseStaticContent implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = -7383357001424268735L;

    /**
     * Stored by the enum constant name, so renaming a HelpContentDefinitionType constant leaves
     * rows already saved under the old name unmatched.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "definition_type")
    private HelpContentDefinitionType definitionType;

    /**
     * The text of the bundled help, cached on this instance after the first read
     */
    @Transient
    private String originalContent;

    public HelpContentDefinitionType getDefinitionType() {
        return _persistence_get_definitionType();
    }

    public String getOriginalContent() {
        return originalContent;
    }

    public void setDefinitionType(final HelpContentDefinitionType definitionType) {
        _persistence_set_definitionType(definitionType);
    }

    public void setOriginalContent(final String originalContent) {
        this.originalContent = originalContent;
    }

    @Override
    public boolean isCustomized() {
        // A null definition type is not CUSTOM, so such a content counts as not customized.
        return getDefinitionType() == HelpContentDefinitionType.CUSTOM;
    }

    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Handles only definitionType. Every other attribute name falls through to
        // BaseStaticContent, which covers configuration, content, lastModified and nature before
        // going further up.
        if (attribute == "definitionType") {
            return this.definitionType;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "definitionType") {
            this.definitionType = (HelpContentDefinitionType) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public HelpContentDefinitionType _persistence_get_definitionType() {
        // Asks EclipseLink to load this attribute first when the object was read with a fetch
        // group that left it out.
        _persistence_checkFetched("definitionType");
        return definitionType;
    }

    public void _persistence_set_definitionType(final HelpContentDefinitionType definitionType) {
        _persistence_checkFetchedForSet("definitionType");
        // Reports the old and new values to the change listener before the field changes, so the
        // update is seen at commit; assigning the field directly would skip that notice.
        _persistence_propertyChange("definitionType", this.definitionType, definitionType);
        this.definitionType = definitionType;
    }
}
