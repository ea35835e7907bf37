/*
 * Describes a user import file by adding a target user group and an activation-email flag to the
 * shared ImportedFile record. The USER discriminator places its rows alongside other import kinds
 * in one inheritance hierarchy. getImportType always reports USERS_IMPORT. Field access follows
 * the same fetch-check and change-event pattern, delegating unknown attribute names to the
 * superclass.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.users.UserGroup;
import org.alnovel.model.system.imports.ImportType;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Rows with discriminator USER are loaded as this class.
 */
@Entity
@DiscriminatorValue("USER")
public class UserImportedFile extends ImportedFile implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {
    /**
     * group_id foreign key to the UserGroup that the import is tied to.
     */
    @ManyToOne
    @JoinColumn(name = "group_id")
    private UserGroup group;

    @Basic
    @Column(name = "send_activation_email")
    private boolean sendActivationEmail;

    static final long serialVersionUID = 7840449789337526492L;

    public UserGroup getGroup() {
        return _persistence_get_group();
    }

    /**
     * Fixed per subclass; the value does not depend on any stored column.
     */
    @Override
    public ImportType getImportType() {
        return ImportType.USERS_IMPORT;
    }

    public boolean isSendActivationEmail() {
        return _persistence_get_sendActivationEmail();
    }

    public void setGroup(final UserGroup group) {
        _persistence_set_group(group);
    }

    public void setSendActivationEmail(final boolean sendActivationEmail) {
        _persistence_set_sendActivationEmail(sendActivationEmail);
    }

    /**
     * Runs the superclass clean-up first, then also clears _persistence_primaryKey along with the
     * tracking fields.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    @Override
    public Object _persistence_new(final PersistenceObject source) {
    	final UserImportedFile _persistence_new = new UserImportedFile();
        return _persistence_new;
    }

    /**
     * Handles only this class's two attributes and passes every other name to the superclass. The
     * boolean comes back boxed as a Boolean.
     */
    @Override
    public Object _persistence_get(final String string) {
        Object result = null;
        if (string == "sendActivationEmail") {
        	return this.sendActivationEmail;
        }
         else if (string == "group") {
        	return this.group;
        }
        else {
        	result = super._persistence_get(string);
        }
        return result;
    }

    @Override
    public void _persistence_set(final String string, final Object object) {
        // The value is cast to Boolean and unboxed, so passing null for sendActivationEmail throws
        // NullPointerException.
        if (string == "sendActivationEmail") {
            this.sendActivationEmail = (Boolean)object;
        }
         else if (string == "group") {
            this.group = (org.alnovel.entities.users.UserGroup)object;
        }
        else {
        	super._persistence_set(string, object);
        }
    }

    public boolean _persistence_get_sendActivationEmail() {
        _persistence_checkFetched("sendActivationEmail");
        return sendActivationEmail;
    }

    public void _persistence_set_sendActivationEmail(final boolean sendActivationEmail) {
        _persistence_checkFetchedForSet("sendActivationEmail");
        // Both values are boxed because the change helper takes Object arguments.
        _persistence_propertyChange("sendActivationEmail", new Boolean(this.sendActivationEmail), new Boolean(sendActivationEmail));
        this.sendActivationEmail = sendActivationEmail;
    }

    public UserGroup _persistence_get_group() {
        _persistence_checkFetched("group");
        return group;
    }

    public void _persistence_set_group(final UserGroup group) {
        _persistence_checkFetchedForSet("group");
        _persistence_propertyChange("group", this.group, group);
        this.group = group;
    }
}
