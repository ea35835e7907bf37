package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The access a product gives to system records of a type
 */
@Entity
@DiscriminatorValue("SYSTEM")
public class ProductSystemRecordType extends ProductRecordType {

    /**
     * Adds no columns. These rows differ from own record type rows only by discriminator "SYSTEM".
     */
    private static final long serialVersionUID = 3668077861021713315L;
}
