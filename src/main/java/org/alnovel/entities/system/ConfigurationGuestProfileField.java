/*
 * Entity in configurations_guest_profile_fields that links a configuration to a profile field. Its
 * boolean flags mark where that field is used for guests: ad and user filters and keywords, map
 * filter and result, user list and visibility. The field itself lives in one of two columns, an
 * enum basic field or a reference to a user custom field. getProfileField and setProfileField
 * expose these two columns as a single ProfileField. The network comes from the owning
 * configuration.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.ObjectHelper;

/**
 * Defines, per configuration, where profile fields are used for guests
 */
@Entity
@Table(name = "configurations_guest_profile_fields")
public class ConfigurationGuestProfileField extends BaseEntity {

    private static final long serialVersionUID = 2113252608354369881L;

    /**
     * Each flag has a non-null column, so a new row stores false for any flag that is not set.
     */
    @Basic
    @Column(name = "ad_filter", nullable = false)
    private boolean adFilter;

    @Basic
    @Column(name = "ad_keywords", nullable = false)
    private boolean adKeywords;

    /**
     * Stored by enum name, so renaming a BasicProfileField constant breaks existing rows.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "basic_field")
    private BasicProfileField basicField;

    /**
     * Owning configuration; getNetwork reads through it.
     */
    @ManyToOne
    @JoinColumn(name = "configuration_id")
    private Configuration configuration;

    /**
     * Custom field reference through custom_field_id; it sits beside basicField, and
     * setProfileField writes both.
     */
    @ManyToOne
    @JoinColumn(name = "custom_field_id")
    private UserCustomField customField;

    @Basic
    @Column(name = "map_filter", nullable = false)
    private boolean mapFilter;

    @Basic
    @Column(name = "map_result", nullable = false)
    private boolean mapResult;

    @Basic
    @Column(name = "user_filter", nullable = false)
    private boolean userFilter;

    @Basic
    @Column(name = "user_keywords", nullable = false)
    private boolean userKeywords;

    @Basic
    @Column(name = "user_list", nullable = false)
    private boolean userList;

    @Basic
    @Column(name = "visible", nullable = false)
    private boolean visible;

    public boolean isAdFilter() {
        return adFilter;
    }

    public boolean isAdKeywords() {
        return adKeywords;
    }

    public BasicProfileField getBasicField() {
        return basicField;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public UserCustomField getCustomField() {
        return customField;
    }

    public boolean isMapFilter() {
        return mapFilter;
    }

    public boolean isMapResult() {
        return mapResult;
    }

    public boolean isUserFilter() {
        return userFilter;
    }

    public boolean isUserKeywords() {
        return userKeywords;
    }

    public boolean isUserList() {
        return userList;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAdFilter(final boolean adFilter) {
        this.adFilter = adFilter;
    }

    public void setAdKeywords(final boolean adKeywords) {
        this.adKeywords = adKeywords;
    }

    public void setBasicField(final BasicProfileField basicField) {
        this.basicField = basicField;
    }

    public void setConfiguration(final Configuration configuration) {
        this.configuration = configuration;
    }

    public void setCustomField(final UserCustomField customField) {
        this.customField = customField;
    }

    public void setMapFilter(final boolean mapFilter) {
        this.mapFilter = mapFilter;
    }

    public void setMapResult(final boolean mapResult) {
        this.mapResult = mapResult;
    }

    public void setUserFilter(final boolean userFilter) {
        this.userFilter = userFilter;
    }

    public void setUserKeywords(final boolean userKeywords) {
        this.userKeywords = userKeywords;
    }

    public void setUserList(final boolean userList) {
        this.userList = userList;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    /**
     * Taken from the owning configuration; throws NullPointerException while configuration is
     * unset.
     */
    @Override
    public Network getNetwork() {
        return getConfiguration().getNetwork();
    }

    /**
     * Returns the field, either a basic profile field or a custom one
     */
    public ProfileField getProfileField() {
        // Combines the two columns through ObjectHelper.defaultValue, with the basic field passed
        // first and the custom field second; no other state takes part.
        return ObjectHelper.defaultValue(getBasicField(), getCustomField());
    }

    /**
     * Sets the field, either a basic profile field or a custom one
     */
    public void setProfileField(final ProfileField profileField) {
        // Both setters run on every call with the same argument, each filtered by
        // ObjectHelper.ifType for its own class. Neither column keeps its earlier value; each
        // takes what ifType yields for its class.
        setBasicField(ObjectHelper.ifType(profileField, BasicProfileField.class));
        setCustomField(ObjectHelper.ifType(profileField, UserCustomField.class));
    }
}
