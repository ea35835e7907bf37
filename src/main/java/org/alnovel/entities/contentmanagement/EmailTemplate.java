/*
 * Stores section content under the "EMAIL_TEMPLATE" discriminator. Its only behaviour is reporting
 * the email template nature; the other state and behaviour come from BaseSectionContent.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

@Entity
@DiscriminatorValue("EMAIL_TEMPLATE")
public class EmailTemplate extends BaseSectionContent {

    static final long serialVersionUID = -2112227288155508206L;

    @Override
    public StaticContentNature getNature() {
        return StaticContentNature.EMAIL_TEMPLATE;
    }
}
