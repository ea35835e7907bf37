/*
 * Section content stored under the HEADER discriminator; it adds no fields of its own and only
 * reports the header static content nature.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

@Entity
@DiscriminatorValue("HEADER")
public class HeaderContent extends BaseSectionContent {

    static final long serialVersionUID = -5583427891274495244L;

    @Override
    public StaticContentNature getNature() {
        return StaticContentNature.HEADER;
    }

}
