/*
 * Maps the principal type whose principals are tokens, stored under discriminator value "TOKEN"
 * within its principal type hierarchy. It holds two embedded time intervals, for activation and
 * expiration, flags for manual value input and for generation on user creation, a token mask, a
 * token type, and the product links pointing at it. The two overridden methods fix the answers for
 * this kind: no external payment use, and TOKEN as its nature.
 */
package org.alnovel.entities.access;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.OneToMany;

import org.alnovel.entities.users.ProductTokenType;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.TokenType;

/**
 * A principal type whose principals are tokens, such as cards, NFC tags or barcodes
 */
@Entity
@DiscriminatorValue("TOKEN")
public class TokenPrincipalType extends ActivatablePrincipalType {

    private static final long serialVersionUID = -5569657745302491915L;

    /**
     * Both activation and expiration embed TimeInterval. The overrides give each its own pair of
     * columns, such as activation_amount and activation_field, so the two embeddings do not clash
     * in one table.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "activation_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "activation_field"))
    })
    private TimeInterval activation;

    /**
     * This column is not nullable and backs a primitive, so a new type starts as false unless it
     * is set.
     */
    @Basic
    @Column(name = "allow_manual_input_of_value", nullable = false)
    private boolean allowManualInputOfValue;

    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "expiration_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "expiration_field"))
    })
    private TimeInterval expiration;

    @Basic
    @Column(name = "generate_on_user_creation", nullable = false)
    private boolean generateOnUserCreation;

    /**
     * ProductTokenType owns this relation through its tokenType field. The set only reflects rows
     * linked from that side.
     */
    @OneToMany(mappedBy = "tokenType")
    private Set<ProductTokenType> myProducts = new HashSet<ProductTokenType>();

    @Basic
    @Column(name = "token_mask")
    private String tokenMask;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "token_type")
    private TokenType tokenType;

    public TimeInterval getActivation() {
        return activation;
    }

    public boolean isAllowManualInputOfValue() {
        return allowManualInputOfValue;
    }

    public TimeInterval getExpiration() {
        return expiration;
    }

    public boolean isGenerateOnUserCreation() {
        return generateOnUserCreation;
    }

    public Set<ProductTokenType> getMyProducts() {
        return myProducts;
    }

    public String getTokenMask() {
        return tokenMask;
    }

    public TokenType getTokenType() {
        return tokenType;
    }

    public void setActivation(final TimeInterval activation) {
        this.activation = activation;
    }

    public void setAllowManualInputOfValue(final boolean allowManualInputOfValue) {
        this.allowManualInputOfValue = allowManualInputOfValue;
    }

    public void setExpiration(final TimeInterval expiration) {
        this.expiration = expiration;
    }

    public void setGenerateOnUserCreation(final boolean generateOnUserCreation) {
        this.generateOnUserCreation = generateOnUserCreation;
    }

    public void setMyProducts(final Set<ProductTokenType> myProducts) {
        this.myProducts = myProducts;
    }

    public void setTokenMask(final String tokenMask) {
        this.tokenMask = tokenMask;
    }

    public void setTokenType(final TokenType tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * Token principal types always report false, whatever their settings.
     */
    @Override
    public boolean isUsedExternalPayment() {
        return false;
    }

    /**
     * The nature is constant for this class, so it never depends on tokenType.
     */
    @Override
    public PrincipalTypeNature getNature() {
        return PrincipalTypeNature.TOKEN;
    }
}
