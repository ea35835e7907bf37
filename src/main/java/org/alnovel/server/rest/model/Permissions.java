/*
 * Gathers the permissions of the authenticated user or guest into one response object: eight
 * nested permission objects, one per area, plus three lists that the getter descriptions mark as
 * replaced by fields inside banking and records. Each nested object starts null and each list
 * starts empty. equals and hashCode walk all eleven fields in the same order and defer to the
 * nested types' own methods, so two instances match only when every area matches deeply. toString
 * prints each area as a labeled block, with nested output indented one level per depth.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains the permissions of the authenticated user or guest
 */
@ApiModel(description = "Contains the permissions of the authenticated user or guest")
public class Permissions implements RestModel {

    public static final String USERS = "users";
    public static final String MY_PROFILE = "myProfile";
    public static final String MARKETPLACE = "marketplace";
    public static final String BANKING = "banking";
    public static final String PASSWORDS = "passwords";
    public static final String RECORDS = "records";
    public static final String OPERATIONS = "operations";
    public static final String CONTACTS = "contacts";
    public static final String ACCOUNTS = "accounts";
    public static final String USER_RECORDS = "userRecords";
    public static final String SYSTEM_RECORDS = "systemRecords";

    /**
     * Null means the area was not filled in; equals then requires the other side's area to be null
     * too.
     */
    private UsersPermissions users = null;
    private UserProfilePermissions myProfile = null;
    private MarketplacePermissions marketplace = null;
    private BankingPermissions banking = null;
    private PasswordsPermissions passwords = null;
    private RecordsPermissions records = null;
    private OperationsPermissions operations = null;
    private ContactsPermissions contacts = null;
    /**
     * The three lists start empty, so an untouched instance serializes them as empty arrays.
     */
    private List<AccountPermissions> accounts = new ArrayList<>();
    private List<RecordType> userRecords = new ArrayList<>();
    private List<RecordType> systemRecords = new ArrayList<>();

    /**
     * Permissions over other users
     */
    @ApiModelProperty(value = "Permissions over other users")
    @JsonProperty(USERS)
    public UsersPermissions getUsers() {
        return users;
    }

    public void setUsers(UsersPermissions users) {
        this.users = users;
    }

    /**
     * Permissions over the own profile
     */
    @ApiModelProperty(value = "Permissions over the own profile")
    @JsonProperty(MY_PROFILE)
    public UserProfilePermissions getMyProfile() {
        return myProfile;
    }

    public void setMyProfile(UserProfilePermissions myProfile) {
        this.myProfile = myProfile;
    }

    /**
     * Permissions over the marketplace
     */
    @ApiModelProperty(value = "Permissions over the marketplace")
    @JsonProperty(MARKETPLACE)
    public MarketplacePermissions getMarketplace() {
        return marketplace;
    }

    public void setMarketplace(MarketplacePermissions marketplace) {
        this.marketplace = marketplace;
    }

    /**
     * Permissions over banking / accounts
     */
    @ApiModelProperty(value = "Permissions over banking / accounts")
    @JsonProperty(BANKING)
    public BankingPermissions getBanking() {
        return banking;
    }

    public void setBanking(BankingPermissions banking) {
        this.banking = banking;
    }

    /**
     * Permissions over the own passwords
     */
    @ApiModelProperty(value = "Permissions over the own passwords")
    @JsonProperty(PASSWORDS)
    public PasswordsPermissions getPasswords() {
        return passwords;
    }

    public void setPasswords(PasswordsPermissions passwords) {
        this.passwords = passwords;
    }

    /**
     * Permissions over records
     */
    @ApiModelProperty(value = "Permissions over records")
    @JsonProperty(RECORDS)
    public RecordsPermissions getRecords() {
        return records;
    }

    public void setRecords(RecordsPermissions records) {
        this.records = records;
    }

    /**
     * Permissions over custom operations
     */
    @ApiModelProperty(value = "Permissions over custom operations")
    @JsonProperty(OPERATIONS)
    public OperationsPermissions getOperations() {
        return operations;
    }

    public void setOperations(OperationsPermissions operations) {
        this.operations = operations;
    }

    /**
     * Permissions over contacts
     */
    @ApiModelProperty(value = "Permissions over contacts")
    @JsonProperty(CONTACTS)
    public ContactsPermissions getContacts() {
        return contacts;
    }

    public void setContacts(ContactsPermissions contacts) {
        this.contacts = contacts;
    }

    /**
     * Deprecated: use `banking.accounts` instead
     */
    @ApiModelProperty(value = "Deprecated: use `banking.accounts` instead")
    @JsonProperty(ACCOUNTS)
    public List<AccountPermissions> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<AccountPermissions> accounts) {
        this.accounts = accounts;
    }

    /**
     * Deprecated: use `records.user` instead
     */
    @ApiModelProperty(value = "Deprecated: use `records.user` instead")
    @JsonProperty(USER_RECORDS)
    public List<RecordType> getUserRecords() {
        return userRecords;
    }

    public void setUserRecords(List<RecordType> userRecords) {
        this.userRecords = userRecords;
    }

    /**
     * Deprecated: use `records.system` instead
     */
    @ApiModelProperty(value = "Deprecated: use `records.system` instead")
    @JsonProperty(SYSTEM_RECORDS)
    public List<RecordType> getSystemRecords() {
        return systemRecords;
    }

    public void setSystemRecords(List<RecordType> systemRecords) {
        this.systemRecords = systemRecords;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof Permissions)) {
            return false;
        }
        Permissions permissions = (Permissions) o;
        // Each area is compared through its own equals; for passwords that reaches
        // PasswordsPermissions.equals and, through it, every PasswordPermissions entry.
        return Objects.equals(this.users, permissions.users) &&
                Objects.equals(this.myProfile, permissions.myProfile) &&
                Objects.equals(this.marketplace, permissions.marketplace) &&
                Objects.equals(this.banking, permissions.banking) &&
                Objects.equals(this.passwords, permissions.passwords) &&
                Objects.equals(this.records, permissions.records) &&
                Objects.equals(this.operations, permissions.operations) &&
                Objects.equals(this.contacts, permissions.contacts) &&
                Objects.equals(this.accounts, permissions.accounts) &&
                Objects.equals(this.userRecords, permissions.userRecords) &&
                Objects.equals(this.systemRecords, permissions.systemRecords);
    }

    @Override
    public int hashCode() {
        // Eleven values in the same order as equals; Objects.hash copies them into an array and
        // applies Arrays.hashCode.
        return Objects.hash(users, myProfile, marketplace, banking, passwords, records, operations, contacts, accounts, userRecords, systemRecords);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Permissions {\n");
        sb.append("    users: ").append(toIndentedString(users)).append("\n");
        sb.append("    myProfile: ").append(toIndentedString(myProfile)).append("\n");
        sb.append("    marketplace: ").append(toIndentedString(marketplace)).append("\n");
        sb.append("    banking: ").append(toIndentedString(banking)).append("\n");
        // With manage TRUE, this prints passwords: class PasswordsPermissions { and then manage:
        // true at eight spaces, and the block closes with } at four.
        sb.append("    passwords: ").append(toIndentedString(passwords)).append("\n");
        sb.append("    records: ").append(toIndentedString(records)).append("\n");
        sb.append("    operations: ").append(toIndentedString(operations)).append("\n");
        sb.append("    contacts: ").append(toIndentedString(contacts)).append("\n");
        // Lists print as [a, b], with each element's block indented four more spaces after every
        // newline.
        sb.append("    accounts: ").append(toIndentedString(accounts)).append("\n");
        sb.append("    userRecords: ").append(toIndentedString(userRecords)).append("\n");
        sb.append("    systemRecords: ").append(toIndentedString(systemRecords)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null prints as the text null, which is how an unset area shows up in the printout.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
