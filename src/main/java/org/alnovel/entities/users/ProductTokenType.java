/*
 * Abstract root of a single-table hierarchy in products_token_types, whose kinds are told apart by
 * a subclass column of up to 50 characters; MY rows are one kind. Each row ties a product to a
 * token principal type with five action flags: activate, block, cancel, personalize and unblock.
 * The columns are non-nullable and the fields primitive, so a new row grants none of the actions
 * until the setters are called. The network is read from the product.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.system.Network;

/**
 * The access a product gives to tokens of a type
 */
@Entity
@Table(name = "products_token_types")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class ProductTokenType extends BaseEntity {

    private static final long serialVersionUID = -6336378207946614774L;

    @Basic
    @Column(name = "activate", nullable = false)
    private boolean activate;

    @Basic
    @Column(name = "block", nullable = false)
    private boolean block;

    @Basic
    @Column(name = "cancel", nullable = false)
    private boolean cancel;

    @Basic
    @Column(name = "personalize", nullable = false)
    private boolean personalize;

    @ManyToOne
    @JoinColumn(name = "product_id")
    private Product product;

    /**
     * Held as a TokenPrincipalType although the field and its accessors are named tokenType. It is
     * stored in token_type_id.
     */
    @ManyToOne
    @JoinColumn(name = "token_type_id")
    private TokenPrincipalType tokenType;

    /**
     * The fifth flag. Like the other four, it is independent: nothing here makes one flag depend
     * on another.
     */
    @Basic
    @Column(name = "unblock", nullable = false)
    private boolean unblock;

    public boolean isActivate() {
        return activate;
    }

    public boolean isBlock() {
        return block;
    }

    public boolean isCancel() {
        return cancel;
    }

    public boolean isPersonalize() {
        return personalize;
    }

    public Product getProduct() {
        return product;
    }

    public TokenPrincipalType getTokenType() {
        return tokenType;
    }

    public boolean isUnblock() {
        return unblock;
    }

    public void setActivate(final boolean activate) {
        this.activate = activate;
    }

    public void setBlock(final boolean block) {
        this.block = block;
    }

    public void setCancel(final boolean cancel) {
        this.cancel = cancel;
    }

    public void setPersonalize(final boolean personalize) {
        this.personalize = personalize;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    public void setTokenType(final TokenPrincipalType tokenType) {
        this.tokenType = tokenType;
    }

    public void setUnblock(final boolean unblock) {
        this.unblock = unblock;
    }

    @Override
    public Network getNetwork() {
        // A null product throws a NullPointerException. The token type plays no part in resolving
        // the network.
        return getProduct().getNetwork();
    }
}
