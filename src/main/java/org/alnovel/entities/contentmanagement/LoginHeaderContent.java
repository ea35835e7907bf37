/*
 * Section content stored under the LOGIN_HEADER discriminator; it adds no fields of its own and
 * only reports the login-header static content nature.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

@Entity
@DiscriminatorValue("LOGIN_HEADER")
public class LoginHeaderContent extends BaseSectionContent {

    static final long serialVersionUID = 538845523572996624L;

    @Override
    public StaticContentNature getNature() {
        return StaticContentNature.LOGIN_HEADER;
    }

}
