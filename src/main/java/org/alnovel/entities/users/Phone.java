/*
 * Maps one phone of a user to a row in the shared phones table, where the subclass column picks
 * the concrete Java type and is also read back as the nature. Raw and normalized numbers are kept
 * side by side, the network comes from the owning user, and every phone logs under one type.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.users.phones.PhoneNature;

/**
 * A phone of a user
 */
@Entity
@Table(name = "phones")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class Phone extends NamedEntity {

    private static final long serialVersionUID = -2421068267915603512L;

    @Basic
    @Column(name = "hidden", nullable = false)
    private boolean hidden;

    /**
     * Mirrors the discriminator column read-only: the provider writes that column from the
     * subclass's discriminator value, so this field is only filled when a row is loaded and stays
     * null on a new in-memory instance.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private PhoneNature nature;

    /**
     * Set on its own; nothing here derives it from the raw number.
     */
    @Basic
    @Column(name = "normalized_number")
    private String normalizedNumber;

    @Basic
    @Column(name = "raw_number")
    private String rawNumber;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private BasicUser user;

    public boolean isHidden() {
        return hidden;
    }

    public PhoneNature getNature() {
        return nature;
    }

    public String getNormalizedNumber() {
        return normalizedNumber;
    }

    public String getRawNumber() {
        return rawNumber;
    }

    public BasicUser getUser() {
        return user;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public void setNormalizedNumber(final String normalizedNumber) {
        this.normalizedNumber = normalizedNumber;
    }

    public void setRawNumber(final String rawNumber) {
        this.rawNumber = rawNumber;
    }

    public void setUser(final BasicUser user) {
        this.user = user;
    }

    @Override
    public Network getNetwork() {
        // With no user set this throws NullPointerException.
        return getUser().getNetwork();
    }

    @Override
    public EntityLogType getLogType() {
        return EntityLogType.PHONE;
    }
}
