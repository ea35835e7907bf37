/*
 * Serializable root of a permission tree with eight branches, each of its own type; AuthVO holds
 * one of these. Among the branches shown, banking holds AccountPermissionsVO entries per account,
 * records holds user and system lists, and users, myProfile and marketplace hold plain flags.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

public class PermissionsVO implements Serializable {
    /**
     * Serialization walks into every branch, so each branch object assigned must itself be
     * serializable.
     */
    private static final long         serialVersionUID = 1L;
    /**
     * All eight references start null, and the setters store whatever they receive, including
     * null. Code that reads getBanking().getAccounts(), for example, must check both steps or it
     * risks a NullPointerException.
     */
    private UsersPermissionsVO        users;
    private MyProfilePermissionsVO    myProfile;
    private BankingPermissionsVO      banking;
    private MarketplacePermissionsVO  marketplace;
    private PasswordsPermissionsVO    passwords;
    private RecordsPermissionsVO      records;
    private OperationsPermissionsVO   operations;
    private ContactsPermissionsVO     contacts;

    public BankingPermissionsVO getBanking() {
        return banking;
    }

    public ContactsPermissionsVO getContacts() {
        return contacts;
    }

    public MarketplacePermissionsVO getMarketplace() {
        return marketplace;
    }

    public MyProfilePermissionsVO getMyProfile() {
        return myProfile;
    }

    public OperationsPermissionsVO getOperations() {
        return operations;
    }

    public PasswordsPermissionsVO getPasswords() {
        return passwords;
    }

    public RecordsPermissionsVO getRecords() {
        return records;
    }

    public UsersPermissionsVO getUsers() {
        return users;
    }

    public void setBanking(final BankingPermissionsVO banking) {
        this.banking = banking;
    }

    public void setContacts(final ContactsPermissionsVO contacts) {
        this.contacts = contacts;
    }

    public void setMarketplace(final MarketplacePermissionsVO marketplace) {
        this.marketplace = marketplace;
    }

    public void setMyProfile(final MyProfilePermissionsVO myProfile) {
        this.myProfile = myProfile;
    }

    public void setOperations(final OperationsPermissionsVO operations) {
        this.operations = operations;
    }

    public void setPasswords(final PasswordsPermissionsVO passwords) {
        this.passwords = passwords;
    }

    public void setRecords(final RecordsPermissionsVO records) {
        this.records = records;
    }

    public void setUsers(final UsersPermissionsVO users) {
        this.users = users;
    }
}
