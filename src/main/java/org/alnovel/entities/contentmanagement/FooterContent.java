/*
 * Section content stored under the FOOTER discriminator, adding a flag for whether the footer is
 * themed.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

@Entity
@DiscriminatorValue("FOOTER")
public class FooterContent extends BaseSectionContent {

    static final long serialVersionUID = 55699732156854147L;

    /**
     * New footers start themed; as a Boolean it can still be null when the column holds null.
     */
    @Basic
    @Column(name = "themed")
    private Boolean themed = true;

    @Override
    public StaticContentNature getNature() {
        return StaticContentNature.FOOTER;
    }

    public Boolean getThemed() {
        return themed;
    }

    public void setThemed(Boolean themed) {
        this.themed = themed;
    }

}
