/*
 * Stores a user display format, meaning a separator plus up to five profile fields, as columns
 * embedded in an owning entity's row. Each of the five positions has two columns: a
 * BasicProfileField enum name and a UserCustomField foreign key. setProfileFields spreads a list
 * across these columns. getProfileFields rebuilds a list from them and caches it in a
 * non-persisted field until the next set. All column reads and writes go through the
 * _persistence_get_/_persistence_set_ pairs, which run EclipseLink's fetch-group check and fire a
 * change event to the registered listener.
 */
package org.alnovel.entities.system;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import org.alnovel.entities.users.UserCustomField;
import org.alnovel.model.system.configurations.FormatSeparator;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.ObjectHelper;
import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.Link;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedRest;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.eclipse.persistence.sessions.Session;

/**
 * Embeddable, so these columns sit in the owner's table rather than in a table of their own. The
 * implemented EclipseLink interfaces let the persistence layer clone the value, track its changes
 * and restrict which attributes are loaded.
 */
@Embeddable
public class UserFormatConfiguration implements Cloneable, PersistenceWeaved, PersistenceObject, FetchGroupTracker,
        PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking, PersistenceWeavedRest {
    /**
     * Kept by enum constant name, so renaming a FormatSeparator constant leaves existing rows
     * unreadable.
     */
    @Basic
    @Column(name = "user_format_separator")
    @Enumerated(EnumType.STRING)
    private FormatSeparator separator;

    /**
     * First of five numbered basic slots; slot N pairs with customField N to describe position N
     * in the format.
     */
    @Basic
    @Column(name = "user_format_basic_field1")
    @Enumerated(EnumType.STRING)
    private BasicProfileField basicField1;

    @Basic
    @Column(name = "user_format_basic_field2")
    @Enumerated(EnumType.STRING)
    private BasicProfileField basicField2;

    @Basic
    @Column(name = "user_format_basic_field3")
    @Enumerated(EnumType.STRING)
    private BasicProfileField basicField3;

    @Basic
    @Column(name = "user_format_basic_field4")
    @Enumerated(EnumType.STRING)
    private BasicProfileField basicField4;

    @Basic
    @Column(name = "user_format_basic_field5")
    @Enumerated(EnumType.STRING)
    private BasicProfileField basicField5;

    /**
     * First of five numbered custom slots, each a many-to-one reference holding a UserCustomField
     * key for the position of the same number.
     */
    @ManyToOne
    @JoinColumn(name = "user_format_custom_field1")
    private UserCustomField customField1;

    @ManyToOne
    @JoinColumn(name = "user_format_custom_field2")
    private UserCustomField customField2;

    @ManyToOne
    @JoinColumn(name = "user_format_custom_field3")
    private UserCustomField customField3;

    @ManyToOne
    @JoinColumn(name = "user_format_custom_field4")
    private UserCustomField customField4;

    @ManyToOne
    @JoinColumn(name = "user_format_custom_field5")
    private UserCustomField customField5;

    // Transient fields
    @Transient
    private List<ProfileField> profileFields;

    static final long serialVersionUID = 2046835648398165638L;

    /**
     * Leaves every slot and the separator null; _persistence_new also uses this constructor to
     * create blank copies.
     */
    public UserFormatConfiguration() {
    }

    /**
     * Builds a one-field format: setProfileFields writes the single entry to position 1 and clears
     * positions 2 to 5, then the separator is set to COMMA.
     */
    public UserFormatConfiguration(final ProfileField profileField) {
        setProfileFields(Collections.singletonList(profileField));
        setSeparator(FormatSeparator.COMMA);
    }

    /**
     * Builds the list lazily from the columns and keeps it until setProfileFields clears it. The
     * returned ArrayList is that cached instance, so adding to it or removing from it changes what
     * later calls return but writes nothing to the columns; only setProfileFields does that.
     */
    public List<ProfileField> getProfileFields() {
        if (profileFields == null) {
            // Each position's basic column and custom column are combined through
            // ObjectHelper.defaultValue into one ProfileField per position, read through the
            // fetch-checked getters.
            final ProfileField[] allFields = { //
            ObjectHelper.defaultValue(_persistence_get_basicField1(), _persistence_get_customField1()),//
                    ObjectHelper.defaultValue(_persistence_get_basicField2(), _persistence_get_customField2()),//
                    ObjectHelper.defaultValue(_persistence_get_basicField3(), _persistence_get_customField3()),//
                    ObjectHelper.defaultValue(_persistence_get_basicField4(), _persistence_get_customField4()),//
                    ObjectHelper.defaultValue(_persistence_get_basicField5(), _persistence_get_customField5()) };
            profileFields = new ArrayList<ProfileField>();
            // Positions are read in order 1 to 5 and reading stops at the first empty one. For
            // example, if positions 1, 2 and 4 are filled but 3 is null, the list holds only
            // positions 1 and 2 and position 4 is dropped.
            for (final ProfileField field : allFields) {
                if (field == null) {
                    break;
                }
                profileFields.add(field);
            }
        }
        // When every position is empty the result is an empty list, not null.
        return profileFields;
    }

    public FormatSeparator getSeparator() {
        return _persistence_get_separator();
    }

    /**
     * Writes the first five entries to positions 1 to 5. Extra entries are ignored, and positions
     * past the list's end are set to null. A null or empty list clears all ten slot columns.
     */
    public void setProfileFields(final List<ProfileField> profileFields) {
        // For example, a list of size 2 fills field1 and field2, while field3 to field5 stay null
        // because the size is below 3, 4 and 5.
        final ProfileField field1 = profileFields == null || profileFields.isEmpty() ? null : profileFields.get(0);
        final ProfileField field2 = profileFields == null || profileFields.size() < 2 ? null : profileFields.get(1);
        final ProfileField field3 = profileFields == null || profileFields.size() < 3 ? null : profileFields.get(2);
        final ProfileField field4 = profileFields == null || profileFields.size() < 4 ? null : profileFields.get(3);
        final ProfileField field5 = profileFields == null || profileFields.size() < 5 ? null : profileFields.get(4);
        // Each entry is passed to ObjectHelper.ifType once with BasicProfileField for the basic
        // column and once with UserCustomField for the custom column of the same position. The
        // setters are used so the change listener sees every column change.
        _persistence_set_basicField1(ObjectHelper.ifType(field1, BasicProfileField.class));
        _persistence_set_basicField2(ObjectHelper.ifType(field2, BasicProfileField.class));
        _persistence_set_basicField3(ObjectHelper.ifType(field3, BasicProfileField.class));
        _persistence_set_basicField4(ObjectHelper.ifType(field4, BasicProfileField.class));
        _persistence_set_basicField5(ObjectHelper.ifType(field5, BasicProfileField.class));
        _persistence_set_customField1(ObjectHelper.ifType(field1, UserCustomField.class));
        _persistence_set_customField2(ObjectHelper.ifType(field2, UserCustomField.class));
        _persistence_set_customField3(ObjectHelper.ifType(field3, UserCustomField.class));
        _persistence_set_customField4(ObjectHelper.ifType(field4, UserCustomField.class));
        _persistence_set_customField5(ObjectHelper.ifType(field5, UserCustomField.class));
        // Dropping the cache makes the next getProfileFields rebuild from the columns just written
        // instead of returning a stale list.
        this.profileFields = null;
    }

    public void setSeparator(final FormatSeparator separator) {
        _persistence_set_separator(separator);
    }

    /**
     * Detaches a copy from the original's tracking state, so events on the copy do not reach the
     * original's listener and the copy carries no fetch group or session of its own.
     */
    public Object _persistence_post_clone() {
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        return this;
    }

    /**
     * Uses Object.clone, which copies every field reference, including the profileFields cache and
     * the tracking fields that _persistence_post_clone then clears.
     */
    @Override
    public Object _persistence_shallow_clone() {
        try {
            return super.clone();
        } catch (final Throwable e) {
            // Any Throwable from clone, such as CloneNotSupportedException, passes through rethrow
            // unchanged.
            throw rethrow(e);
        }
    }

    /**
     * Ignores source and returns a blank instance built by the no-arg constructor.
     */
    @Override
    public Object _persistence_new(final PersistenceObject source) {
    	final UserFormatConfiguration _persistence_new = new UserFormatConfiguration();
        return _persistence_new;
    }

    /**
     * Reads a field by attribute name directly. It skips the fetch-group check and the change
     * event that the _persistence_get_ methods apply.
     */
    @Override
    public Object _persistence_get(final String string) {
        if (string == "customField5") {
        	return this.customField5;
        }
         else if (string == "basicField4") {
        	return this.basicField4;
        }
         else if (string == "customField1") {
        	return this.customField1;
        }
         else if (string == "basicField5") {
        	return this.basicField5;
        }
         else if (string == "customField2") {
        	return this.customField2;
        }
         else if (string == "customField3") {
        	return this.customField3;
        }
         else if (string == "customField4") {
        	return this.customField4;
        }
         else if (string == "basicField1") {
        	return this.basicField1;
        }
         else if (string == "basicField2") {
        	return this.basicField2;
        }
         else if (string == "basicField3") {
        	return this.basicField3;
        }
         else if (string == "separator") {
        	return this.separator;
        }
        // Any other name, including profileFields, gives null.
        return null;
    }

    /**
     * Writes a field by attribute name without a fetch check or change event. A value of the wrong
     * type throws ClassCastException, and any other name is ignored.
     */
    @Override
    public void _persistence_set(final String string, final Object object) {
        if (string == "customField5") {
            this.customField5 = (org.alnovel.entities.users.UserCustomField)object;
        }
         else if (string == "basicField4") {
            this.basicField4 = (org.alnovel.model.users.users.BasicProfileField)object;
        }
         else if (string == "customField1") {
            this.customField1 = (org.alnovel.entities.users.UserCustomField)object;
        }
         else if (string == "basicField5") {
            this.basicField5 = (org.alnovel.model.users.users.BasicProfileField)object;
        }
         else if (string == "customField2") {
            this.customField2 = (org.alnovel.entities.users.UserCustomField)object;
        }
         else if (string == "customField3") {
            this.customField3 = (org.alnovel.entities.users.UserCustomField)object;
        }
         else if (string == "customField4") {
            this.customField4 = (org.alnovel.entities.users.UserCustomField)object;
        }
         else if (string == "basicField1") {
            this.basicField1 = (org.alnovel.model.users.users.BasicProfileField)object;
        }
         else if (string == "basicField2") {
            this.basicField2 = (org.alnovel.model.users.users.BasicProfileField)object;
        }
         else if (string == "basicField3") {
            this.basicField3 = (org.alnovel.model.users.users.BasicProfileField)object;
        }
         else if (string == "separator") {
            this.separator = (org.alnovel.model.system.configurations.FormatSeparator)object;
        }
    }

    /**
     * Every _persistence_get_ method follows this pattern: check that the attribute is fetched,
     * then return the raw field.
     */
    public UserCustomField _persistence_get_customField5() {
        _persistence_checkFetched("customField5");
        return customField5;
    }

    /**
     * Every _persistence_set_ method follows this order: fetch check, change event with the old
     * and new value, then assignment. The field still holds the old value while the listener runs.
     */
    public void _persistence_set_customField5(final UserCustomField customField5) {
        _persistence_checkFetchedForSet("customField5");
        _persistence_propertyChange("customField5", this.customField5, customField5);
        this.customField5 = customField5;
    }

    public BasicProfileField _persistence_get_basicField4() {
        _persistence_checkFetched("basicField4");
        return basicField4;
    }

    public void _persistence_set_basicField4(final BasicProfileField basicField4) {
        _persistence_checkFetchedForSet("basicField4");
        _persistence_propertyChange("basicField4", this.basicField4, basicField4);
        this.basicField4 = basicField4;
    }

    public UserCustomField _persistence_get_customField1() {
        _persistence_checkFetched("customField1");
        return customField1;
    }

    public void _persistence_set_customField1(final UserCustomField customField1) {
        _persistence_checkFetchedForSet("customField1");
        _persistence_propertyChange("customField1", this.customField1, customField1);
        this.customField1 = customField1;
    }

    public BasicProfileField _persistence_get_basicField5() {
        _persistence_checkFetched("basicField5");
        return basicField5;
    }

    public void _persistence_set_basicField5(final BasicProfileField basicField5) {
        _persistence_checkFetchedForSet("basicField5");
        _persistence_propertyChange("basicField5", this.basicField5, basicField5);
        this.basicField5 = basicField5;
    }

    public UserCustomField _persistence_get_customField2() {
        _persistence_checkFetched("customField2");
        return customField2;
    }

    public void _persistence_set_customField2(final UserCustomField customField2) {
        _persistence_checkFetchedForSet("customField2");
        _persistence_propertyChange("customField2", this.customField2, customField2);
        this.customField2 = customField2;
    }

    public UserCustomField _persistence_get_customField3() {
        _persistence_checkFetched("customField3");
        return customField3;
    }

    public void _persistence_set_customField3(final UserCustomField customField3) {
        _persistence_checkFetchedForSet("customField3");
        _persistence_propertyChange("customField3", this.customField3, customField3);
        this.customField3 = customField3;
    }

    public UserCustomField _persistence_get_customField4() {
        _persistence_checkFetched("customField4");
        return customField4;
    }

    public void _persistence_set_customField4(final UserCustomField customField4) {
        _persistence_checkFetchedForSet("customField4");
        _persistence_propertyChange("customField4", this.customField4, customField4);
        this.customField4 = customField4;
    }

    public BasicProfileField _persistence_get_basicField1() {
        _persistence_checkFetched("basicField1");
        return basicField1;
    }

    public void _persistence_set_basicField1(final BasicProfileField basicField1) {
        _persistence_checkFetchedForSet("basicField1");
        _persistence_propertyChange("basicField1", this.basicField1, basicField1);
        this.basicField1 = basicField1;
    }

    public BasicProfileField _persistence_get_basicField2() {
        _persistence_checkFetched("basicField2");
        return basicField2;
    }

    public void _persistence_set_basicField2(final BasicProfileField basicField2) {
        _persistence_checkFetchedForSet("basicField2");
        _persistence_propertyChange("basicField2", this.basicField2, basicField2);
        this.basicField2 = basicField2;
    }

    public BasicProfileField _persistence_get_basicField3() {
        _persistence_checkFetched("basicField3");
        return basicField3;
    }

    public void _persistence_set_basicField3(final BasicProfileField basicField3) {
        _persistence_checkFetchedForSet("basicField3");
        _persistence_propertyChange("basicField3", this.basicField3, basicField3);
        this.basicField3 = basicField3;
    }

    public FormatSeparator _persistence_get_separator() {
        _persistence_checkFetched("separator");
        return separator;
    }

    public void _persistence_set_separator(final FormatSeparator separator) {
        _persistence_checkFetchedForSet("separator");
        _persistence_propertyChange("separator", this.separator, separator);
        this.separator = separator;
    }

    /**
     * Receives the change events. It is Java-transient, so a serialized copy arrives with no
     * listener and fires no events until one is set again.
     */
    protected transient PropertyChangeListener _persistence_listener;

    @Override
    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }

    @Override
    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
        this._persistence_listener = listener;
    }

    /**
     * The listener is read once into a local, so the null check and the call act on the same
     * reference.
     */
    public void _persistence_propertyChange(String property, Object oldValue, Object newValue) {
        Object listener = _persistence_listener;
        // Values are compared by identity. A setter called with the same reference fires nothing,
        // while equal but distinct objects still fire an event.
        if ((listener != null) && (oldValue != newValue)) {
            ((PropertyChangeListener)listener).propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
        }
    }

    /**
     * Java-transient, so the session is lost on serialization.
     */
    protected transient Session _persistence_session;

    @Override
    public Session _persistence_getSession() {
        return this._persistence_session;
    }

    @Override
    public void _persistence_setSession(Session session) {
        this._persistence_session = session;
    }

    /**
     * Unlike the neighbouring tracking fields, this one is not Java-transient, only excluded from
     * persistence and XML binding. A fetch group therefore survives Java serialization.
     */
    @Transient
    @XmlTransient
    protected FetchGroup _persistence_fetchGroup;

    protected transient boolean _persistence_shouldRefreshFetchGroup;

    /**
     * Relationship, href and link fields belong to EclipseLink's REST support; here they are only
     * stored and returned.
     */
    protected transient List _persistence_relationshipInfo;

    protected transient Link _persistence_href;

    protected transient ItemLinks _persistence_links;

    @Override
    public FetchGroup _persistence_getFetchGroup() {
        return this._persistence_fetchGroup;
    }

    @Override
    public void _persistence_setFetchGroup(FetchGroup fetchGroup) {
        this._persistence_fetchGroup = fetchGroup;
    }

    @Override
    public boolean _persistence_shouldRefreshFetchGroup() {
        return this._persistence_shouldRefreshFetchGroup;
    }

    @Override
    public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup) {
        this._persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }

    @Override
    public void _persistence_resetFetchGroup() {
    }

    /**
     * With no fetch group every attribute counts as fetched; otherwise the attribute must be
     * listed in the group.
     */
    @Override
    public boolean _persistence_isAttributeFetched(String attribute) {
        return _persistence_fetchGroup == null || _persistence_fetchGroup.containsAttributeInternal(attribute);
    }

    /**
     * An unfetched attribute is handed to EntityManagerImpl.processUnfetchedAttribute before the
     * getter reads the field.
     */
    public void _persistence_checkFetched(String attribute){
        if(! _persistence_isAttributeFetched(attribute)){
            EntityManagerImpl.processUnfetchedAttribute((FetchGroupTracker)this, attribute);
        }
    }

    /**
     * The write-side counterpart: an unfetched attribute goes to processUnfetchedAttributeForSet
     * before the setter fires its event.
     */
    public void _persistence_checkFetchedForSet(String attribute){
        if(! _persistence_isAttributeFetched(attribute)){
            EntityManagerImpl.processUnfetchedAttributeForSet((FetchGroupTracker)this, attribute);
        }
    }

    @Override
    public List _persistence_getRelationships() {
        return this._persistence_relationshipInfo;
    }

    @Override
    public void _persistence_setRelationships(List relationships) {
        this._persistence_relationshipInfo = relationships;
    }

    @Override
    public Link _persistence_getHref() {
        return this._persistence_href;
    }

    @Override
    public void _persistence_setHref(Link href) {
        this._persistence_href = href;
    }

    @Override
    public ItemLinks _persistence_getLinks() {
        return this._persistence_links;
    }

    @Override
    public void _persistence_setLinks(ItemLinks links) {
        this._persistence_links = links;
    }
    /**
     * T is inferred as RuntimeException at the call site and the cast is unchecked, so any
     * throwable, checked ones included, propagates as is. The RuntimeException return type lets
     * callers write throw rethrow(e), so the calling method has no path that falls through without
     * returning.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // Throws any throwable without declaring it as a checked exception
        throw (T)t;
    }
}
