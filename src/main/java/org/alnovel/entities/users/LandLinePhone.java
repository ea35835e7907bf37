/*
 * Phone subtype of nature LANDLINE, stored under that discriminator. It adds only an extension
 * column, which carries no not-null constraint.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.users.phones.PhoneNature;

@Entity
@DiscriminatorValue("LANDLINE")
public class LandLinePhone extends Phone {

    static final long         serialVersionUID = -7755730706796102432L;

    @Basic
    @Column(name = "extension")
    private String            extension;

    public String getExtension() {
        return extension;
    }

    @Override
    public PhoneNature getNature() {
        return PhoneNature.LANDLINE;
    }

    public void setExtension(final String extension) {
        this.extension = extension;
    }

}
