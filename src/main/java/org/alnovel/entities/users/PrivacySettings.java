/*
 * Holds one user's privacy choices: whether privacy control is switched on and which privacy
 * controls are selected, linked through a join table. The network is not stored but read through
 * the user.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;

/**
 * The privacy settings of a user
 */
@Entity
@Table(name = "privacy_settings")
public class PrivacySettings extends NetworkedEntity {

    private static final long serialVersionUID = 3246319632721930149L;

    /**
     * Non-null column held in a primitive, so a new instance persists false unless set.
     */
    @Basic
    @Column(name = "enable_privacy_control", nullable = false)
    private boolean enablePrivacyControl;

    /**
     * Owning side of the privacy_settings_privacy_controls join table; it starts empty, and the
     * setter stores the given set itself.
     */
    @ManyToMany
    @JoinTable(name = "privacy_settings_privacy_controls", joinColumns = @JoinColumn(name = "privacy_settings_id"), inverseJoinColumns = @JoinColumn(name = "privacy_control_id"))
    private Set<PrivacyControl> privacyControls = new HashSet<PrivacyControl>();

    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    public boolean isEnablePrivacyControl() {
        return enablePrivacyControl;
    }

    public Set<PrivacyControl> getPrivacyControls() {
        return privacyControls;
    }

    public User getUser() {
        return user;
    }

    public void setEnablePrivacyControl(final boolean enablePrivacyControl) {
        this.enablePrivacyControl = enablePrivacyControl;
    }

    public void setPrivacyControls(final Set<PrivacyControl> privacyControls) {
        this.privacyControls = privacyControls;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    @Override
    public Network getNetwork() {
        // Requires the user to be set; otherwise getUser() returns null and this throws
        // NullPointerException.
        return getUser().getNetwork();
    }
}
