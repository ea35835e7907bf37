/*
 * Persists a theme owned by a configuration: its type, descriptive text, a map of definition
 * values stored as rows keyed by definition name, free-text advanced definitions and custom style,
 * and its images. Four lists hold the configurations that point back to this theme in the users,
 * guests, mobile and pay roles, each ordered by name and owned by the Configuration side. Images
 * cascade with the theme, so persisting or removing a theme does the same to its images. The
 * network is not stored here but read through the configuration, and basedOnId lives only in
 * memory.
 */
package org.alnovel.entities.contentmanagement;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.MapKeyColumn;
import javax.persistence.MapKeyEnumerated;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.themes.ThemeDefinition;
import org.alnovel.model.contentmanagement.themes.ThemeType;

/**
 * Entity for managing themes
 */
@Entity
@Cacheable
@Table(name = "themes")
@SuppressWarnings("serial")
public class Theme extends NamedEntity {

    // Not persisted
    @Transient
    private Long basedOnId;

    // Properties
    @Basic
    @Column(name = "type", nullable = false, insertable = true, updatable = false)
    @Enumerated(EnumType.STRING)
    private ThemeType type = ThemeType.MAIN_WEB;

    @Basic
    @Lob
    @Column(name = "description")
    private String description;

    /**
     * Required owner, fixed at insert because the column is not updatable, so calling
     * setConfiguration on an already saved theme does not move it in the database.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "configuration_id", nullable = false, updatable = false)
    private Configuration configuration;

    @Basic
    @Column(name = "author")
    private String author;

    @Basic
    @Column(name = "file_name")
    private String fileName;

    /**
     * Must be set before every save because the column is not nullable; getLastModifiedInMillis
     * exposes it as text.
     */
    @Basic
    @Column(name = "last_modified", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastModified;

    /**
     * Map with values for the theme definitions
     */
    @ElementCollection
    @CollectionTable(name = "theme_definitions", joinColumns = @JoinColumn(name = "theme_id"))
    @MapKeyEnumerated(EnumType.STRING)
    @MapKeyColumn(name = "definition", nullable = false)
    @Column(name = "value")
    private Map<ThemeDefinition, String> definitions = new HashMap<ThemeDefinition, String>();

    /**
     * Advanced theme definitions
     */
    @Basic
    @Lob
    @Column(name = "advanced_definitions")
    private String advancedDefinitions;

    /**
     * Custom CSS style
     */
    @Basic
    @Lob
    @Column(name = "custom_style")
    private String customStyle;

    /**
     * The four configuration lists are inverse sides mapped by theme fields on Configuration, so
     * adding or removing entries here alone does not change which theme a configuration uses.
     */
    @OneToMany(mappedBy = "usersTheme")
    @OrderBy("name")
    private List<Configuration> userConfigurations = new ArrayList<Configuration>();

    @OneToMany(mappedBy = "guestsTheme")
    @OrderBy("name")
    private List<Configuration> guestConfigurations = new ArrayList<Configuration>();

    @OneToMany(mappedBy = "mobileTheme")
    @OrderBy("name")
    private List<Configuration> mobileConfigurations = new ArrayList<Configuration>();

    @OneToMany(mappedBy = "payTheme")
    @OrderBy("name")
    private List<Configuration> payConfigurations = new ArrayList<Configuration>();

    /**
     * These are the theme images
     */
    @OneToMany(mappedBy = "theme", cascade = CascadeType.ALL)
    private Set<ThemeImage> images = new HashSet<ThemeImage>();

    // ------------------
    // Accessors
    // ------------------

    public String getAdvancedDefinitions() {
        return advancedDefinitions;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Held only in memory because the field is transient, so the value is gone once the theme is
     * reloaded from the database.
     */
    public Long getBasedOnId() {
        return basedOnId;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getCustomStyle() {
        return customStyle;
    }

    /**
     * Returns the definitions as a map
     */
    public Map<ThemeDefinition, String> getDefinitions() {
        // Returns the field itself, not a copy, so callers that change this map change what is
        // persisted for the theme.
        return definitions;
    }

    public String getDescription() {
        return description;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Returns the configurations where this theme is used for guests
     */
    public List<Configuration> getGuestConfigurations() {
        return guestConfigurations;
    }

    /**
     * Returns the images that are defined for this theme
     */
    public Set<ThemeImage> getImages() {
        return images;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public String getLastModifiedInMillis() {
        // Gives the timestamp as epoch milliseconds in decimal text, for example a date 1.5
        // seconds after the epoch yields "1500"; a null date yields null instead of throwing.
        return lastModified == null ? null : String.valueOf(lastModified.getTime());
    }

    /**
     * Returns the configurations where this theme is used for mobile
     */
    public List<Configuration> getMobileConfigurations() {
        return mobileConfigurations;
    }

    @Override
    public Network getNetwork() {
        // Delegates to the owning configuration, so it throws a NullPointerException on a theme
        // whose configuration has not been set yet.
        return configuration.getNetwork();
    }

    public List<Configuration> getPayConfigurations() {
        return payConfigurations;
    }

    public ThemeType getType() {
        return type;
    }

    /**
     * Returns the configurations were this theme is used
     */
    public List<Configuration> getUserConfigurations() {
        return userConfigurations;
    }

    public void setAdvancedDefinitions(final String advancedDefinitions) {
        this.advancedDefinitions = advancedDefinitions;
    }

    public void setAuthor(final String author) {
        this.author = author;
    }

    public void setBasedOnId(final Long basedOnId) {
        this.basedOnId = basedOnId;
    }

    public void setConfiguration(final Configuration configuration) {
        this.configuration = configuration;
    }

    public void setCustomStyle(final String customStyle) {
        this.customStyle = customStyle;
    }

    /**
     * Sets the definitions as a map
     */
    public void setDefinitions(final Map<ThemeDefinition, String> definitions) {
        // Replaces the whole map reference; on the next save the stored definition rows follow the
        // new map.
        this.definitions = definitions;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public void setGuestConfigurations(final List<Configuration> guestConfigurations) {
        this.guestConfigurations = guestConfigurations;
    }

    /**
     * Sets the images
     */
    public void setImages(final Set<ThemeImage> images) {
        // Replaces the set, but ThemeImage owns the theme_id column, so each image also needs its
        // theme set for the link to be stored.
        this.images = images;
    }

    public void setLastModified(final Date lastModified) {
        this.lastModified = lastModified;
    }

    public void setMobileConfigurations(final List<Configuration> mobileConfigurations) {
        this.mobileConfigurations = mobileConfigurations;
    }

    public void setPayConfigurations(final List<Configuration> payConfigurations) {
        this.payConfigurations = payConfigurations;
    }

    public void setType(final ThemeType type) {
        // The type column is not updatable, so a change made here after the first save is not
        // written to the database.
        this.type = type;
    }

    public void setUserConfigurations(final List<Configuration> userConfigurations) {
        this.userConfigurations = userConfigurations;
    }

}
