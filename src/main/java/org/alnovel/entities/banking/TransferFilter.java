/*
 * Configuration entity naming a subset of transfer types for one account type. The filter owns the
 * transfer_filters_transfer_types join table, which TransferType.transferFilters maps back to. The
 * three product sets are inverse sides of join tables owned by AdminProduct.systemTransferFilters,
 * MemberProduct.myTransferFilters and UserManagementProduct.userTransferFilters. Editing those
 * three sets here therefore stores nothing. The network is taken from the account type.
 */
package org.alnovel.entities.banking;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * Filters transfers of an account type by a set of transfer types
 */
@Entity
@Table(name = "transfer_filters")
public class TransferFilter extends ConfigurationEntity {

    private static final long serialVersionUID = -1213780948712586199L;

    /**
     * Needed by getNetwork, which reads it without a null check.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "account_type_id")
    private AccountType accountType;

    /**
     * Owning side, so adding or removing types here changes the join table on flush.
     */
    @ManyToMany
    @JoinTable(name = "transfer_filters_transfer_types", joinColumns = @JoinColumn(name = "transfer_filter_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<TransferType> transferTypes = new HashSet<TransferType>();

    /**
     * Inverse side; to attach this filter to an admin product, add it to that product's
     * systemTransferFilters. The member and user management sets below work the same way through
     * their own product fields.
     */
    @ManyToMany(mappedBy = "systemTransferFilters")
    private Set<AdminProduct> usedOnAdminProducts = new HashSet<AdminProduct>();

    @ManyToMany(mappedBy = "myTransferFilters")
    private Set<MemberProduct> usedOnMemberProducts = new HashSet<MemberProduct>();

    @ManyToMany(mappedBy = "userTransferFilters")
    private Set<UserManagementProduct> usedOnUserManagementProducts = new HashSet<UserManagementProduct>();

    public AccountType getAccountType() {
        return accountType;
    }

    public Set<TransferType> getTransferTypes() {
        return transferTypes;
    }

    public Set<AdminProduct> getUsedOnAdminProducts() {
        return usedOnAdminProducts;
    }

    public Set<MemberProduct> getUsedOnMemberProducts() {
        return usedOnMemberProducts;
    }

    public Set<UserManagementProduct> getUsedOnUserManagementProducts() {
        return usedOnUserManagementProducts;
    }

    public void setAccountType(final AccountType accountType) {
        this.accountType = accountType;
    }

    public void setTransferTypes(final Set<TransferType> transferTypes) {
        this.transferTypes = transferTypes;
    }

    public void setUsedOnAdminProducts(final Set<AdminProduct> usedOnAdminProducts) {
        this.usedOnAdminProducts = usedOnAdminProducts;
    }

    public void setUsedOnMemberProducts(final Set<MemberProduct> usedOnMemberProducts) {
        this.usedOnMemberProducts = usedOnMemberProducts;
    }

    public void setUsedOnUserManagementProducts(final Set<UserManagementProduct> usedOnUserManagementProducts) {
        this.usedOnUserManagementProducts = usedOnUserManagementProducts;
    }

    @Override
    public Network getNetwork() {
        // Throws when no account type is set.
        return getAccountType().getNetwork();
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.TRANSFER_FILTERS;
    }
}
