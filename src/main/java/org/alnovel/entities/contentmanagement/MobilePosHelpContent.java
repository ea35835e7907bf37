/*
 * Help content entity for mobile point of sale, stored in the BaseHelpContent hierarchy under
 * discriminator MOBILE_POS_HELP, reporting StaticContentNature.MOBILE_POS_HELP and adding no
 * fields.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

@Entity
@DiscriminatorValue("MOBILE_POS_HELP")
public class MobilePosHelpContent extends BaseHelpContent {

    static final long serialVersionUID = 6778463646407180974L;

    @Override
    public StaticContentNature getNature() {
        return StaticContentNature.MOBILE_POS_HELP;
    }

}
