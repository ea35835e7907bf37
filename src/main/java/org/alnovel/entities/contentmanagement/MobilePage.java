/*
 * JPA entity for a mobile page, stored in table mobile_pages and owned by one Configuration. It
 * keeps non-null inline content, a placement option stored by enum name and a one-character icon,
 * and takes its ordering from OrderableEntity. Its network is not stored but read through the
 * configuration, and it reports MOBILE_PAGES as its data translation type.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.OrderableEntity;
import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageShowInOption;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

@Entity
@Table(name = "mobile_pages")
public class MobilePage extends OrderableEntity {

    static final long serialVersionUID = -3747092625850379571L;

    /**
     * Annotated as the owning entity, and the join column is non-null, so a configuration must be
     * set before the page is saved; getNetwork also relies on it.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "configuration_id", nullable = false)
    private Configuration configuration;

    @Basic
    @Lob
    @Column(name = "content", nullable = false)
    private String content;

    /**
     * Stored by constant name and must not be null, so renaming a MobilePageShowInOption constant
     * breaks rows already saved.
     */
    @Basic
    @Column(name = "show_in", nullable = false)
    @Enumerated(EnumType.STRING)
    private MobilePageShowInOption showIn;

    /**
     * Column length 1 allows a single character only, and the value may not be null.
     */
    @Basic
    @Column(name = "icon", nullable = false, length = 1)
    private String icon;

    public Configuration getConfiguration() {
        return this.configuration;
    }

    public String getContent() {
        return this.content;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.MOBILE_PAGES;
    }

    public String getIcon() {
        return this.icon;
    }

    /**
     * Derived, not stored: it delegates to the configuration, so calling it while configuration is
     * still null throws NullPointerException.
     */
    @Override
    public Network getNetwork() {
        return this.configuration.getNetwork();
    }

    public MobilePageShowInOption getShowIn() {
        return this.showIn;
    }

    public void setConfiguration(final Configuration configuration) {
        this.configuration = configuration;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setShowIn(final MobilePageShowInOption showIn) {
        this.showIn = showIn;
    }

}
