/*
 * Menu item stored under the FLOATING_PAGE discriminator, whose only own behaviour is to report
 * the floating-page menu entry nature.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.contentmanagement.contentitems.MenuEntryNature;

@Entity
@DiscriminatorValue("FLOATING_PAGE")
public class FloatingPage extends MenuItem {

    static final long serialVersionUID = -1603052727293254964L;

    @Override
    public MenuEntryNature getNature() {
        return MenuEntryNature.FLOATING_PAGE;
    }

}
