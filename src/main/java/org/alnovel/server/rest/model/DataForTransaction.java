/*
 * Mutable Jackson-serialised model that carries the options for building a transaction: the
 * selectable accounts and payment types, the source and target account kinds and users, three
 * feature toggles, the allowed users, the principal types, and defaults for principal type and
 * identification method. Each getter is bound to a JSON property name through the string
 * constants, and setters store whatever they are given. equals and hashCode compare all fourteen
 * fields. toString renders them as an indented, multi-line block for logs and debugging.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DataForTransaction implements RestModel{

  /**
   * Each list field starts as an empty ArrayList, so a freshly built instance serialises [] rather
   * than null. A setter can still replace a list with null, or with a list the caller keeps using.
   */
  private List<AccountWithStatus> accounts = new ArrayList<>();
  /**
   * The single-valued object fields start as null and stay null until a setter assigns them.
   */
  private AccountKind fromKind = null;
  private User fromUser = null;
  private AccountKind toKind = null;
  private User toUser = null;
  private TransactionTypeData paymentTypeData = null;
  private List<TransferTypeWithCurrency> paymentTypes = new ArrayList<>();
  /**
   * The three toggles are Boolean wrappers with no initial value, so each has three states: true,
   * false, and null for never set.
   */
  private Boolean allowScanQrCode;
  private Boolean allowAutocomplete;
  private Boolean allowContacts;
  private List<User> allowedUsers = new ArrayList<>();
  private List<PrincipalTypeInput> principalTypes = new ArrayList<>();
  /**
   * The principal type default is a plain String, while the identification method default below is
   * the IdentificationMethodEnum type.
   */
  private String defaultPrincipalType;
  private IdentificationMethodEnum defaultIdMethod = null;


  /**
   * Each constant equals the Java property name derived from its getter and setter. The annotated
   * getter and the unannotated setter therefore map to the same JSON key, and renaming a constant
   * changes only the serialised key.
   */
  public static final String ACCOUNTS = "accounts";
  public static final String FROM_KIND = "fromKind";
  public static final String FROM_USER = "fromUser";
  public static final String TO_KIND = "toKind";
  public static final String TO_USER = "toUser";
  public static final String PAYMENT_TYPE_DATA = "paymentTypeData";
  public static final String PAYMENT_TYPES = "paymentTypes";
  public static final String ALLOW_SCAN_QR_CODE = "allowScanQrCode";
  public static final String ALLOW_AUTOCOMPLETE = "allowAutocomplete";
  public static final String ALLOW_CONTACTS = "allowContacts";
  public static final String ALLOWED_USERS = "allowedUsers";
  public static final String PRINCIPAL_TYPES = "principalTypes";
  public static final String DEFAULT_PRINCIPAL_TYPE = "defaultPrincipalType";
  public static final String DEFAULT_ID_METHOD = "defaultIdMethod";

  /**
   * The getter returns the stored list itself, not a copy. Adding to the result changes this
   * object, including its equals and hashCode.
   */
  @JsonProperty(ACCOUNTS)
  public List<AccountWithStatus> getAccounts() {
    return accounts;
  }

  /**
   * Assigns the reference without copying or a null check, so later changes the caller makes to
   * the list show through this object.
   */
  public void setAccounts(List<AccountWithStatus> accounts) {
    this.accounts = accounts;
  }

  @JsonProperty(FROM_KIND)
  public AccountKind getFromKind() {
    return fromKind;
  }

  public void setFromKind(AccountKind fromKind) {
    this.fromKind = fromKind;
  }

  @JsonProperty(FROM_USER)
  public User getFromUser() {
    return fromUser;
  }

  public void setFromUser(User fromUser) {
    this.fromUser = fromUser;
  }

  @JsonProperty(TO_KIND)
  public AccountKind getToKind() {
    return toKind;
  }

  public void setToKind(AccountKind toKind) {
    this.toKind = toKind;
  }

  @JsonProperty(TO_USER)
  public User getToUser() {
    return toUser;
  }

  public void setToUser(User toUser) {
    this.toUser = toUser;
  }

  @JsonProperty(PAYMENT_TYPE_DATA)
  public TransactionTypeData getPaymentTypeData() {
    return paymentTypeData;
  }

  public void setPaymentTypeData(TransactionTypeData paymentTypeData) {
    this.paymentTypeData = paymentTypeData;
  }

  /**
   * Like the other list getters, this exposes the live list held in the field.
   */
  @JsonProperty(PAYMENT_TYPES)
  public List<TransferTypeWithCurrency> getPaymentTypes() {
    return paymentTypes;
  }

  public void setPaymentTypes(List<TransferTypeWithCurrency> paymentTypes) {
    this.paymentTypes = paymentTypes;
  }

  @JsonProperty(ALLOW_SCAN_QR_CODE)
  public Boolean getAllowScanQrCode() {
    return allowScanQrCode;
  }

  public void setAllowScanQrCode(Boolean allowScanQrCode) {
    this.allowScanQrCode = allowScanQrCode;
  }

  @JsonProperty(ALLOW_AUTOCOMPLETE)
  public Boolean getAllowAutocomplete() {
    return allowAutocomplete;
  }

  public void setAllowAutocomplete(Boolean allowAutocomplete) {
    this.allowAutocomplete = allowAutocomplete;
  }

  @JsonProperty(ALLOW_CONTACTS)
  public Boolean getAllowContacts() {
    return allowContacts;
  }

  public void setAllowContacts(Boolean allowContacts) {
    this.allowContacts = allowContacts;
  }

  @JsonProperty(ALLOWED_USERS)
  public List<User> getAllowedUsers() {
    return allowedUsers;
  }

  public void setAllowedUsers(List<User> allowedUsers) {
    this.allowedUsers = allowedUsers;
  }

  @JsonProperty(PRINCIPAL_TYPES)
  public List<PrincipalTypeInput> getPrincipalTypes() {
    return principalTypes;
  }

  public void setPrincipalTypes(List<PrincipalTypeInput> principalTypes) {
    this.principalTypes = principalTypes;
  }

  @JsonProperty(DEFAULT_PRINCIPAL_TYPE)
  public String getDefaultPrincipalType() {
    return defaultPrincipalType;
  }

  public void setDefaultPrincipalType(String defaultPrincipalType) {
    this.defaultPrincipalType = defaultPrincipalType;
  }


  @JsonProperty(DEFAULT_ID_METHOD)
  public IdentificationMethodEnum getDefaultIdMethod() {
    return defaultIdMethod;
  }

  public void setDefaultIdMethod(IdentificationMethodEnum defaultIdMethod) {
    this.defaultIdMethod = defaultIdMethod;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The instanceof test also accepts subclasses of DataForTransaction, and the cast below
    // depends on it.
    if ((o == null) || !(o instanceof DataForTransaction)) {
      return false;
    } else {
      DataForTransaction dataForTransaction = (DataForTransaction) o;
      // Objects.equals treats two nulls as equal, so an unset toggle equals another unset toggle
      // but not an explicit false. Lists compare element by element and in order, so the same
      // users in a different order are unequal.
      return (Objects.equals(this.accounts, dataForTransaction.accounts)) && (Objects.equals(this.fromKind, dataForTransaction.fromKind)) && (Objects.equals(this.fromUser, dataForTransaction.fromUser))
              && (Objects.equals(this.toKind, dataForTransaction.toKind)) && (Objects.equals(this.toUser, dataForTransaction.toUser)) && (Objects.equals(this.paymentTypeData, dataForTransaction.paymentTypeData))
              && (Objects.equals(this.paymentTypes, dataForTransaction.paymentTypes)) && (Objects.equals(this.allowScanQrCode, dataForTransaction.allowScanQrCode))
              && (Objects.equals(this.allowAutocomplete, dataForTransaction.allowAutocomplete)) && (Objects.equals(this.allowContacts, dataForTransaction.allowContacts)) && (Objects.equals(this.allowedUsers, dataForTransaction.allowedUsers))
              && (Objects.equals(this.principalTypes, dataForTransaction.principalTypes)) && (Objects.equals(this.defaultPrincipalType, dataForTransaction.defaultPrincipalType)) && (Objects.equals(this.defaultIdMethod, dataForTransaction.defaultIdMethod));
    }
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fourteen fields compared in equals, so equal instances always get equal
    // hash codes. Changing a list after the object has been put in a HashSet changes its hash
    // code, and the set may then fail to find it.
    return Objects.hash(this.accounts, this.fromKind, this.fromUser, this.toKind, this.toUser, this.paymentTypeData, this.paymentTypes
            , this.allowScanQrCode, this.allowAutocomplete, this.allowContacts, this.allowedUsers, this.principalTypes, this.defaultPrincipalType, this.defaultIdMethod);
  }

  @Override
  public String toString() {
    // Every field gets its own line under a four-space indent. Nested values pass through
    // toIndentedString, so their own lines stay aligned under the field name.
    StringBuilder sb = new StringBuilder();
    sb.append("class DataForTransaction {\n");

    sb.append("    accounts: ").append(toIndentedString(accounts)).append("\n");
    sb.append("    fromKind: ").append(toIndentedString(fromKind)).append("\n");
    sb.append("    fromUser: ").append(toIndentedString(fromUser)).append("\n");
    sb.append("    toKind: ").append(toIndentedString(toKind)).append("\n");
    sb.append("    toUser: ").append(toIndentedString(toUser)).append("\n");
    sb.append("    paymentTypeData: ").append(toIndentedString(paymentTypeData)).append("\n");
    sb.append("    paymentTypes: ").append(toIndentedString(paymentTypes)).append("\n");
    sb.append("    allowScanQrCode: ").append(toIndentedString(allowScanQrCode)).append("\n");
    sb.append("    allowAutocomplete: ").append(toIndentedString(allowAutocomplete)).append("\n");
    sb.append("    allowContacts: ").append(toIndentedString(allowContacts)).append("\n");
    sb.append("    allowedUsers: ").append(toIndentedString(allowedUsers)).append("\n");
    sb.append("    principalTypes: ").append(toIndentedString(principalTypes)).append("\n");
    sb.append("    defaultPrincipalType: ").append(toIndentedString(defaultPrincipalType)).append("\n");
    sb.append("    defaultIdMethod: ").append(toIndentedString(defaultIdMethod)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Turns null into the text "null" so that a missing field never throws while the string is being
   * built.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline in the nested value's text. For example, "class User
    // {\n    id: 1\n}" becomes "class User {\n        id: 1\n    }", which sits one level deeper
    // inside this block.
    return o.toString().replace("\n", "\n    ");
  }
}
