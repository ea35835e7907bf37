package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.system.CustomImage;
import org.alnovel.model.system.images.ImageNature;

/**
 * An image attached to a user, stored in the CustomImage hierarchy under discriminator
 * USER_CUSTOM_IMAGE. The generic category accessors pass straight through to user, so category and
 * user are one and the same value.
 */
@Entity
@DiscriminatorValue(value = "USER_CUSTOM_IMAGE")
public class UserCustomImage extends CustomImage<User> {

    /**
     * user_id is nullable, so an image may exist without a user and getCategory then returns null.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    static final long serialVersionUID = -9188251077789973927L;

    @Override
    public User getCategory() {
        return getUser();
    }

    @Override
    public ImageNature getNature() {
        return ImageNature.USER_CUSTOM;
    }

    public User getUser() {
        return user;
    }

    @Override
    public void setCategory(final User category) {
        setUser(category);
    }

    public void setUser(final User user) {
        this.user = user;
    }

}
