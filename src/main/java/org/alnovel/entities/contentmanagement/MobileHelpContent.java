/*
 * Help content entity for mobile, stored in the BaseHelpContent hierarchy under discriminator
 * MOBILE_HELP, reporting StaticContentNature.MOBILE_HELP and adding no fields of its own.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

@Entity
@DiscriminatorValue("MOBILE_HELP")
public class MobileHelpContent extends BaseHelpContent {

    static final long serialVersionUID = 1066084896355275632L;

    @Override
    public StaticContentNature getNature() {
        return StaticContentNature.MOBILE_HELP;
    }

}
