/*
 * Section content stored under the LOGIN_FOOTER discriminator; it adds no fields of its own and
 * only reports the login-footer static content nature.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

@Entity
@DiscriminatorValue("LOGIN_FOOTER")
public class LoginFooterContent extends BaseSectionContent {

    static final long serialVersionUID = 6325644745942290892L;

    @Override
    public StaticContentNature getNature() {
        return StaticContentNature.LOGIN_FOOTER;
    }

}
