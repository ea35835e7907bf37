/*
 * Maps a static document tied to one user, stored under discriminator USER. Three independent
 * flags decide whether members and brokers can see it and whether brokers can manage it. All flags
 * start false, so a new document is hidden from both groups and not broker-manageable until they
 * are set.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.users.User;
import org.alnovel.model.contentmanagement.documents.DocumentNature;

@Entity
@DiscriminatorValue("USER")
public class UserDocument extends StaticDocument {

    static final long serialVersionUID = 3880594885031468775L;

    /**
     * With updatable = false, user_id is fixed once the row is inserted, and later setUser calls
     * are not written.
     */
    @ManyToOne
    @JoinColumn(name = "user_id", updatable = false)
    private User user;

    @Basic
    @Column(name = "member_visible")
    private boolean memberVisible = false;

    @Basic
    @Column(name = "broker_visible")
    private boolean brokerVisible = false;

    /**
     * Kept apart from brokerVisible, and nothing here makes one flag imply the other.
     */
    @Basic
    @Column(name = "broker_manageable")
    private boolean brokerManageable = false;

    /**
     * Always USER, matching the discriminator value above.
     */
    @Override
    public DocumentNature getNature() {
        return DocumentNature.USER;
    }

    public User getUser() {
        return user;
    }

    public boolean isBrokerManageable() {
        return brokerManageable;
    }

    public boolean isBrokerVisible() {
        return brokerVisible;
    }

    public boolean isMemberVisible() {
        return memberVisible;
    }

    public void setBrokerManageable(final boolean brokerManageable) {
        this.brokerManageable = brokerManageable;
    }

    public void setBrokerVisible(final boolean brokerVisible) {
        this.brokerVisible = brokerVisible;
    }

    public void setMemberVisible(final boolean memberVisible) {
        this.memberVisible = memberVisible;
    }

    public void setUser(final User user) {
        this.user = user;
    }

}
