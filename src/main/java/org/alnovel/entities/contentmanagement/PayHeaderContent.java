/*
 * Section content entity for the pay header, stored under discriminator PAY_HEADER, reporting
 * StaticContentNature.PAY_HEADER and adding no fields of its own.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

@Entity
@DiscriminatorValue("PAY_HEADER")
public class PayHeaderContent extends BaseSectionContent {

    static final long serialVersionUID = -1907001445769212293L;

    @Override
    public StaticContentNature getNature() {
        return StaticContentNature.PAY_HEADER;
    }

}
