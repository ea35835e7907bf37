/*
 * Holds the banking permission groups and Boolean search flags as a mutable bean that Jackson maps
 * to and from JSON, using the key constants declared below on each getter. The nested permission
 * objects and the list of per-account permissions are stored by reference, and the search flags
 * start as null, so an unset flag differs from false. equals, hashCode and toString all walk the
 * same sixteen fields in declaration order. toString passes each value through toIndentedString so
 * that a nested object's multi-line output lines up under its field name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * No constructor is declared, so instances are created empty through the implicit no-argument
 * constructor and then filled by the setters or by deserialization.
 */
public class BankingPermissions implements RestModel {

    /**
     * Starts as an empty ArrayList rather than null, so a fresh instance prints and compares
     * accounts as an empty list; setAccounts can still replace it with null.
     */
    private  List<AccountPermissions> accounts = new ArrayList<>();

    /**
     * This and each nested permission group below stays null until a setter or deserialization
     * fills it.
     */
    private  PaymentsPermissions payments = null;

    private  TransactionAuthorizationsPermissions authorizations = null;

    private  ScheduledPaymentsPermissions scheduledPayments = null;

    /**
     * Has the same ScheduledPaymentsPermissions type as scheduledPayments but is a separate field
     * under its own JSON key, so the two are set, compared and printed independently.
     */
    private  ScheduledPaymentsPermissions recurringPayments = null;

    private  ExternalPaymentsPermissions externalPayments = null;

    private  PaymentRequestsPermissions paymentRequests = null;

    private  TicketsPermissions tickets = null;

    /**
     * The search flags are boxed Booleans, so each can be true, false or null; null is the
     * default, and equals treats two nulls as equal.
     */
    private  Boolean searchUsersWithBalances;

    private  Boolean searchGeneralTransfers;

    private  Boolean searchGeneralAuthorizedPayments;

    private  Boolean searchGeneralScheduledPayments;

    private  Boolean searchGeneralExternalPayments;

    private  Boolean searchGeneralPaymentRequests;

    private  Boolean searchGeneralBalanceLimits;

    private  Boolean searchGeneralPaymentLimits;

    
    /**
     * Each JSON key string equals its field's name; a new field needs its own constant here plus
     * matching entries in equals, hashCode and toString, or those methods will ignore it.
     */
    public final static String ACCOUNTS = "accounts";
    public final static String PAYMENTS = "payments";
    public final static String AUTHORIZATIONS = "authorizations";
    public final static String SCHEDULED_PAYMENTS = "scheduledPayments";
    public final static String RECURRING_PAYMENTS = "recurringPayments";
    public final static String EXTERNAL_PAYMENTS = "externalPayments";
    public final static String PAYMENT_REQUESTS = "paymentRequests";
    public final static String TICKETS = "tickets";
    public final static String SEARCH_USERS_WITH_BALANCES = "searchUsersWithBalances";
    public final static String SEARCH_GENERAL_TRANSFERS = "searchGeneralTransfers";
    public final static String SEARCH_GENERAL_AUTHORIZED_PAYMENTS = "searchGeneralAuthorizedPayments";
    public final static String SEARCH_GENERAL_SCHEDULED_PAYMENTS = "searchGeneralScheduledPayments";
    public final static String SEARCH_GENERAL_EXTERNAL_PAYMENTS = "searchGeneralExternalPayments";
    public final static String SEARCH_GENERAL_PAYMENT_REQUESTS = "searchGeneralPaymentRequests";
    public final static String SEARCH_GENERAL_BALANCE_LIMITS = "searchGeneralBalanceLimits";
    public final static String SEARCH_GENERAL_PAYMENT_LIMITS = "searchGeneralPaymentLimits";
    
  /**
   * The JSON key comes from the annotation on the getter; the setter's bean name, accounts,
   * matches the same key.
   */
  @JsonProperty(ACCOUNTS)
  public List<AccountPermissions> getAccounts() {
    // Returns the stored list itself, so adding or removing elements through it changes this
    // object's state and its hashCode.
    return accounts;
  }
  public void setAccounts(List<AccountPermissions> accounts) {
    // Stores the caller's list by reference without copying, so later changes the caller makes to
    // that list show up here.
    this.accounts = accounts;
  }

  @JsonProperty(PAYMENTS)
  public PaymentsPermissions getPayments() {
    return payments;
  }
  public void setPayments(PaymentsPermissions payments) {
    this.payments = payments;
  }

  @JsonProperty(AUTHORIZATIONS)
  public TransactionAuthorizationsPermissions getAuthorizations() {
    return authorizations;
  }
  public void setAuthorizations(TransactionAuthorizationsPermissions authorizations) {
    this.authorizations = authorizations;
  }

  @JsonProperty(SCHEDULED_PAYMENTS)
  public ScheduledPaymentsPermissions getScheduledPayments() {
    return scheduledPayments;
  }
  public void setScheduledPayments(ScheduledPaymentsPermissions scheduledPayments) {
    this.scheduledPayments = scheduledPayments;
  }

  @JsonProperty(RECURRING_PAYMENTS)
  public ScheduledPaymentsPermissions getRecurringPayments() {
    return recurringPayments;
  }
  public void setRecurringPayments(ScheduledPaymentsPermissions recurringPayments) {
    this.recurringPayments = recurringPayments;
  }

  @JsonProperty(EXTERNAL_PAYMENTS)
  public ExternalPaymentsPermissions getExternalPayments() {
    return externalPayments;
  }
  public void setExternalPayments(ExternalPaymentsPermissions externalPayments) {
    this.externalPayments = externalPayments;
  }

  @JsonProperty(PAYMENT_REQUESTS)
  public PaymentRequestsPermissions getPaymentRequests() {
    return paymentRequests;
  }
  public void setPaymentRequests(PaymentRequestsPermissions paymentRequests) {
    this.paymentRequests = paymentRequests;
  }

  @JsonProperty(TICKETS)
  public TicketsPermissions getTickets() {
    // Like every getter here, returns the stored reference, so a null group stays null for the
    // caller.
    return tickets;
  }
  public void setTickets(TicketsPermissions tickets) {
    this.tickets = tickets;
  }

  @JsonProperty(SEARCH_USERS_WITH_BALANCES)
  public Boolean getSearchUsersWithBalances() {
    return searchUsersWithBalances;
  }
  public void setSearchUsersWithBalances(Boolean searchUsersWithBalances) {
    this.searchUsersWithBalances = searchUsersWithBalances;
  }

  @JsonProperty(SEARCH_GENERAL_TRANSFERS)
  public Boolean getSearchGeneralTransfers() {
    return searchGeneralTransfers;
  }
  public void setSearchGeneralTransfers(Boolean searchGeneralTransfers) {
    this.searchGeneralTransfers = searchGeneralTransfers;
  }

  @JsonProperty(SEARCH_GENERAL_AUTHORIZED_PAYMENTS)
  public Boolean getSearchGeneralAuthorizedPayments() {
    return searchGeneralAuthorizedPayments;
  }
  public void setSearchGeneralAuthorizedPayments(Boolean searchGeneralAuthorizedPayments) {
    this.searchGeneralAuthorizedPayments = searchGeneralAuthorizedPayments;
  }

  @JsonProperty(SEARCH_GENERAL_SCHEDULED_PAYMENTS)
  public Boolean getSearchGeneralScheduledPayments() {
    return searchGeneralScheduledPayments;
  }
  public void setSearchGeneralScheduledPayments(Boolean searchGeneralScheduledPayments) {
    this.searchGeneralScheduledPayments = searchGeneralScheduledPayments;
  }

  @JsonProperty(SEARCH_GENERAL_EXTERNAL_PAYMENTS)
  public Boolean getSearchGeneralExternalPayments() {
    return searchGeneralExternalPayments;
  }
  public void setSearchGeneralExternalPayments(Boolean searchGeneralExternalPayments) {
    this.searchGeneralExternalPayments = searchGeneralExternalPayments;
  }

  @JsonProperty(SEARCH_GENERAL_PAYMENT_REQUESTS)
  public Boolean getSearchGeneralPaymentRequests() {
    return searchGeneralPaymentRequests;
  }
  public void setSearchGeneralPaymentRequests(Boolean searchGeneralPaymentRequests) {
    this.searchGeneralPaymentRequests = searchGeneralPaymentRequests;
  }

  @JsonProperty(SEARCH_GENERAL_BALANCE_LIMITS)
  public Boolean getSearchGeneralBalanceLimits() {
    return searchGeneralBalanceLimits;
  }
  public void setSearchGeneralBalanceLimits(Boolean searchGeneralBalanceLimits) {
    this.searchGeneralBalanceLimits = searchGeneralBalanceLimits;
  }

  @JsonProperty(SEARCH_GENERAL_PAYMENT_LIMITS)
  public Boolean getSearchGeneralPaymentLimits() {
    return searchGeneralPaymentLimits;
  }
  public void setSearchGeneralPaymentLimits(Boolean searchGeneralPaymentLimits) {
    this.searchGeneralPaymentLimits = searchGeneralPaymentLimits;
  }


  /**
   * Accepts any BankingPermissions, subclasses included, and compares all sixteen fields with
   * Objects.equals, so null matches only null and the accounts lists must hold equal elements in
   * the same order.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof BankingPermissions)) {
      return false;
    }
    BankingPermissions bankingPermissions = (BankingPermissions) o;
    // The chain stops at the first field that differs, checking the fields in declaration order.
    return Objects.equals(accounts, bankingPermissions.accounts)
        && Objects.equals(payments, bankingPermissions.payments)
        && Objects.equals(authorizations, bankingPermissions.authorizations)
        && Objects.equals(scheduledPayments, bankingPermissions.scheduledPayments)
        && Objects.equals(recurringPayments, bankingPermissions.recurringPayments)
        && Objects.equals(externalPayments, bankingPermissions.externalPayments)
        && Objects.equals(paymentRequests, bankingPermissions.paymentRequests)
        && Objects.equals(tickets, bankingPermissions.tickets)
        && Objects.equals(searchUsersWithBalances, bankingPermissions.searchUsersWithBalances)
        && Objects.equals(searchGeneralTransfers, bankingPermissions.searchGeneralTransfers)
        && Objects.equals(searchGeneralAuthorizedPayments, bankingPermissions.searchGeneralAuthorizedPayments)
        && Objects.equals(searchGeneralScheduledPayments, bankingPermissions.searchGeneralScheduledPayments)
        && Objects.equals(searchGeneralExternalPayments, bankingPermissions.searchGeneralExternalPayments)
        && Objects.equals(searchGeneralPaymentRequests, bankingPermissions.searchGeneralPaymentRequests)
        && Objects.equals(searchGeneralBalanceLimits, bankingPermissions.searchGeneralBalanceLimits)
        && Objects.equals(searchGeneralPaymentLimits, bankingPermissions.searchGeneralPaymentLimits);
  }

  /**
   * Hashes the same sixteen fields that equals compares, so equal objects give equal hashes;
   * changing an element of the accounts list after putting this object in a hash-based set changes
   * its hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(accounts, payments, authorizations, scheduledPayments, recurringPayments, externalPayments, paymentRequests, tickets, searchUsersWithBalances, searchGeneralTransfers, searchGeneralAuthorizedPayments, searchGeneralScheduledPayments, searchGeneralExternalPayments, searchGeneralPaymentRequests, searchGeneralBalanceLimits, searchGeneralPaymentLimits);
  }


  /**
   * Builds a header line, then one four-space-indented "name: value" line per field, then a
   * closing brace; for example a fresh instance prints "accounts: []" and "null" for each of the
   * other fifteen fields.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BankingPermissions {\n");
    
    sb.append("    accounts: ").append(toIndentedString(accounts)).append("\n");
    sb.append("    payments: ").append(toIndentedString(payments)).append("\n");
    sb.append("    authorizations: ").append(toIndentedString(authorizations)).append("\n");
    sb.append("    scheduledPayments: ").append(toIndentedString(scheduledPayments)).append("\n");
    sb.append("    recurringPayments: ").append(toIndentedString(recurringPayments)).append("\n");
    sb.append("    externalPayments: ").append(toIndentedString(externalPayments)).append("\n");
    sb.append("    paymentRequests: ").append(toIndentedString(paymentRequests)).append("\n");
    sb.append("    tickets: ").append(toIndentedString(tickets)).append("\n");
    sb.append("    searchUsersWithBalances: ").append(toIndentedString(searchUsersWithBalances)).append("\n");
    sb.append("    searchGeneralTransfers: ").append(toIndentedString(searchGeneralTransfers)).append("\n");
    sb.append("    searchGeneralAuthorizedPayments: ").append(toIndentedString(searchGeneralAuthorizedPayments)).append("\n");
    sb.append("    searchGeneralScheduledPayments: ").append(toIndentedString(searchGeneralScheduledPayments)).append("\n");
    sb.append("    searchGeneralExternalPayments: ").append(toIndentedString(searchGeneralExternalPayments)).append("\n");
    sb.append("    searchGeneralPaymentRequests: ").append(toIndentedString(searchGeneralPaymentRequests)).append("\n");
    sb.append("    searchGeneralBalanceLimits: ").append(toIndentedString(searchGeneralBalanceLimits)).append("\n");
    sb.append("    searchGeneralPaymentLimits: ").append(toIndentedString(searchGeneralPaymentLimits)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null instead of causing a NullPointerException on toString.
    if (o == null) {
      return "null";
    }
    // For example a nested value printing "class X {\n    a: 1\n}" becomes "class X {\n        a:
    // 1\n    }", so its inner lines sit one level deeper under the parent field.
    return o.toString().replace("\n", "\n    ");
  }
  
}
