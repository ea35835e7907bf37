/*
 * Reference subtype with no fields of its own, stored under discriminator GENERAL.
 */
package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("GENERAL")
public class GeneralReference extends Reference {

    static final long serialVersionUID = 5892976822493185638L;

}
