/*
 * Stores a named set of choices for the system report within one network: a currency, the user
 * groups and transfer types to cover, and boolean switches for the sections to include, such as
 * ads, income, expenditure, logins, accounts and group information. Each switch is a primitive in
 * a non-null column, so in a new instance every switch is false until its setter is called. Each
 * of the two many-to-many links uses its own join table keyed by system_report_preferences_id, and
 * the class holds no report logic itself.
 */
package org.alnovel.entities.system;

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

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.BasicGroup;

/**
 * The preferences of the system report
 */
@Entity
@Table(name = "system_report_preferences")
public class SystemReportPreferences extends NamedEntity implements DefinesNetwork {

    private static final long serialVersionUID = 4210410789932297359L;

    @Basic
    @Column(name = "ads", nullable = false)
    private boolean ads;

    /**
     * A single currency reference that this mapping allows to be null.
     */
    @ManyToOne
    @JoinColumn(name = "currency_id")
    private Currency currency;

    @Basic
    @Column(name = "expenditure", nullable = false)
    private boolean expenditure;

    /**
     * Starts empty rather than null, so callers can add groups to it directly; transferTypes is
     * initialised the same way.
     */
    @ManyToMany
    @JoinTable(name = "system_report_preferences_groups", joinColumns = @JoinColumn(name = "system_report_preferences_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> groups = new HashSet<BasicGroup>();

    @Basic
    @Column(name = "income", nullable = false)
    private boolean income;

    /**
     * Written through the DefinesNetwork setter; as a many-to-one reference, it ties the
     * preferences to one network or to none.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @Basic
    @Column(name = "number_logins", nullable = false)
    private boolean numberLogins;

    @Basic
    @Column(name = "percentage_not_trading", nullable = false)
    private boolean percentageNotTrading;

    /**
     * The field is named references but maps to the show_references column, so the attribute name
     * and the column name differ in queries.
     */
    @Basic
    @Column(name = "show_references", nullable = false)
    private boolean references;

    @Basic
    @Column(name = "system_accounts", nullable = false)
    private boolean systemAccounts;

    @ManyToMany
    @JoinTable(name = "system_report_preferences_transfer_types", joinColumns = @JoinColumn(name = "system_report_preferences_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<TransferType> transferTypes = new HashSet<TransferType>();

    @Basic
    @Column(name = "user_accounts", nullable = false)
    private boolean userAccounts;

    @Basic
    @Column(name = "user_group_info", nullable = false)
    private boolean userGroupInfo;

    public boolean isAds() {
        return ads;
    }

    public Currency getCurrency() {
        return currency;
    }

    public boolean isExpenditure() {
        return expenditure;
    }

    public Set<BasicGroup> getGroups() {
        return groups;
    }

    public boolean isIncome() {
        return income;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public boolean isNumberLogins() {
        return numberLogins;
    }

    public boolean isPercentageNotTrading() {
        return percentageNotTrading;
    }

    public boolean isReferences() {
        return references;
    }

    public boolean isSystemAccounts() {
        return systemAccounts;
    }

    public Set<TransferType> getTransferTypes() {
        return transferTypes;
    }

    public boolean isUserAccounts() {
        return userAccounts;
    }

    public boolean isUserGroupInfo() {
        return userGroupInfo;
    }

    public void setAds(final boolean ads) {
        this.ads = ads;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    public void setExpenditure(final boolean expenditure) {
        this.expenditure = expenditure;
    }

    /**
     * Stores the given set itself, so changes the caller later makes to that set show up here as
     * well.
     */
    public void setGroups(final Set<BasicGroup> groups) {
        this.groups = groups;
    }

    public void setIncome(final boolean income) {
        this.income = income;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setNumberLogins(final boolean numberLogins) {
        this.numberLogins = numberLogins;
    }

    public void setPercentageNotTrading(final boolean percentageNotTrading) {
        this.percentageNotTrading = percentageNotTrading;
    }

    public void setReferences(final boolean references) {
        this.references = references;
    }

    public void setSystemAccounts(final boolean systemAccounts) {
        this.systemAccounts = systemAccounts;
    }

    /**
     * Like setGroups, it keeps the caller's set as it is, and getTransferTypes returns that same
     * instance.
     */
    public void setTransferTypes(final Set<TransferType> transferTypes) {
        this.transferTypes = transferTypes;
    }

    public void setUserAccounts(final boolean userAccounts) {
        this.userAccounts = userAccounts;
    }

    public void setUserGroupInfo(final boolean userGroupInfo) {
        this.userGroupInfo = userGroupInfo;
    }
}
