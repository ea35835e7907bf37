/*
 * Describes what the authenticated user may do with another user, grouped by area: profile,
 * contact list, marketplace, payments, viewable accounts, record types, custom operations, token
 * types and NFC tokens to personalize. Single-area permissions are nested objects that start as
 * null, while the list-shaped ones start as empty lists. Jackson maps each property through its
 * annotated getter under the matching key constant, and equals, hashCode and toString all walk the
 * same nine fields in the same order. No check ties one field to another; each is set
 * independently through its setter.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Permissions the authenticated user has over another user
 */
@ApiModel(description = "Permissions the authenticated user has over another user")
public class UserPermissions implements RestModel {

    /**
     * Nine JSON keys, one per property; the getter annotations refer to these rather than to
     * literals.
     */
    public static final String PROFILE = "profile";
    public static final String CONTACT = "contact";
    public static final String MARKETPLACE = "marketplace";
    public static final String ACCOUNTS = "accounts";
    public static final String PAYMENT = "payment";
    public static final String RECORDS = "records";
    public static final String OPERATIONS = "operations";
    public static final String TOKENS = "tokens";
    public static final String PERSONALIZE_NFC_TOKENS = "personalizeNfcTokens";

    /**
     * profile, contact, marketplace and payment have no default and stay null until set, so code
     * reading them must handle null.
     */
    private UserProfilePermissions profile = null;
    private UserContactPermissions contact = null;
    private UserMarketplacePermissions marketplace = null;
    /**
     * The list fields start empty, so a new object can be filled with add() on the getter's result
     * without calling the setter first.
     */
    private List<AccountWithCurrency> accounts = new ArrayList<>();
    private UserPaymentPermissions payment = null;
    private List<OwnerRecordPermissions> records = new ArrayList<>();
    private List<Operation> operations = new ArrayList<>();
    /**
     * tokens and personalizeNfcTokens share the TokenType element type but are separate lists; a
     * type may appear in one, both or neither.
     */
    private List<TokenType> tokens = new ArrayList<>();
    private List<TokenType> personalizeNfcTokens = new ArrayList<>();

    /**
     * Permissions over the user profile
     */
    @ApiModelProperty(value = "Permissions over the user profile")
    @JsonProperty(PROFILE)
    public UserProfilePermissions getProfile() {
        return profile;
    }

    public void setProfile(UserProfilePermissions profile) {
        this.profile = profile;
    }

    /**
     * Permissions over the contact list relation with the user
     */
    @ApiModelProperty(value = "Permissions over the contact list relation with the user")
    @JsonProperty(CONTACT)
    public UserContactPermissions getContact() {
        return contact;
    }

    public void setContact(UserContactPermissions contact) {
        this.contact = contact;
    }

    /**
     * Permissions over the user advertisements and webshop
     */
    @ApiModelProperty(value = "Permissions over the user advertisements and webshop")
    @JsonProperty(MARKETPLACE)
    public UserMarketplacePermissions getMarketplace() {
        return marketplace;
    }

    public void setMarketplace(UserMarketplacePermissions marketplace) {
        this.marketplace = marketplace;
    }

    /**
     * The accounts of the user that can be viewed
     */
    @ApiModelProperty(value = "The accounts of the user that can be viewed")
    @JsonProperty(ACCOUNTS)
    public List<AccountWithCurrency> getAccounts() {
        // Returns the stored list itself, not a copy, so changes by the caller are visible in this
        // object and in its equals and hashCode.
        return accounts;
    }

    public void setAccounts(List<AccountWithCurrency> accounts) {
        this.accounts = accounts;
    }

    /**
     * Permissions to perform payments involving the user
     */
    @ApiModelProperty(value = "Permissions to perform payments involving the user")
    @JsonProperty(PAYMENT)
    public UserPaymentPermissions getPayment() {
        return payment;
    }

    public void setPayment(UserPaymentPermissions payment) {
        this.payment = payment;
    }

    /**
     * The record types of the user that can be viewed
     */
    @ApiModelProperty(value = "The record types of the user that can be viewed")
    @JsonProperty(RECORDS)
    public List<OwnerRecordPermissions> getRecords() {
        return records;
    }

    public void setRecords(List<OwnerRecordPermissions> records) {
        this.records = records;
    }

    /**
     * The custom operations that can be run over the user
     */
    @ApiModelProperty(value = "The custom operations that can be run over the user")
    @JsonProperty(OPERATIONS)
    public List<Operation> getOperations() {
        return operations;
    }

    public void setOperations(List<Operation> operations) {
        // Stores the given reference as is; a null replaces the empty default list.
        this.operations = operations;
    }

    /**
     * The token types of the user that can be viewed
     */
    @ApiModelProperty(value = "The token types of the user that can be viewed")
    @JsonProperty(TOKENS)
    public List<TokenType> getTokens() {
        return tokens;
    }

    public void setTokens(List<TokenType> tokens) {
        this.tokens = tokens;
    }

    /**
     * The NFC token types that can be personalized for the user
     */
    @ApiModelProperty(value = "The NFC token types that can be personalized for the user")
    @JsonProperty(PERSONALIZE_NFC_TOKENS)
    public List<TokenType> getPersonalizeNfcTokens() {
        return personalizeNfcTokens;
    }

    public void setPersonalizeNfcTokens(List<TokenType> personalizeNfcTokens) {
        this.personalizeNfcTokens = personalizeNfcTokens;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserPermissions)) {
            return false;
        }
        UserPermissions userPermissions = (UserPermissions) o;
        // Compares all nine fields with Objects.equals; lists must hold equal elements in the same
        // order, so the same accounts in a different order make two objects unequal.
        return Objects.equals(this.profile, userPermissions.profile) &&
                Objects.equals(this.contact, userPermissions.contact) &&
                Objects.equals(this.marketplace, userPermissions.marketplace) &&
                Objects.equals(this.accounts, userPermissions.accounts) &&
                Objects.equals(this.payment, userPermissions.payment) &&
                Objects.equals(this.records, userPermissions.records) &&
                Objects.equals(this.operations, userPermissions.operations) &&
                Objects.equals(this.tokens, userPermissions.tokens) &&
                Objects.equals(this.personalizeNfcTokens, userPermissions.personalizeNfcTokens);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal permission objects hash alike;
        // because list contents feed the hash, changing a list after using this object as a hash
        // set entry or map key leaves it in the wrong bucket.
        return Objects.hash(profile, contact, marketplace, accounts, payment, records, operations, tokens, personalizeNfcTokens);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each nested value goes through toIndentedString, so a multi-line nested toString stays
        // indented under its label; null prints as the word null.
        sb.append("class UserPermissions {\n");
        sb.append("    profile: ").append(toIndentedString(profile)).append("\n");
        sb.append("    contact: ").append(toIndentedString(contact)).append("\n");
        sb.append("    marketplace: ").append(toIndentedString(marketplace)).append("\n");
        sb.append("    accounts: ").append(toIndentedString(accounts)).append("\n");
        sb.append("    payment: ").append(toIndentedString(payment)).append("\n");
        sb.append("    records: ").append(toIndentedString(records)).append("\n");
        sb.append("    operations: ").append(toIndentedString(operations)).append("\n");
        sb.append("    tokens: ").append(toIndentedString(tokens)).append("\n");
        sb.append("    personalizeNfcTokens: ").append(toIndentedString(personalizeNfcTokens)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Example: a nested "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }",
        // because every line after the first gains four spaces.
        return o.toString().replace("\n", "\n    ");
    }
}
