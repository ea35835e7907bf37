/*
 * Home content stored under the GUEST_HOME discriminator; it declares no fields of its own and
 * only reports the guest home static content nature.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

@Entity
@DiscriminatorValue("GUEST_HOME")
public class GuestHomeContent extends BaseHomeContent {

    static final long serialVersionUID = 5329726697429369813L;

    @Override
    public StaticContentNature getNature() {
        return StaticContentNature.GUEST_HOME;
    }

}
