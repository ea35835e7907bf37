/*
 * Abstract imported file that ties all its lines to one User through the nullable user_id foreign
 * key. Concrete subclasses such as UserPaymentImportedFile supply the discriminator value and the
 * import type.
 */
package org.alnovel.entities.system;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.users.User;

/**
 * An imported file whose lines belong to a single user
 */
@Entity
public abstract class UserSpecificImportedFile extends ImportedFile {

    private static final long serialVersionUID = -4903663279771268413L;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }
}
