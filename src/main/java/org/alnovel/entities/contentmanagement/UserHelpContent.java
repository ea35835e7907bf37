/*
 * Help content of user-help nature, stored under discriminator USER_HELP. It adds no fields and
 * only reports its fixed nature.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

/**
 * Entity that implements a static content for user help
 */
@Entity
@DiscriminatorValue("USER_HELP")
public class UserHelpContent extends BaseHelpContent {

    static final long serialVersionUID = -6812664977933707435L;

    @Override
    public StaticContentNature getNature() {
        return StaticContentNature.USER_HELP;
    }
}
