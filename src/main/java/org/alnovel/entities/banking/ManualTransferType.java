/*
 * Holds the settings shared by transfer types that users or administrators perform: an ordered
 * list of authorization levels, an optional confirmation text, on/off flags, a maturity policy
 * with its history size, and a chargeback time limit. Subclasses inherit these persistent fields
 * and their accessors. The class decides nothing itself; it only stores and returns the values.
 */
package org.alnovel.entities.banking;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;

/**
 * A transfer type that is performed by users or administrators
 */
@Entity
public abstract class ManualTransferType extends TransferType {

    private static final long serialVersionUID = -3996568917041963375L;

    /**
     * This is the inverse side of the link, because AuthorizationLevel.transferType holds the
     * foreign key. JPA writes the link from that side, so adding a level only to this list stores
     * nothing. On load, the list is sorted by the levels' level attribute, ascending by default.
     */
    @OneToMany(mappedBy = "transferType")
    @OrderBy("level")
    private List<AuthorizationLevel> authorizationLevels = new ArrayList<AuthorizationLevel>();

    @Basic
    @Lob
    @Column(name = "confirmation_message")
    private String confirmationMessage;

    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    /**
     * This is a wrapper Integer on a nullable column, so unlike the primitive flags it can be
     * null. The shown code gives null no meaning.
     */
    @Basic
    @Column(name = "maturity_history_size")
    private Integer maturityHistorySize;

    /**
     * Stored as the constant's name. Renaming a MaturityPolicy constant leaves existing rows
     * unreadable, while reordering constants is harmless.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "maturity_policy")
    private MaturityPolicy maturityPolicy;

    /**
     * The embedded amount and field are renamed to prefixed columns. This keeps them apart from
     * other intervals embedded in the same row, such as the two declared in PaymentTransferType.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "max_chargeback_time_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "max_chargeback_time_field"))
    })
    private TimeInterval maxChargebackTime;

    @Basic
    @Column(name = "requires_authorization", nullable = false)
    private boolean requiresAuthorization;

    public List<AuthorizationLevel> getAuthorizationLevels() {
        return authorizationLevels;
    }

    public String getConfirmationMessage() {
        return confirmationMessage;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public Integer getMaturityHistorySize() {
        return maturityHistorySize;
    }

    public MaturityPolicy getMaturityPolicy() {
        return maturityPolicy;
    }

    public TimeInterval getMaxChargebackTime() {
        return maxChargebackTime;
    }

    public boolean isRequiresAuthorization() {
        return requiresAuthorization;
    }

    public void setAuthorizationLevels(final List<AuthorizationLevel> authorizationLevels) {
        this.authorizationLevels = authorizationLevels;
    }

    public void setConfirmationMessage(final String confirmationMessage) {
        this.confirmationMessage = confirmationMessage;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setMaturityHistorySize(final Integer maturityHistorySize) {
        this.maturityHistorySize = maturityHistorySize;
    }

    public void setMaturityPolicy(final MaturityPolicy maturityPolicy) {
        this.maturityPolicy = maturityPolicy;
    }

    public void setMaxChargebackTime(final TimeInterval maxChargebackTime) {
        this.maxChargebackTime = maxChargebackTime;
    }

    public void setRequiresAuthorization(final boolean requiresAuthorization) {
        this.requiresAuthorization = requiresAuthorization;
    }
}
