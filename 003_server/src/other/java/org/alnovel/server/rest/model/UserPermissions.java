/*
 * Holds a user's permissions as one JSON object, with each area of the product (profile, payments,
 * tokens and so on) carried by its own nested permissions object or by a list. Jackson reads and
 * writes each property through the @JsonProperty annotation on its getter, whose name comes from
 * the string constants at the end of the class, and fills the object through the matching setters.
 * Object-valued fields start null while list fields start as empty ArrayLists, so an unset section
 * looks different for the two kinds. equals, hashCode and toString all walk the same fields, so a
 * new field has to be added to all three as well as given a constant.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Specifies the permissions the user has.
 */

public class UserPermissions  implements RestModel {
    /**
     * Null until setProfile is called, as for every object-typed section below; the class never
     * creates a default instance, so callers must handle null for any section that was not filled
     * in.
     */
    private UserProfilePermissions profile;

    private UserPasswordsPermissions passwords;

    private UserProductsPermissions products;

    private UserValidationPermissions validation;

    private UserContactPermissions contact;

    private UserBrokeringPermissions brokering;

    private UserOperatorsPermissions operators;

    private UserMarketplacePermissions marketplace;

    private UserGroupPermissions group;

    private UserReferencesPermissions references;

    private UserPaymentFeedbacksPermissions paymentFeedbacks;

    private UserStatusPermissions status;

    /**
     * Starts as an empty list rather than null, so getAccounts on a freshly built object returns a
     * list that can be iterated or appended to without a null check; a JSON body that omits the
     * accounts property leaves it empty, while an explicit JSON null goes through setAccounts and
     * makes it null.
     */
    private List<AccountWithCurrency> accounts = new ArrayList<>();

    private UserBalanceLimitsPermissions balanceLimits;

    private UserPaymentLimitsPermissions paymentLimits;

    private UserPaymentPermissions payment;

    private UserScheduledPaymentsPermissions scheduledPayments;

    private UserIdentityProvidersPermissions identityProviders;

    /**
     * Declared with the same type as scheduledPayments but kept as a separate field with its own
     * JSON name, so the two are read, written, compared and hashed independently.
     */
    private UserScheduledPaymentsPermissions recurringPayments;

    private UserPaymentRequestsPermissions paymentRequests;

    private UserAuthorizedPaymentsPermissions authorizedPayments;

    private UserTicketsPermissions tickets;

    private UserExternalPaymentsPermissions externalPayments;

    /**
     * Like accounts, begins as an empty ArrayList; the same holds for operations, wizards, tokens
     * and personalizeNfcTokens below.
     */
    private List<OwnerRecordPermissions> records = new ArrayList<>();

    private UserDocumentsPermissions documents;

    private UserSessionPermissions session;

    private List<Operation> operations = new ArrayList<>();

    private List<Wizard> wizards = new ArrayList<>();

    private List<TokenPermissions> tokens = new ArrayList<>();

    private List<TokenType> personalizeNfcTokens = new ArrayList<>();

    private UserVouchersPermissions vouchers;

    private UserNotificationSettingsPermissions notificationSettings;

    private UserPrivacySettingsPermissions privacySettings;

    private AgreementsPermissions agreements;

    /**
     * Get profile
     * @return profile
     **/
    @JsonProperty(PROFILE)
    public UserProfilePermissions getProfile() {
        // Returns the stored object itself, so changes made through it are visible in this
        // UserPermissions and affect its equals and hashCode.
        return profile;
    }

    /**
     * Stores the given reference as is; passing null clears the section, after which toString
     * prints it as null.
     */
    public void setProfile(UserProfilePermissions profile) {
        this.profile = profile;
    }


    /**
     * Get passwords
     * @return passwords
     **/
    @JsonProperty(PASSWORDS)
    public UserPasswordsPermissions getPasswords() {
        return passwords;
    }

    public void setPasswords(UserPasswordsPermissions passwords) {
        this.passwords = passwords;
    }


    /**
     * Get products
     * @return products
     **/
    @JsonProperty(PRODUCTS)
    public UserProductsPermissions getProducts() {
        return products;
    }

    public void setProducts(UserProductsPermissions products) {
        this.products = products;
    }


    /**
     * Get validation
     * @return validation
     **/
    @JsonProperty(VALIDATION)
    public UserValidationPermissions getValidation() {
        return validation;
    }

    public void setValidation(UserValidationPermissions validation) {
        this.validation = validation;
    }


    /**
     * Get contact
     * @return contact
     **/
    @JsonProperty(CONTACT)
    public UserContactPermissions getContact() {
        return contact;
    }

    public void setContact(UserContactPermissions contact) {
        this.contact = contact;
    }


    /**
     * Get brokering
     * @return brokering
     **/
    @JsonProperty(BROKERING)
    public UserBrokeringPermissions getBrokering() {
        return brokering;
    }

    public void setBrokering(UserBrokeringPermissions brokering) {
        this.brokering = brokering;
    }


    /**
     * Get operators
     * @return operators
     **/
    @JsonProperty(OPERATORS)
    public UserOperatorsPermissions getOperators() {
        return operators;
    }

    public void setOperators(UserOperatorsPermissions operators) {
        this.operators = operators;
    }


    /**
     * Get marketplace
     * @return marketplace
     **/
    @JsonProperty(MARKETPLACE)
    public UserMarketplacePermissions getMarketplace() {
        return marketplace;
    }

    public void setMarketplace(UserMarketplacePermissions marketplace) {
        this.marketplace = marketplace;
    }


    /**
     * Get group
     * @return group
     **/
    @JsonProperty(GROUP)
    public UserGroupPermissions getGroup() {
        return group;
    }

    public void setGroup(UserGroupPermissions group) {
        this.group = group;
    }


    /**
     * Get references
     * @return references
     **/
    @JsonProperty(REFERENCES)
    public UserReferencesPermissions getReferences() {
        return references;
    }

    public void setReferences(UserReferencesPermissions references) {
        this.references = references;
    }


    /**
     * Get paymentFeedbacks
     * @return paymentFeedbacks
     **/
    @JsonProperty(PAYMENT_FEEDBACKS)
    public UserPaymentFeedbacksPermissions getPaymentFeedbacks() {
        return paymentFeedbacks;
    }

    public void setPaymentFeedbacks(UserPaymentFeedbacksPermissions paymentFeedbacks) {
        this.paymentFeedbacks = paymentFeedbacks;
    }


    /**
     * Get status
     * @return status
     **/
    @JsonProperty(STATUS)
    public UserStatusPermissions getStatus() {
        return status;
    }

    public void setStatus(UserStatusPermissions status) {
        this.status = status;
    }


    /**
     * Get accounts
     * @return accounts
     **/
    @JsonProperty(ACCOUNTS)
    public List<AccountWithCurrency> getAccounts() {
        // Returns the live list, not a copy; adding to it changes this object's equality and hash
        // value, which matters if the object is already held in a hash-based collection.
        return accounts;
    }

    /**
     * Keeps the caller's list reference, so the caller and this object share one list instance and
     * later changes through either are seen by both.
     */
    public void setAccounts(List<AccountWithCurrency> accounts) {
        this.accounts = accounts;
    }


    /**
     * Get balanceLimits
     * @return balanceLimits
     **/
    @JsonProperty(BALANCE_LIMITS)
    public UserBalanceLimitsPermissions getBalanceLimits() {
        return balanceLimits;
    }

    public void setBalanceLimits(UserBalanceLimitsPermissions balanceLimits) {
        this.balanceLimits = balanceLimits;
    }


    /**
     * Get paymentLimits
     * @return paymentLimits
     **/
    @JsonProperty(PAYMENT_LIMITS)
    public UserPaymentLimitsPermissions getPaymentLimits() {
        return paymentLimits;
    }

    public void setPaymentLimits(UserPaymentLimitsPermissions paymentLimits) {
        this.paymentLimits = paymentLimits;
    }


    /**
     * Get payment
     * @return payment
     **/
    @JsonProperty(PAYMENT)
    public UserPaymentPermissions getPayment() {
        return payment;
    }

    public void setPayment(UserPaymentPermissions payment) {
        this.payment = payment;
    }


    /**
     * Get scheduledPayments
     * @return scheduledPayments
     **/
    @JsonProperty(SCHEDULED_PAYMENTS)
    public UserScheduledPaymentsPermissions getScheduledPayments() {
        return scheduledPayments;
    }

    public void setScheduledPayments(UserScheduledPaymentsPermissions scheduledPayments) {
        this.scheduledPayments = scheduledPayments;
    }


    /**
     * Get identityProviders
     * @return identityProviders
     **/
    @JsonProperty(IDENTITY_PROVIDERS)
    public UserIdentityProvidersPermissions getIdentityProviders() {
        return identityProviders;
    }

    public void setIdentityProviders(UserIdentityProvidersPermissions identityProviders) {
        this.identityProviders = identityProviders;
    }


    /**
     * Get recurringPayments
     * @return recurringPayments
     **/
    @JsonProperty(RECURRING_PAYMENTS)
    public UserScheduledPaymentsPermissions getRecurringPayments() {
        // Returns the recurring section only; it is never derived from scheduledPayments even
        // though both share a type.
        return recurringPayments;
    }

    public void setRecurringPayments(UserScheduledPaymentsPermissions recurringPayments) {
        this.recurringPayments = recurringPayments;
    }


    /**
     * Get paymentRequests
     * @return paymentRequests
     **/
    @JsonProperty(PAYMENT_REQUESTS)
    public UserPaymentRequestsPermissions getPaymentRequests() {
        return paymentRequests;
    }

    public void setPaymentRequests(UserPaymentRequestsPermissions paymentRequests) {
        this.paymentRequests = paymentRequests;
    }


    /**
     * Get authorizedPayments
     * @return authorizedPayments
     **/
    @JsonProperty(AUTHORIZED_PAYMENTS)
    public UserAuthorizedPaymentsPermissions getAuthorizedPayments() {
        return authorizedPayments;
    }

    public void setAuthorizedPayments(UserAuthorizedPaymentsPermissions authorizedPayments) {
        this.authorizedPayments = authorizedPayments;
    }


    /**
     * Get tickets
     * @return tickets
     **/
    @JsonProperty(TICKETS)
    public UserTicketsPermissions getTickets() {
        return tickets;
    }

    public void setTickets(UserTicketsPermissions tickets) {
        this.tickets = tickets;
    }


    /**
     * Get externalPayments
     * @return externalPayments
     **/
    @JsonProperty(EXTERNAL_PAYMENTS)
    public UserExternalPaymentsPermissions getExternalPayments() {
        return externalPayments;
    }

    public void setExternalPayments(UserExternalPaymentsPermissions externalPayments) {
        this.externalPayments = externalPayments;
    }


    /**
     * Get records
     * @return records
     **/
    @JsonProperty(RECORDS)
    public List<OwnerRecordPermissions> getRecords() {
        // Records form a list, so the order of entries counts for equality: List equality compares
        // element by element in order, and [a, b] does not equal [b, a].
        return records;
    }

    public void setRecords(List<OwnerRecordPermissions> records) {
        this.records = records;
    }


    /**
     * Get documents
     * @return documents
     **/
    @JsonProperty(DOCUMENTS)
    public UserDocumentsPermissions getDocuments() {
        return documents;
    }

    public void setDocuments(UserDocumentsPermissions documents) {
        this.documents = documents;
    }


    /**
     * Get session
     * @return session
     **/
    @JsonProperty(SESSION)
    public UserSessionPermissions getSession() {
        return session;
    }

    public void setSession(UserSessionPermissions session) {
        this.session = session;
    }


    /**
     * Get operations
     * @return operations
     **/
    @JsonProperty(OPERATIONS)
    public List<Operation> getOperations() {
        return operations;
    }

    public void setOperations(List<Operation> operations) {
        this.operations = operations;
    }


    /**
     * Get wizards
     * @return wizards
     **/
    @JsonProperty(WIZARDS)
    public List<Wizard> getWizards() {
        // Like the other list getters, hands back the live list; clearing it here empties the
        // wizards of this object.
        return wizards;
    }

    public void setWizards(List<Wizard> wizards) {
        this.wizards = wizards;
    }


    /**
     * Get tokens
     * @return tokens
     **/
    @JsonProperty(TOKENS)
    public List<TokenPermissions> getTokens() {
        return tokens;
    }

    public void setTokens(List<TokenPermissions> tokens) {
        this.tokens = tokens;
    }


    /**
     * Get personalizeNfcTokens
     * @return personalizeNfcTokens
     **/
    @JsonProperty(PERSONALIZE_NFC_TOKENS)
    public List<TokenType> getPersonalizeNfcTokens() {
        return personalizeNfcTokens;
    }

    /**
     * Passing null replaces the default empty list, after which callers of getPersonalizeNfcTokens
     * must check for null before iterating.
     */
    public void setPersonalizeNfcTokens(List<TokenType> personalizeNfcTokens) {
        this.personalizeNfcTokens = personalizeNfcTokens;
    }


    /**
     * Get vouchers
     * @return vouchers
     **/
    @JsonProperty(VOUCHERS)
    public UserVouchersPermissions getVouchers() {
        return vouchers;
    }

    public void setVouchers(UserVouchersPermissions vouchers) {
        this.vouchers = vouchers;
    }


    /**
     * Get notificationSettings
     * @return notificationSettings
     **/
    @JsonProperty(NOTIFICATION_SETTINGS)
    public UserNotificationSettingsPermissions getNotificationSettings() {
        return notificationSettings;
    }

    public void setNotificationSettings(UserNotificationSettingsPermissions notificationSettings) {
        this.notificationSettings = notificationSettings;
    }


    /**
     * Get privacySettings
     * @return privacySettings
     **/
    @JsonProperty(PRIVACY_SETTINGS)
    public UserPrivacySettingsPermissions getPrivacySettings() {
        return privacySettings;
    }

    public void setPrivacySettings(UserPrivacySettingsPermissions privacySettings) {
        this.privacySettings = privacySettings;
    }


    /**
     * Get agreements
     * @return agreements
     **/
    @JsonProperty(AGREEMENTS)
    public AgreementsPermissions getAgreements() {
        return agreements;
    }

    public void setAgreements(AgreementsPermissions agreements) {
        this.agreements = agreements;
    }

    /**
     * Two objects are equal when every field matches; because the check uses instanceof, an
     * instance of a subclass with the same field values also compares equal to a plain
     * UserPermissions.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserPermissions)) {
            return false;
        }
        // The instanceof test above guarantees this cast succeeds.
        UserPermissions userPermissions = (UserPermissions) o;
        // Objects.equals counts two nulls as equal, so two objects that both leave a section unset
        // match on it; but an untouched list field and one set to null differ, for example
        // accounts = [] on one side and accounts = null on the other makes the whole comparison
        // false. The && chain stops at the first mismatching field.
        return Objects.equals(this.profile, userPermissions.profile) &&
                Objects.equals(this.passwords, userPermissions.passwords) &&
                Objects.equals(this.products, userPermissions.products) &&
                Objects.equals(this.validation, userPermissions.validation) &&
                Objects.equals(this.contact, userPermissions.contact) &&
                Objects.equals(this.brokering, userPermissions.brokering) &&
                Objects.equals(this.operators, userPermissions.operators) &&
                Objects.equals(this.marketplace, userPermissions.marketplace) &&
                Objects.equals(this.group, userPermissions.group) &&
                Objects.equals(this.references, userPermissions.references) &&
                Objects.equals(this.paymentFeedbacks, userPermissions.paymentFeedbacks) &&
                Objects.equals(this.status, userPermissions.status) &&
                Objects.equals(this.accounts, userPermissions.accounts) &&
                Objects.equals(this.balanceLimits, userPermissions.balanceLimits) &&
                Objects.equals(this.paymentLimits, userPermissions.paymentLimits) &&
                Objects.equals(this.payment, userPermissions.payment) &&
                Objects.equals(this.scheduledPayments, userPermissions.scheduledPayments) &&
                Objects.equals(this.identityProviders, userPermissions.identityProviders) &&
                Objects.equals(this.recurringPayments, userPermissions.recurringPayments) &&
                Objects.equals(this.paymentRequests, userPermissions.paymentRequests) &&
                Objects.equals(this.authorizedPayments, userPermissions.authorizedPayments) &&
                Objects.equals(this.tickets, userPermissions.tickets) &&
                Objects.equals(this.externalPayments, userPermissions.externalPayments) &&
                Objects.equals(this.records, userPermissions.records) &&
                Objects.equals(this.documents, userPermissions.documents) &&
                Objects.equals(this.session, userPermissions.session) &&
                Objects.equals(this.operations, userPermissions.operations) &&
                Objects.equals(this.wizards, userPermissions.wizards) &&
                Objects.equals(this.tokens, userPermissions.tokens) &&
                Objects.equals(this.personalizeNfcTokens, userPermissions.personalizeNfcTokens) &&
                Objects.equals(this.vouchers, userPermissions.vouchers) &&
                Objects.equals(this.notificationSettings, userPermissions.notificationSettings) &&
                Objects.equals(this.privacySettings, userPermissions.privacySettings) &&
                Objects.equals(this.agreements, userPermissions.agreements);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, which keeps equal objects on equal hash
        // codes; Objects.hash treats a null field as 0 and depends on argument order, so
        // reordering the arguments changes every hash value without breaking the contract. Because
        // all fields are mutable, changing any of them after the object is placed in a HashMap or
        // HashSet leaves it stored under its old hash, where lookups no longer find it.
        return Objects.hash(profile, passwords, products, validation, contact, brokering, operators, marketplace, group, references, paymentFeedbacks, status, accounts, balanceLimits, paymentLimits, payment, scheduledPayments, identityProviders, recurringPayments, paymentRequests, authorizedPayments, tickets, externalPayments, records, documents, session, operations, wizards, tokens, personalizeNfcTokens, vouchers, notificationSettings, privacySettings, agreements);
    }


    /**
     * Builds a multi-line debug view with one labeled line per field, in declaration order,
     * wrapped in "class UserPermissions {" and a closing brace.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserPermissions {\n");
        // Each value passes through toIndentedString so that a nested object's own multi-line text
        // lines up under its label instead of starting at the left margin.
        sb.append("    profile: ").append(toIndentedString(profile)).append("\n");
        sb.append("    passwords: ").append(toIndentedString(passwords)).append("\n");
        sb.append("    products: ").append(toIndentedString(products)).append("\n");
        sb.append("    validation: ").append(toIndentedString(validation)).append("\n");
        sb.append("    contact: ").append(toIndentedString(contact)).append("\n");
        sb.append("    brokering: ").append(toIndentedString(brokering)).append("\n");
        sb.append("    operators: ").append(toIndentedString(operators)).append("\n");
        sb.append("    marketplace: ").append(toIndentedString(marketplace)).append("\n");
        sb.append("    group: ").append(toIndentedString(group)).append("\n");
        sb.append("    references: ").append(toIndentedString(references)).append("\n");
        sb.append("    paymentFeedbacks: ").append(toIndentedString(paymentFeedbacks)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        // Lists print through their own toString, such as "[a, b]" for an ArrayList; any element
        // text that spans several lines is indented the same way as a nested object.
        sb.append("    accounts: ").append(toIndentedString(accounts)).append("\n");
        sb.append("    balanceLimits: ").append(toIndentedString(balanceLimits)).append("\n");
        sb.append("    paymentLimits: ").append(toIndentedString(paymentLimits)).append("\n");
        sb.append("    payment: ").append(toIndentedString(payment)).append("\n");
        sb.append("    scheduledPayments: ").append(toIndentedString(scheduledPayments)).append("\n");
        sb.append("    identityProviders: ").append(toIndentedString(identityProviders)).append("\n");
        sb.append("    recurringPayments: ").append(toIndentedString(recurringPayments)).append("\n");
        sb.append("    paymentRequests: ").append(toIndentedString(paymentRequests)).append("\n");
        sb.append("    authorizedPayments: ").append(toIndentedString(authorizedPayments)).append("\n");
        sb.append("    tickets: ").append(toIndentedString(tickets)).append("\n");
        sb.append("    externalPayments: ").append(toIndentedString(externalPayments)).append("\n");
        sb.append("    records: ").append(toIndentedString(records)).append("\n");
        sb.append("    documents: ").append(toIndentedString(documents)).append("\n");
        sb.append("    session: ").append(toIndentedString(session)).append("\n");
        sb.append("    operations: ").append(toIndentedString(operations)).append("\n");
        sb.append("    wizards: ").append(toIndentedString(wizards)).append("\n");
        sb.append("    tokens: ").append(toIndentedString(tokens)).append("\n");
        sb.append("    personalizeNfcTokens: ").append(toIndentedString(personalizeNfcTokens)).append("\n");
        sb.append("    vouchers: ").append(toIndentedString(vouchers)).append("\n");
        sb.append("    notificationSettings: ").append(toIndentedString(notificationSettings)).append("\n");
        sb.append("    privacySettings: ").append(toIndentedString(privacySettings)).append("\n");
        sb.append("    agreements: ").append(toIndentedString(agreements)).append("\n");
        // No newline follows the closing brace, so when this text is itself nested,
        // toIndentedString indents only the lines inside the block and the enclosing builder adds
        // its own line break.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null section prints as the word null, so unset sections still appear in the output
        // rather than being skipped.
        if (o == null) {
            return "null";
        }
        // Replaces each newline with a newline plus four spaces and leaves the first line
        // untouched, since it follows the label on the same line; for example "class X {\n    a:
        // 1\n}" becomes "class X {\n        a: 1\n    }", which puts the closing brace under the
        // label's indent.
        return o.toString().replace("\n", "\n    ");
    }
    public static final String PROFILE = "profile";
    public static final String PASSWORDS = "passwords";
    public static final String PRODUCTS = "products";
    public static final String VALIDATION = "validation";
    public static final String CONTACT = "contact";
    public static final String BROKERING = "brokering";
    public static final String OPERATORS = "operators";
    public static final String MARKETPLACE = "marketplace";
    public static final String GROUP = "group";
    public static final String REFERENCES = "references";
    public static final String PAYMENT_FEEDBACKS = "paymentFeedbacks";
    public static final String STATUS = "status";
    public static final String ACCOUNTS = "accounts";
    public static final String BALANCE_LIMITS = "balanceLimits";
    public static final String PAYMENT_LIMITS = "paymentLimits";
    public static final String PAYMENT = "payment";
    public static final String SCHEDULED_PAYMENTS = "scheduledPayments";
    public static final String IDENTITY_PROVIDERS = "identityProviders";
    /**
     * Gives recurringPayments its own key, separate from the scheduledPayments key even though
     * both fields share a type.
     */
    public static final String RECURRING_PAYMENTS = "recurringPayments";
    public static final String PAYMENT_REQUESTS = "paymentRequests";
    public static final String AUTHORIZED_PAYMENTS = "authorizedPayments";
    public static final String TICKETS = "tickets";
    public static final String EXTERNAL_PAYMENTS = "externalPayments";
    public static final String RECORDS = "records";
    public static final String DOCUMENTS = "documents";
    public static final String SESSION = "session";
    public static final String OPERATIONS = "operations";
    public static final String WIZARDS = "wizards";
    public static final String TOKENS = "tokens";
    public static final String PERSONALIZE_NFC_TOKENS = "personalizeNfcTokens";
    public static final String VOUCHERS = "vouchers";
    public static final String NOTIFICATION_SETTINGS = "notificationSettings";
    public static final String PRIVACY_SETTINGS = "privacySettings";
    public static final String AGREEMENTS = "agreements";

}
