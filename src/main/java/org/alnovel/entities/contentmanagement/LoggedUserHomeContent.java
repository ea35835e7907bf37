/*
 * Home content stored under the LOGGED_USER_HOME discriminator; it declares no fields of its own
 * and only reports the logged-user home static content nature.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

@Entity
@DiscriminatorValue("LOGGED_USER_HOME")
public class LoggedUserHomeContent extends BaseHomeContent {

    static final long serialVersionUID = -313603689006563738L;

    @Override
    public StaticContentNature getNature() {
        return StaticContentNature.LOGGED_USER_HOME;
    }

}
