/*
 * Section content entity for the pay footer, stored under discriminator PAY_FOOTER with nature
 * PAY_FOOTER, adding one themed flag to BaseSectionContent.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

@Entity
@DiscriminatorValue("PAY_FOOTER")
public class PayFooterContent extends BaseSectionContent {

    static final long serialVersionUID = -3503698176940236459L;

    /**
     * New instances start as true; being a Boolean on a nullable column, it can still be set and
     * saved as null, so readers should not unbox it blindly.
     */
    @Basic
    @Column(name = "themed")
    private Boolean themed = true;

    @Override
    public StaticContentNature getNature() {
        return StaticContentNature.PAY_FOOTER;
    }

    public Boolean getThemed() {
        return this.themed;
    }

    public void setThemed(final Boolean themed) {
        this.themed = themed;
    }

}
