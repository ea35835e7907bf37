/*
 * Abstract root of the users table, shared by every user and operator kind through single-table
 * inheritance on the subclass column, which is also mapped read-only to nature. Each public
 * accessor delegates to a _persistence_get_X or _persistence_set_X pair. These call the inherited
 * fetch check and, for writes, report old and new values through _persistence_propertyChange
 * before assigning. The name-keyed _persistence_get and _persistence_set touch fields directly.
 * Helper methods sort phones, pick preferred ones and test the status, while the role flags
 * default to false for subclasses to override.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.messaging.NotificationSettings;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.entities.system.Network;
import org.alnovel.model.access.SecurityQuestion;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.users.users.IUser;
import org.alnovel.model.users.users.UserNature;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.utils.CollectionHelper;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Base class for users and operators: the data needed to identify and authenticate them
 */
@Entity
@Table(name = "users")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class BasicUser extends BaseEntity implements InternalAccountOwner, IUser, RoleContainer,
        EntityWithCustomValues<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue,
        UserCustomFieldValue>, DefinesNetwork, PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups,
        PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = 4014564445315662963L;

    /**
     * This class does not fill the date automatically; it stays null until setCreationDate is
     * called.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    /**
     * Inverse side, owned by UserCustomFieldValue.owner. Cascade ALL persists, merges and removes
     * the values together with the user. Without orphan removal, though, a value dropped from the
     * set is not deleted.
     */
    @OneToMany(mappedBy = "owner", cascade = CascadeType.ALL)
    private Set<UserCustomFieldValue> customValues = new HashSet<UserCustomFieldValue>();

    @Basic
    @Column(name = "display")
    private String display;

    @Basic
    @Column(name = "email")
    private String email;

    /**
     * Inverse side with no cascade, so saving the user does not save new log entries; each must be
     * persisted on its own with its user set.
     */
    @OneToMany(mappedBy = "user")
    private Set<LoginHistoryLog> loginHistory = new HashSet<LoginHistoryLog>();

    @Basic
    @Column(name = "name")
    private String name;

    /**
     * Read-only view of the discriminator: insertable and updatable are false, so changing this
     * field never rewrites the row's subclass.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private UserNature nature;

    /**
     * Nullable foreign key that serves the DefinesNetwork contract.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Holds a requested address until it is confirmed. isPendingNewEmailValidation combines it
     * with validationKeyType.
     */
    @Basic
    @Column(name = "new_email")
    private String newEmail;

    @OneToMany(mappedBy = "user")
    private Set<NotificationSettings> notificationSettings = new HashSet<NotificationSettings>();

    /**
     * A single plain string column; this class never parses or builds its contents.
     */
    @Basic
    @Column(name = "password_statuses")
    private String passwordStatuses;

    /**
     * Inverse side with no cascade, like loginHistory; password rows carry the foreign key.
     */
    @OneToMany(mappedBy = "user")
    private Set<Password> passwords = new HashSet<Password>();

    /**
     * Inverse side with no cascade. getPhonesOfType filters and sorts this set, and the
     * preferred-phone helpers build on that.
     */
    @OneToMany(mappedBy = "user")
    private Set<Phone> phones = new HashSet<Phone>();

    /**
     * Self reference to another BasicUser; the nullable foreign key registered_by_id allows none.
     */
    @ManyToOne
    @JoinColumn(name = "registered_by_id")
    private BasicUser registeredBy;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "registration_confirmation_date")
    private Date registrationConfirmationDate;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "registration_type")
    private UserRegistration registrationType;

    /**
     * Mapped as a large object, so no varchar length limits it. This class stores whatever string
     * it is given.
     */
    @Basic
    @Lob
    @Column(name = "security_answer")
    private String securityAnswer;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "security_question")
    private SecurityQuestion securityQuestion;

    /**
     * Primitive field on a non-null column, so new users start with false.
     */
    @Basic
    @Column(name = "send_activation_email", nullable = false)
    private boolean sendActivationEmail;

    @Basic
    @Column(name = "short_display")
    private String shortDisplay;

    /**
     * Stored by constant name. isActive, isBlocked, isPendingValidation and isRemoved compare
     * against it, so a null status makes all four false.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private UserStatus status;

    /**
     * Inverse side without cascade; status log rows own the link.
     */
    @OneToMany(mappedBy = "user")
    private Set<UserStatusLog> statusLogs = new HashSet<UserStatusLog>();

    /**
     * Inverse side without cascade; token rows own the link through their user field.
     */
    @OneToMany(mappedBy = "user")
    private Set<Token> tokens = new HashSet<Token>();

    @Basic
    @Column(name = "username")
    private String username;

    /**
     * The key, its date and its type are set together by callers. Of the three, only the type is
     * read in this class, by isPendingNewEmailValidation.
     */
    @Basic
    @Column(name = "validation_key")
    private String validationKey;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "validation_key_date")
    private Date validationKeyDate;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "validation_key_type")
    private ValidationKeyType validationKeyType;

    /**
     * Every public accessor delegates to its _persistence_ pair instead of the field, so the fetch
     * check and change reporting run on each read and write. A new attribute needs the same pair
     * plus entries in _persistence_get and _persistence_set.
     */
    public Date getCreationDate() {
        return _persistence_get_creationDate();
    }

    @Override
    public Set<UserCustomFieldValue> getCustomValues() {
        return _persistence_get_customValues();
    }

    public String getDisplay() {
        return _persistence_get_display();
    }

    public String getEmail() {
        return _persistence_get_email();
    }

    public Set<LoginHistoryLog> getLoginHistory() {
        return _persistence_get_loginHistory();
    }

    public String getName() {
        return _persistence_get_name();
    }

    /**
     * There is no public setter; the value comes from the discriminator column of the loaded row.
     */
    public UserNature getNature() {
        return _persistence_get_nature();
    }

    @Override
    public Network getNetwork() {
        return _persistence_get_network();
    }

    public String getNewEmail() {
        return _persistence_get_newEmail();
    }

    public Set<NotificationSettings> getNotificationSettings() {
        return _persistence_get_notificationSettings();
    }

    public String getPasswordStatuses() {
        return _persistence_get_passwordStatuses();
    }

    public Set<Password> getPasswords() {
        return _persistence_get_passwords();
    }

    public Set<Phone> getPhones() {
        return _persistence_get_phones();
    }

    public BasicUser getRegisteredBy() {
        return _persistence_get_registeredBy();
    }

    public Date getRegistrationConfirmationDate() {
        return _persistence_get_registrationConfirmationDate();
    }

    public UserRegistration getRegistrationType() {
        return _persistence_get_registrationType();
    }

    public String getSecurityAnswer() {
        return _persistence_get_securityAnswer();
    }

    public SecurityQuestion getSecurityQuestion() {
        return _persistence_get_securityQuestion();
    }

    public boolean isSendActivationEmail() {
        return _persistence_get_sendActivationEmail();
    }

    public String getShortDisplay() {
        return _persistence_get_shortDisplay();
    }

    public UserStatus getStatus() {
        return _persistence_get_status();
    }

    public Set<UserStatusLog> getStatusLogs() {
        return _persistence_get_statusLogs();
    }

    public Set<Token> getTokens() {
        return _persistence_get_tokens();
    }

    public String getUsername() {
        return _persistence_get_username();
    }

    public String getValidationKey() {
        return _persistence_get_validationKey();
    }

    public Date getValidationKeyDate() {
        return _persistence_get_validationKeyDate();
    }

    public ValidationKeyType getValidationKeyType() {
        return _persistence_get_validationKeyType();
    }

    /**
     * The change report receives the field's current value as the old value, then the field is
     * replaced. Collection setters swap the whole set rather than editing its contents.
     */
    public void setCreationDate(final Date creationDate) {
        _persistence_set_creationDate(creationDate);
    }

    public void setCustomValues(final Set<UserCustomFieldValue> customValues) {
        _persistence_set_customValues(customValues);
    }

    public void setDisplay(final String display) {
        _persistence_set_display(display);
    }

    public void setEmail(final String email) {
        _persistence_set_email(email);
    }

    public void setLoginHistory(final Set<LoginHistoryLog> loginHistory) {
        _persistence_set_loginHistory(loginHistory);
    }

    public void setName(final String name) {
        _persistence_set_name(name);
    }

    @Override
    public void setNetwork(final Network network) {
        _persistence_set_network(network);
    }

    public void setNewEmail(final String newEmail) {
        _persistence_set_newEmail(newEmail);
    }

    public void setNotificationSettings(final Set<NotificationSettings> notificationSettings) {
        _persistence_set_notificationSettings(notificationSettings);
    }

    public void setPasswordStatuses(final String passwordStatuses) {
        _persistence_set_passwordStatuses(passwordStatuses);
    }

    public void setPasswords(final Set<Password> passwords) {
        _persistence_set_passwords(passwords);
    }

    public void setPhones(final Set<Phone> phones) {
        _persistence_set_phones(phones);
    }

    public void setRegisteredBy(final BasicUser registeredBy) {
        _persistence_set_registeredBy(registeredBy);
    }

    public void setRegistrationConfirmationDate(final Date registrationConfirmationDate) {
        _persistence_set_registrationConfirmationDate(registrationConfirmationDate);
    }

    public void setRegistrationType(final UserRegistration registrationType) {
        _persistence_set_registrationType(registrationType);
    }

    public void setSecurityAnswer(final String securityAnswer) {
        _persistence_set_securityAnswer(securityAnswer);
    }

    public void setSecurityQuestion(final SecurityQuestion securityQuestion) {
        _persistence_set_securityQuestion(securityQuestion);
    }

    public void setSendActivationEmail(final boolean sendActivationEmail) {
        _persistence_set_sendActivationEmail(sendActivationEmail);
    }

    public void setShortDisplay(final String shortDisplay) {
        _persistence_set_shortDisplay(shortDisplay);
    }

    public void setStatus(final UserStatus status) {
        _persistence_set_status(status);
    }

    public void setStatusLogs(final Set<UserStatusLog> statusLogs) {
        _persistence_set_statusLogs(statusLogs);
    }

    public void setTokens(final Set<Token> tokens) {
        _persistence_set_tokens(tokens);
    }

    public void setUsername(final String username) {
        _persistence_set_username(username);
    }

    public void setValidationKey(final String validationKey) {
        _persistence_set_validationKey(validationKey);
    }

    public void setValidationKeyDate(final Date validationKeyDate) {
        _persistence_set_validationKeyDate(validationKeyDate);
    }

    public void setValidationKeyType(final ValidationKeyType validationKeyType) {
        _persistence_set_validationKeyType(validationKeyType);
    }

    /**
     * Returns the user itself, or the user an operator belongs to
     */
    public abstract User getUser();

    /**
     * Each role test returns false here, and subclasses override those that apply. isUserManager
     * combines isBroker and isAdmin, so it relies on those overrides.
     */
    @Override
    public boolean isAdmin() {
        return false;
    }

    @Override
    public boolean isAliasOperator() {
        return false;
    }

    @Override
    public boolean isBroker() {
        return false;
    }

    @Override
    public boolean isGlobalAdmin() {
        return false;
    }

    @Override
    public boolean isMember() {
        return false;
    }

    @Override
    public boolean isNetworkAdmin() {
        return false;
    }

    @Override
    public boolean isOperator() {
        return false;
    }

    @Override
    public boolean isRestrictedOperator() {
        return false;
    }

    /**
     * Returns the land-line phones of this user, in the order they were created
     */
    public List<LandLinePhone> getLandLinePhones() {
        // Delegates to getPhonesOfType, which filters by runtime class and orders by id.
        return getPhonesOfType(LandLinePhone.class);
    }

    /**
     * Returns the mobile phones of this user, in the order they were created
     */
    public List<MobilePhone> getMobilePhones() {
        return getPhonesOfType(MobilePhone.class);
    }

    /**
     * Returns the first land-line phone, or null when there is none
     */
    public LandLinePhone getPreferredLandLinePhone() {
        // Takes the head of the id-ordered list, so the saved land line with the lowest id wins,
        // and unsaved ones come last.
        return CollectionHelper.first(getLandLinePhones());
    }

    /**
     * Returns the first mobile phone, or null when there is none
     */
    public MobilePhone getPreferredMobilePhone() {
        // Takes the head of the id-ordered mobile list: the lowest saved id, or an unsaved phone
        // only when none is saved.
        return CollectionHelper.first(getMobilePhones());
    }

    /**
     * Returns the preferred mobile phone or, when there is none, the preferred land-line phone
     */
    public Phone getPreferredPhone() {
        // The mobile is checked first, and a land line is returned only when no mobile exists. A
        // user with both therefore always gets the mobile.
        final MobilePhone mobile = getPreferredMobilePhone();
        return mobile != null ? mobile : getPreferredLandLinePhone();
    }

    /**
     * Returns whether this user has a mobile phone enabled to receive SMS messages
     */
    public boolean hasMobileEnabledForSMS() {
        // Walks the id-ordered mobiles and returns at the first one enabled for SMS. With no
        // phones, or none enabled, the loop ends and the result is false.
        for (final MobilePhone phone : getMobilePhones()) {
            if (phone.isEnabledForSms()) {
                return true;
            }
        }
        return false;
    }

    public boolean isActive() {
        // A direct enum comparison; a null status gives false.
        return getStatus() == UserStatus.ACTIVE;
    }

    public boolean isBlocked() {
        return getStatus() == UserStatus.BLOCKED;
    }

    /**
     * Returns whether a new e-mail address was given and is waiting for its confirmation
     */
    public boolean isPendingNewEmailValidation() {
        // Both conditions must hold. A new e-mail with another key type gives false, and so does
        // an EMAIL_CHANGE key without a new e-mail.
        return getNewEmail() != null && getValidationKeyType() == ValidationKeyType.EMAIL_CHANGE;
    }

    /**
     * Returns whether the registration of this user is waiting for the e-mail confirmation
     */
    public boolean isPendingValidation() {
        // Depends on status alone; the validation key fields are not consulted.
        return getStatus() == UserStatus.PENDING;
    }

    public boolean isRemoved() {
        return getStatus() == UserStatus.REMOVED;
    }

    private <P extends Phone> List<P> getPhonesOfType(final Class<P> type) {
        // A fresh list is built on each call, so callers can reorder or edit it without affecting
        // the phones set.
        final List<P> result = new ArrayList<P>();
        // Guards against a set left null by setPhones(null); in that case the result is an empty
        // list.
        if (getPhones() != null) {
            for (final Phone phone : getPhones()) {
                // isInstance also accepts subclasses of the requested type, and cast keeps the
                // list typed without an unchecked conversion.
                if (type.isInstance(phone)) {
                    result.add(type.cast(phone));
                }
            }
        }
        // Orders by id ascending, with unsaved phones (null id) last. Example: ids 7, null and 3
        // sort to 3, 7, null. List.sort is stable, so two unsaved phones keep the order the set
        // yielded them in, which a HashSet leaves unspecified.
        result.sort(new Comparator<P>() {
            @Override
            public int compare(final P p1, final P p2) {
                if (p1.getId() == null || p2.getId() == null) {
                    // When p1 has no id, it goes after p2 (result 1), unless p2 also lacks one
                    // (result 0). When only p2 lacks an id, p1 goes first (result -1).
                    return p1.getId() == null ? p2.getId() == null ? 0 : 1 : -1;
                }
                // Both ids are present here, so the ids' own compareTo decides the order.
                return p1.getId().compareTo(p2.getId());
            }
        });
        return result;
    }

    /**
     * Returns the group set of the group of the user, if any
     */
    public GroupSet getGroupSet() {
        // getUser is abstract; a null user leads to a null group, and then to a null result.
        final User user = getUser();
        final Group group = user == null ? null : user.getGroup();
        // instanceof is false for null, so a missing group or one that is not a UserGroup both
        // give null without a separate check.
        return group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;
    }

    /**
     * Returns whether this user manages other users, as a broker or an administrator
     */
    public boolean isUserManager() {
        // Both flags are false in this class, so the result comes entirely from subclass
        // overrides.
        return isBroker() || isAdmin();
    }

    @Override
    public Class<UserCustomField> getCustomFieldClass() {
        // Tells the generic custom-value handling, through EntityWithCustomValues, which field
        // class belongs to users; getCustomFieldValueClass does the same for values.
        return UserCustomField.class;
    }

    @Override
    public Class<UserCustomFieldValue> getCustomFieldValueClass() {
        return UserCustomFieldValue.class;
    }

    @Override
    public Object _persistence_post_clone() {
        // Runs the superclass clone handling and returns this same instance; no per-field work is
        // added at this level.
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Each name is compared by reference with its literal, so only the interned constant
        // strings match. Fields are returned directly, skipping the fetch check, and the primitive
        // sendActivationEmail comes back boxed. Names not listed fall through to the superclass.
        if (attribute == "creationDate") {
            return this.creationDate;
        }
        if (attribute == "customValues") {
            return this.customValues;
        }
        if (attribute == "display") {
            return this.display;
        }
        if (attribute == "email") {
            return this.email;
        }
        if (attribute == "loginHistory") {
            return this.loginHistory;
        }
        if (attribute == "name") {
            return this.name;
        }
        if (attribute == "nature") {
            return this.nature;
        }
        if (attribute == "network") {
            return this.network;
        }
        if (attribute == "newEmail") {
            return this.newEmail;
        }
        if (attribute == "notificationSettings") {
            return this.notificationSettings;
        }
        if (attribute == "passwordStatuses") {
            return this.passwordStatuses;
        }
        if (attribute == "passwords") {
            return this.passwords;
        }
        if (attribute == "phones") {
            return this.phones;
        }
        if (attribute == "registeredBy") {
            return this.registeredBy;
        }
        if (attribute == "registrationConfirmationDate") {
            return this.registrationConfirmationDate;
        }
        if (attribute == "registrationType") {
            return this.registrationType;
        }
        if (attribute == "securityAnswer") {
            return this.securityAnswer;
        }
        if (attribute == "securityQuestion") {
            return this.securityQuestion;
        }
        if (attribute == "sendActivationEmail") {
            return this.sendActivationEmail;
        }
        if (attribute == "shortDisplay") {
            return this.shortDisplay;
        }
        if (attribute == "status") {
            return this.status;
        }
        if (attribute == "statusLogs") {
            return this.statusLogs;
        }
        if (attribute == "tokens") {
            return this.tokens;
        }
        if (attribute == "username") {
            return this.username;
        }
        if (attribute == "validationKey") {
            return this.validationKey;
        }
        if (attribute == "validationKeyDate") {
            return this.validationKeyDate;
        }
        if (attribute == "validationKeyType") {
            return this.validationKeyType;
        }
        // Reached for any name not matched above, including attributes declared on BaseEntity.
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        // Assigns fields directly, with no fetch check or change report, using the same reference
        // comparison of names as _persistence_get. Unknown names go to the superclass.
        if (attribute == "creationDate") {
            this.creationDate = (Date) value;
            return;
        }
        if (attribute == "customValues") {
            // A raw cast: the elements of the incoming set are not checked against
            // UserCustomFieldValue here, and the same holds for every set-valued attribute below.
            this.customValues = (Set) value;
            return;
        }
        if (attribute == "display") {
            this.display = (String) value;
            return;
        }
        if (attribute == "email") {
            this.email = (String) value;
            return;
        }
        if (attribute == "loginHistory") {
            this.loginHistory = (Set) value;
            return;
        }
        if (attribute == "name") {
            this.name = (String) value;
            return;
        }
        if (attribute == "nature") {
            this.nature = (UserNature) value;
            return;
        }
        if (attribute == "network") {
            this.network = (Network) value;
            return;
        }
        if (attribute == "newEmail") {
            this.newEmail = (String) value;
            return;
        }
        if (attribute == "notificationSettings") {
            this.notificationSettings = (Set) value;
            return;
        }
        if (attribute == "passwordStatuses") {
            this.passwordStatuses = (String) value;
            return;
        }
        if (attribute == "passwords") {
            this.passwords = (Set) value;
            return;
        }
        if (attribute == "phones") {
            this.phones = (Set) value;
            return;
        }
        if (attribute == "registeredBy") {
            this.registeredBy = (BasicUser) value;
            return;
        }
        if (attribute == "registrationConfirmationDate") {
            this.registrationConfirmationDate = (Date) value;
            return;
        }
        if (attribute == "registrationType") {
            this.registrationType = (UserRegistration) value;
            return;
        }
        if (attribute == "securityAnswer") {
            this.securityAnswer = (String) value;
            return;
        }
        if (attribute == "securityQuestion") {
            this.securityQuestion = (SecurityQuestion) value;
            return;
        }
        if (attribute == "sendActivationEmail") {
            // Unboxing means a null value throws a NullPointerException here.
            this.sendActivationEmail = (Boolean) value;
            return;
        }
        if (attribute == "shortDisplay") {
            this.shortDisplay = (String) value;
            return;
        }
        if (attribute == "status") {
            this.status = (UserStatus) value;
            return;
        }
        if (attribute == "statusLogs") {
            this.statusLogs = (Set) value;
            return;
        }
        if (attribute == "tokens") {
            this.tokens = (Set) value;
            return;
        }
        if (attribute == "username") {
            this.username = (String) value;
            return;
        }
        if (attribute == "validationKey") {
            this.validationKey = (String) value;
            return;
        }
        if (attribute == "validationKeyDate") {
            this.validationKeyDate = (Date) value;
            return;
        }
        if (attribute == "validationKeyType") {
            this.validationKeyType = (ValidationKeyType) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    /**
     * The fetch check for the attribute's name runs before the field is read. Every getter pair
     * below repeats this pattern with its own attribute name.
     */
    public Date _persistence_get_creationDate() {
        _persistence_checkFetched("creationDate");
        return creationDate;
    }

    /**
     * The order matters: fetch check first, then the change report while the field still holds the
     * old value, then the assignment. Assigning earlier would report the new value as the old one.
     */
    public void _persistence_set_creationDate(final Date creationDate) {
        _persistence_checkFetchedForSet("creationDate");
        _persistence_propertyChange("creationDate", this.creationDate, creationDate);
        this.creationDate = creationDate;
    }

    public Set<UserCustomFieldValue> _persistence_get_customValues() {
        _persistence_checkFetched("customValues");
        return customValues;
    }

    public void _persistence_set_customValues(final Set<UserCustomFieldValue> customValues) {
        _persistence_checkFetchedForSet("customValues");
        _persistence_propertyChange("customValues", this.customValues, customValues);
        this.customValues = customValues;
    }

    public String _persistence_get_display() {
        _persistence_checkFetched("display");
        return display;
    }

    public void _persistence_set_display(final String display) {
        _persistence_checkFetchedForSet("display");
        _persistence_propertyChange("display", this.display, display);
        this.display = display;
    }

    public String _persistence_get_email() {
        _persistence_checkFetched("email");
        return email;
    }

    public void _persistence_set_email(final String email) {
        _persistence_checkFetchedForSet("email");
        _persistence_propertyChange("email", this.email, email);
        this.email = email;
    }

    public Set<LoginHistoryLog> _persistence_get_loginHistory() {
        _persistence_checkFetched("loginHistory");
        return loginHistory;
    }

    public void _persistence_set_loginHistory(final Set<LoginHistoryLog> loginHistory) {
        _persistence_checkFetchedForSet("loginHistory");
        _persistence_propertyChange("loginHistory", this.loginHistory, loginHistory);
        this.loginHistory = loginHistory;
    }

    public String _persistence_get_name() {
        _persistence_checkFetched("name");
        return name;
    }

    public void _persistence_set_name(final String name) {
        _persistence_checkFetchedForSet("name");
        _persistence_propertyChange("name", this.name, name);
        this.name = name;
    }

    public UserNature _persistence_get_nature() {
        _persistence_checkFetched("nature");
        return nature;
    }

    public void _persistence_set_nature(final UserNature nature) {
        // The change is recorded, yet the column is neither insertable nor updatable, so the row's
        // subclass value stays as it was.
        _persistence_checkFetchedForSet("nature");
        _persistence_propertyChange("nature", this.nature, nature);
        this.nature = nature;
    }

    public Network _persistence_get_network() {
        _persistence_checkFetched("network");
        return network;
    }

    public void _persistence_set_network(final Network network) {
        _persistence_checkFetchedForSet("network");
        _persistence_propertyChange("network", this.network, network);
        this.network = network;
    }

    public String _persistence_get_newEmail() {
        _persistence_checkFetched("newEmail");
        return newEmail;
    }

    public void _persistence_set_newEmail(final String newEmail) {
        _persistence_checkFetchedForSet("newEmail");
        _persistence_propertyChange("newEmail", this.newEmail, newEmail);
        this.newEmail = newEmail;
    }

    public Set<NotificationSettings> _persistence_get_notificationSettings() {
        _persistence_checkFetched("notificationSettings");
        return notificationSettings;
    }

    public void _persistence_set_notificationSettings(final Set<NotificationSettings> notificationSettings) {
        _persistence_checkFetchedForSet("notificationSettings");
        _persistence_propertyChange("notificationSettings", this.notificationSettings, notificationSettings);
        this.notificationSettings = notificationSettings;
    }

    public String _persistence_get_passwordStatuses() {
        _persistence_checkFetched("passwordStatuses");
        return passwordStatuses;
    }

    public void _persistence_set_passwordStatuses(final String passwordStatuses) {
        _persistence_checkFetchedForSet("passwordStatuses");
        _persistence_propertyChange("passwordStatuses", this.passwordStatuses, passwordStatuses);
        this.passwordStatuses = passwordStatuses;
    }

    public Set<Password> _persistence_get_passwords() {
        _persistence_checkFetched("passwords");
        return passwords;
    }

    public void _persistence_set_passwords(final Set<Password> passwords) {
        _persistence_checkFetchedForSet("passwords");
        _persistence_propertyChange("passwords", this.passwords, passwords);
        this.passwords = passwords;
    }

    public Set<Phone> _persistence_get_phones() {
        _persistence_checkFetched("phones");
        return phones;
    }

    public void _persistence_set_phones(final Set<Phone> phones) {
        _persistence_checkFetchedForSet("phones");
        _persistence_propertyChange("phones", this.phones, phones);
        this.phones = phones;
    }

    public BasicUser _persistence_get_registeredBy() {
        _persistence_checkFetched("registeredBy");
        return registeredBy;
    }

    public void _persistence_set_registeredBy(final BasicUser registeredBy) {
        _persistence_checkFetchedForSet("registeredBy");
        _persistence_propertyChange("registeredBy", this.registeredBy, registeredBy);
        this.registeredBy = registeredBy;
    }

    public Date _persistence_get_registrationConfirmationDate() {
        _persistence_checkFetched("registrationConfirmationDate");
        return registrationConfirmationDate;
    }

    public void _persistence_set_registrationConfirmationDate(final Date registrationConfirmationDate) {
        _persistence_checkFetchedForSet("registrationConfirmationDate");
        _persistence_propertyChange("registrationConfirmationDate", this.registrationConfirmationDate, registrationConfirmationDate);
        this.registrationConfirmationDate = registrationConfirmationDate;
    }

    public UserRegistration _persistence_get_registrationType() {
        _persistence_checkFetched("registrationType");
        return registrationType;
    }

    public void _persistence_set_registrationType(final UserRegistration registrationType) {
        _persistence_checkFetchedForSet("registrationType");
        _persistence_propertyChange("registrationType", this.registrationType, registrationType);
        this.registrationType = registrationType;
    }

    public String _persistence_get_securityAnswer() {
        _persistence_checkFetched("securityAnswer");
        return securityAnswer;
    }

    public void _persistence_set_securityAnswer(final String securityAnswer) {
        _persistence_checkFetchedForSet("securityAnswer");
        _persistence_propertyChange("securityAnswer", this.securityAnswer, securityAnswer);
        this.securityAnswer = securityAnswer;
    }

    public SecurityQuestion _persistence_get_securityQuestion() {
        _persistence_checkFetched("securityQuestion");
        return securityQuestion;
    }

    public void _persistence_set_securityQuestion(final SecurityQuestion securityQuestion) {
        _persistence_checkFetchedForSet("securityQuestion");
        _persistence_propertyChange("securityQuestion", this.securityQuestion, securityQuestion);
        this.securityQuestion = securityQuestion;
    }

    public boolean _persistence_get_sendActivationEmail() {
        _persistence_checkFetched("sendActivationEmail");
        return sendActivationEmail;
    }

    /**
     * The primitive old and new values are boxed when handed to the change report.
     */
    public void _persistence_set_sendActivationEmail(final boolean sendActivationEmail) {
        _persistence_checkFetchedForSet("sendActivationEmail");
        _persistence_propertyChange("sendActivationEmail", this.sendActivationEmail, sendActivationEmail);
        this.sendActivationEmail = sendActivationEmail;
    }

    public String _persistence_get_shortDisplay() {
        _persistence_checkFetched("shortDisplay");
        return shortDisplay;
    }

    public void _persistence_set_shortDisplay(final String shortDisplay) {
        _persistence_checkFetchedForSet("shortDisplay");
        _persistence_propertyChange("shortDisplay", this.shortDisplay, shortDisplay);
        this.shortDisplay = shortDisplay;
    }

    public UserStatus _persistence_get_status() {
        _persistence_checkFetched("status");
        return status;
    }

    public void _persistence_set_status(final UserStatus status) {
        // Status changes pass through the change report like any other attribute. The status tests
        // above read the field only through getStatus, so they see the new value right away.
        _persistence_checkFetchedForSet("status");
        _persistence_propertyChange("status", this.status, status);
        this.status = status;
    }

    public Set<UserStatusLog> _persistence_get_statusLogs() {
        _persistence_checkFetched("statusLogs");
        return statusLogs;
    }

    public void _persistence_set_statusLogs(final Set<UserStatusLog> statusLogs) {
        _persistence_checkFetchedForSet("statusLogs");
        _persistence_propertyChange("statusLogs", this.statusLogs, statusLogs);
        this.statusLogs = statusLogs;
    }

    public Set<Token> _persistence_get_tokens() {
        _persistence_checkFetched("tokens");
        return tokens;
    }

    public void _persistence_set_tokens(final Set<Token> tokens) {
        _persistence_checkFetchedForSet("tokens");
        _persistence_propertyChange("tokens", this.tokens, tokens);
        this.tokens = tokens;
    }

    public String _persistence_get_username() {
        _persistence_checkFetched("username");
        return username;
    }

    public void _persistence_set_username(final String username) {
        _persistence_checkFetchedForSet("username");
        _persistence_propertyChange("username", this.username, username);
        this.username = username;
    }

    public String _persistence_get_validationKey() {
        _persistence_checkFetched("validationKey");
        return validationKey;
    }

    public void _persistence_set_validationKey(final String validationKey) {
        _persistence_checkFetchedForSet("validationKey");
        _persistence_propertyChange("validationKey", this.validationKey, validationKey);
        this.validationKey = validationKey;
    }

    public Date _persistence_get_validationKeyDate() {
        _persistence_checkFetched("validationKeyDate");
        return validationKeyDate;
    }

    public void _persistence_set_validationKeyDate(final Date validationKeyDate) {
        _persistence_checkFetchedForSet("validationKeyDate");
        _persistence_propertyChange("validationKeyDate", this.validationKeyDate, validationKeyDate);
        this.validationKeyDate = validationKeyDate;
    }

    public ValidationKeyType _persistence_get_validationKeyType() {
        _persistence_checkFetched("validationKeyType");
        return validationKeyType;
    }

    public void _persistence_set_validationKeyType(final ValidationKeyType validationKeyType) {
        _persistence_checkFetchedForSet("validationKeyType");
        _persistence_propertyChange("validationKeyType", this.validationKeyType, validationKeyType);
        this.validationKeyType = validationKeyType;
    }
}
