package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The actions a product allows over access clients of managed users
 */
@Entity
@DiscriminatorValue("USER")
public class ProductUserAccessClient extends ProductAccessClient {

    /**
     * Adds no columns. These rows are told apart from other access client rows by discriminator
     * "USER".
     */
    private static final long serialVersionUID = 8055280974590437027L;
}
