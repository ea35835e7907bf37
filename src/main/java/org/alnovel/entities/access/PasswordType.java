/*
 * Maps a configurable password type to the password_types table, holding the rules applied to
 * passwords of that type. These cover character policies and allowed length, reuse and obviousness
 * checks, expiry, blocking after invalid attempts, bcrypt strength, virtual keyboard layout,
 * one-time-password delivery mediums and an optional custom script with parameters. Each field has
 * a plain getter and setter with no checks, so nothing here keeps fields consistent with one
 * another, such as a minimum length above the maximum. The password, action and keyboard-input
 * sets are inverse sides owned by those entities, and only the two action sets are removed along
 * with the type. Instances are marked cacheable, so the shared cache may serve them.
 */
package org.alnovel.entities.access;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.MyProductPasswordAction;
import org.alnovel.entities.users.UserProductPasswordAction;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.access.passwordtypes.InvalidPasswordAction;
import org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * A type of password, such as the login password, a transaction password or a one-time password
 */
@Entity
@Cacheable(true)
@Table(name = "password_types")
public class PasswordType extends ConfigurationEntity implements DefinesNetwork {

    /**
     * Fixed serial version, so serialized instances stay readable while the class shape remains
     * compatible.
     */
    private static final long serialVersionUID = 8003288318649297627L;

    /**
     * Primitive flag on a non-null column; a new instance starts as false, so reuse stays off
     * until it is set explicitly.
     */
    @Basic
    @Column(name = "allow_reuse_otp", nullable = false)
    private boolean allowReuseOTP;

    @Basic
    @Column(name = "avoid_obvious", nullable = false)
    private boolean avoidObvious;

    @Basic
    @Column(name = "avoid_repeated_value", nullable = false)
    private boolean avoidRepeatedValue;

    /**
     * Wrapper type on a nullable column, unlike the flags above, so a row may leave the strength
     * unset and callers must check for null before unboxing.
     */
    @Basic
    @Column(name = "bcrypt_strength")
    private Integer bcryptStrength;

    /**
     * The embedded interval's amount and field are stored in block_time_amount and
     * block_time_field; the overrides let this entity embed TimeInterval twice without both copies
     * claiming the same columns.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "block_time_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "block_time_field"))
    })
    private TimeInterval blockTime;

    @Basic
    @Column(name = "characters_per_button")
    private Integer charactersPerButton;

    @Basic
    @Lob
    @Column(name = "description_on_registration")
    private String descriptionOnRegistration;

    /**
     * Second TimeInterval, kept in the expires_after columns; renaming a property of the
     * embeddable means updating both override lists.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "expires_after_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "expires_after_field"))
    })
    private TimeInterval expiresAfter;

    /**
     * Stored as the constant's name rather than its ordinal, so reordering PasswordInputMethod is
     * harmless but renaming a constant leaves existing rows unreadable.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "input_method")
    private PasswordInputMethod inputMethod;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "invalid_action")
    private InvalidPasswordAction invalidAction;

    /**
     * Nullable count; nothing in this class gives a default, so an unset value reaches callers as
     * null.
     */
    @Basic
    @Column(name = "invalid_attempts")
    private Integer invalidAttempts;

    /**
     * Lower and upper bounds of the allowed length go to length_min and length_max; no check here
     * keeps min at or below max.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "max", column = @Column(name = "length_max")),
            @AttributeOverride(name = "min", column = @Column(name = "length_min"))
    })
    private IntegerRange length;

    /**
     * Each of the four character-class policies is stored by constant name in its own column, so
     * the same renaming rule as for the input method applies.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "lower_case_letters")
    private PasswordCharacterPolicy lowerCaseLetters;

    /**
     * Optional network joined through network_id; getNetwork and setNetwork fulfil DefinesNetwork
     * with this field.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @Basic
    @Column(name = "number_of_buttons")
    private Integer numberOfButtons;

    @Basic
    @Column(name = "number_of_rows")
    private Integer numberOfRows;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "numbers")
    private PasswordCharacterPolicy numbers;

    /**
     * Kept in its own table keyed by password_type_id, one row per medium stored by enum name;
     * being a set, adding the same medium twice stores it once.
     */
    @ElementCollection
    @CollectionTable(name = "password_types_otp_send_mediums", joinColumns = @JoinColumn(name = "password_type_id"))
    @Column(name = "otp_send_medium")
    @Enumerated(EnumType.STRING)
    private Set<SendMedium> otpSendMediums = new HashSet<SendMedium>();

    /**
     * Inverse of MyProductPasswordAction.passwordType; with the REMOVE cascade, deleting this type
     * deletes those actions too, while changing the set alone does not update the owning side.
     */
    @OneToMany(mappedBy = "passwordType", cascade = CascadeType.REMOVE)
    private Set<MyProductPasswordAction> passwordActions = new HashSet<MyProductPasswordAction>();

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "password_mode")
    private PasswordMode passwordMode;

    /**
     * Inverse of Password.type without cascade, so removing the type does not remove its
     * passwords.
     */
    @OneToMany(mappedBy = "type")
    private Set<Password> passwords = new HashSet<Password>();

    /**
     * Stored as given; nothing here checks it against the four character-class policies.
     */
    @Basic
    @Column(name = "possible_characters")
    private String possibleCharacters;

    /**
     * Non-null flag that is false on a new instance.
     */
    @Basic
    @Column(name = "requires_admin_authorization", nullable = false)
    private boolean requiresAdminAuthorization;

    /**
     * Optional custom script joined through script_id; its free-form parameters are kept
     * separately as large text in scriptParameters.
     */
    @ManyToOne
    @JoinColumn(name = "script_id")
    private CustomScript script;

    @Basic
    @Lob
    @Column(name = "script_parameters")
    private String scriptParameters;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "special_characters")
    private PasswordCharacterPolicy specialCharacters;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "upper_case_letters")
    private PasswordCharacterPolicy upperCaseLetters;

    /**
     * Same REMOVE cascade as passwordActions, so deleting the type also deletes the per-user
     * actions that reference it.
     */
    @OneToMany(mappedBy = "passwordType", cascade = CascadeType.REMOVE)
    private Set<UserProductPasswordAction> userPasswordActions = new HashSet<UserProductPasswordAction>();

    /**
     * Inverse side with no cascade; keyboard inputs that reference this type are not removed with
     * it.
     */
    @OneToMany(mappedBy = "passwordType")
    private Set<VirtualKeyboardInput> virtualKeyboardInputs = new HashSet<VirtualKeyboardInput>();

    public boolean isAllowReuseOTP() {
        return allowReuseOTP;
    }

    public boolean isAvoidObvious() {
        return avoidObvious;
    }

    public boolean isAvoidRepeatedValue() {
        return avoidRepeatedValue;
    }

    public Integer getBcryptStrength() {
        return bcryptStrength;
    }

    public TimeInterval getBlockTime() {
        return blockTime;
    }

    public Integer getCharactersPerButton() {
        return charactersPerButton;
    }

    public String getDescriptionOnRegistration() {
        return descriptionOnRegistration;
    }

    public TimeInterval getExpiresAfter() {
        return expiresAfter;
    }

    public PasswordInputMethod getInputMethod() {
        return inputMethod;
    }

    public InvalidPasswordAction getInvalidAction() {
        return invalidAction;
    }

    public Integer getInvalidAttempts() {
        return invalidAttempts;
    }

    public IntegerRange getLength() {
        return length;
    }

    public PasswordCharacterPolicy getLowerCaseLetters() {
        return lowerCaseLetters;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public Integer getNumberOfButtons() {
        return numberOfButtons;
    }

    public Integer getNumberOfRows() {
        return numberOfRows;
    }

    public PasswordCharacterPolicy getNumbers() {
        return numbers;
    }

    /**
     * Returns the live set, not a copy, so adding or removing mediums through it changes what this
     * entity persists.
     */
    public Set<SendMedium> getOtpSendMediums() {
        return otpSendMediums;
    }

    public Set<MyProductPasswordAction> getPasswordActions() {
        return passwordActions;
    }

    public PasswordMode getPasswordMode() {
        return passwordMode;
    }

    public Set<Password> getPasswords() {
        return passwords;
    }

    public String getPossibleCharacters() {
        return possibleCharacters;
    }

    public boolean isRequiresAdminAuthorization() {
        return requiresAdminAuthorization;
    }

    public CustomScript getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public PasswordCharacterPolicy getSpecialCharacters() {
        return specialCharacters;
    }

    public PasswordCharacterPolicy getUpperCaseLetters() {
        return upperCaseLetters;
    }

    public Set<UserProductPasswordAction> getUserPasswordActions() {
        return userPasswordActions;
    }

    public Set<VirtualKeyboardInput> getVirtualKeyboardInputs() {
        return virtualKeyboardInputs;
    }

    public void setAllowReuseOTP(final boolean allowReuseOTP) {
        this.allowReuseOTP = allowReuseOTP;
    }

    public void setAvoidObvious(final boolean avoidObvious) {
        this.avoidObvious = avoidObvious;
    }

    public void setAvoidRepeatedValue(final boolean avoidRepeatedValue) {
        this.avoidRepeatedValue = avoidRepeatedValue;
    }

    public void setBcryptStrength(final Integer bcryptStrength) {
        this.bcryptStrength = bcryptStrength;
    }

    public void setBlockTime(final TimeInterval blockTime) {
        this.blockTime = blockTime;
    }

    public void setCharactersPerButton(final Integer charactersPerButton) {
        this.charactersPerButton = charactersPerButton;
    }

    public void setDescriptionOnRegistration(final String descriptionOnRegistration) {
        this.descriptionOnRegistration = descriptionOnRegistration;
    }

    public void setExpiresAfter(final TimeInterval expiresAfter) {
        this.expiresAfter = expiresAfter;
    }

    public void setInputMethod(final PasswordInputMethod inputMethod) {
        this.inputMethod = inputMethod;
    }

    public void setInvalidAction(final InvalidPasswordAction invalidAction) {
        this.invalidAction = invalidAction;
    }

    public void setInvalidAttempts(final Integer invalidAttempts) {
        this.invalidAttempts = invalidAttempts;
    }

    public void setLength(final IntegerRange length) {
        this.length = length;
    }

    public void setLowerCaseLetters(final PasswordCharacterPolicy lowerCaseLetters) {
        this.lowerCaseLetters = lowerCaseLetters;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setNumberOfButtons(final Integer numberOfButtons) {
        this.numberOfButtons = numberOfButtons;
    }

    public void setNumberOfRows(final Integer numberOfRows) {
        this.numberOfRows = numberOfRows;
    }

    public void setNumbers(final PasswordCharacterPolicy numbers) {
        this.numbers = numbers;
    }

    /**
     * Replaces the set reference outright; passing null makes getOtpSendMediums return null
     * instead of an empty set.
     */
    public void setOtpSendMediums(final Set<SendMedium> otpSendMediums) {
        this.otpSendMediums = otpSendMediums;
    }

    public void setPasswordActions(final Set<MyProductPasswordAction> passwordActions) {
        this.passwordActions = passwordActions;
    }

    public void setPasswordMode(final PasswordMode passwordMode) {
        this.passwordMode = passwordMode;
    }

    public void setPasswords(final Set<Password> passwords) {
        this.passwords = passwords;
    }

    public void setPossibleCharacters(final String possibleCharacters) {
        this.possibleCharacters = possibleCharacters;
    }

    public void setRequiresAdminAuthorization(final boolean requiresAdminAuthorization) {
        this.requiresAdminAuthorization = requiresAdminAuthorization;
    }

    public void setScript(final CustomScript script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

    public void setSpecialCharacters(final PasswordCharacterPolicy specialCharacters) {
        this.specialCharacters = specialCharacters;
    }

    public void setUpperCaseLetters(final PasswordCharacterPolicy upperCaseLetters) {
        this.upperCaseLetters = upperCaseLetters;
    }

    public void setUserPasswordActions(final Set<UserProductPasswordAction> userPasswordActions) {
        this.userPasswordActions = userPasswordActions;
    }

    public void setVirtualKeyboardInputs(final Set<VirtualKeyboardInput> virtualKeyboardInputs) {
        this.virtualKeyboardInputs = virtualKeyboardInputs;
    }

    /**
     * Returns whether passwords of this type can be used to log in
     */
    public boolean canBeUsedForAccess() {
        // True for every mode except GENERATED, including an unset mode: for passwordMode null,
        // null != GENERATED gives true.
        return getPasswordMode() != PasswordMode.GENERATED;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        // Returns the same constant for every instance, whatever its field values.
        return DataTranslationType.PASSWORD_TYPE;
    }
}
