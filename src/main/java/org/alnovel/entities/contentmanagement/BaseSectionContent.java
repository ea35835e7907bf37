package org.alnovel.entities.contentmanagement;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;

/**
 * A static content that is a section of the pages, such as a header or a footer
 */
@Entity
public abstract class BaseSectionContent extends BaseStaticContent {

    private static final long serialVersionUID = -6944639467923123989L;

    /**
     * Primitive with a not-null column, so a new section starts as not customized (false).
     */
    @Basic
    @Column(name = "customized", nullable = false)
    private boolean customized;

    @Override
    public boolean isCustomized() {
        return customized;
    }

    public void setCustomized(final boolean customized) {
        this.customized = customized;
    }
}
