/*
 * Holds the configurable settings of a password type as property-backed values on a
 * ConfigurationEntityDTO: length range, policies for character kinds, checks against obvious or
 * repeated values, expiry, handling of invalid attempts with a block time, input method and
 * virtual keyboard layout, one-time password send mediums and reuse, bcrypt strength, admin
 * authorization, and a custom script with parameters. Each setting is read and written through its
 * constant and the inherited get and set. Nothing in the class checks that the settings agree with
 * one another, for instance that the input method matches the button counts.
 */
package org.alnovel.model.access.passwordtypes;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * Holds the fields of a password type.
 */
public class PasswordTypeDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The four boolean settings ALLOW_REUSE_OTP, AVOID_OBVIOUS, AVOID_REPEATED_VALUE and
     * REQUIRES_ADMIN_AUTHORIZATION carry an extra argument of false and are read by primitive
     * boolean getters; every other property here has no extra argument and an object getter.
     */
    public static final BasicProperty<Boolean, PasswordTypeDTO> ALLOW_REUSE_OTP = new BasicProperty<Boolean, PasswordTypeDTO>("allowReuseOtp", Boolean.class,
            PasswordTypeDTO.class, false);
    public static final BasicProperty<Boolean, PasswordTypeDTO> AVOID_OBVIOUS = new BasicProperty<Boolean, PasswordTypeDTO>("avoidObvious", Boolean.class,
            PasswordTypeDTO.class, false);
    public static final BasicProperty<Boolean, PasswordTypeDTO> AVOID_REPEATED_VALUE = new BasicProperty<Boolean, PasswordTypeDTO>("avoidRepeatedValue",
            Boolean.class, PasswordTypeDTO.class, false);
    /**
     * BCRYPT_STRENGTH is a boxed Integer; PasswordTypeData carries minimum and maximum bcrypt
     * strengths, but this class does not apply them.
     */
    public static final BasicProperty<Integer, PasswordTypeDTO> BCRYPT_STRENGTH = new BasicProperty<Integer, PasswordTypeDTO>("bcryptStrength", Integer.class,
            PasswordTypeDTO.class);
    /**
     * BLOCK_TIME is stored independently of INVALID_ACTION, whose values are TEMPORARILY_BLOCK and
     * INDEFINITELY_BLOCK, so the class keeps a block time whichever action is chosen.
     */
    public static final BasicProperty<TimeIntervalDTO, PasswordTypeDTO> BLOCK_TIME = new BasicProperty<TimeIntervalDTO, PasswordTypeDTO>("blockTime",
            TimeIntervalDTO.class, PasswordTypeDTO.class);
    /**
     * CHARACTERS_PER_BUTTON, NUMBER_OF_BUTTONS and NUMBER_OF_ROWS are boxed Integers kept apart
     * from INPUT_METHOD and set whatever the input method is; unlike the matching properties of
     * PasswordInputDTO they carry no extra argument and their getters return Integer rather than
     * int.
     */
    public static final BasicProperty<Integer, PasswordTypeDTO> CHARACTERS_PER_BUTTON = new BasicProperty<Integer, PasswordTypeDTO>("charactersPerButton",
            Integer.class, PasswordTypeDTO.class);
    public static final BasicProperty<String, PasswordTypeDTO> DESCRIPTION_ON_REGISTRATION = new BasicProperty<String, PasswordTypeDTO>("descriptionOnRegistration",
            String.class, PasswordTypeDTO.class);
    /**
     * EXPIRES_AFTER is a TimeIntervalDTO like BLOCK_TIME, and is only stored here.
     */
    public static final BasicProperty<TimeIntervalDTO, PasswordTypeDTO> EXPIRES_AFTER = new BasicProperty<TimeIntervalDTO, PasswordTypeDTO>("expiresAfter",
            TimeIntervalDTO.class, PasswordTypeDTO.class);
    public static final BasicProperty<PasswordInputMethod, PasswordTypeDTO> INPUT_METHOD = new BasicProperty<PasswordInputMethod, PasswordTypeDTO>("inputMethod",
            PasswordInputMethod.class, PasswordTypeDTO.class);
    public static final BasicProperty<InvalidPasswordAction, PasswordTypeDTO> INVALID_ACTION = new BasicProperty<InvalidPasswordAction, PasswordTypeDTO>(
            "invalidAction", InvalidPasswordAction.class, PasswordTypeDTO.class);
    /**
     * INVALID_ATTEMPTS is a boxed Integer with no bound checked here; zero or negative counts are
     * kept as given.
     */
    public static final BasicProperty<Integer, PasswordTypeDTO> INVALID_ATTEMPTS = new BasicProperty<Integer, PasswordTypeDTO>("invalidAttempts", Integer.class,
            PasswordTypeDTO.class);
    /**
     * LENGTH is a single IntegerRangeDTO, not separate minimum and maximum properties as in
     * PasswordInputDTO, so the range is read or replaced as one object.
     */
    public static final BasicProperty<IntegerRangeDTO, PasswordTypeDTO> LENGTH = new BasicProperty<IntegerRangeDTO, PasswordTypeDTO>("length", IntegerRangeDTO.class,
            PasswordTypeDTO.class);
    /**
     * Each of the four character kinds takes a PasswordCharacterPolicy of ALLOWED, REQUIRED or
     * NOT_ALLOWED; the four are independent values and are not compared with each other or with
     * POSSIBLE_CHARACTERS.
     */
    public static final BasicProperty<PasswordCharacterPolicy, PasswordTypeDTO> LOWER_CASE_LETTERS = new BasicProperty<PasswordCharacterPolicy, PasswordTypeDTO>(
            "lowerCaseLetters", PasswordCharacterPolicy.class, PasswordTypeDTO.class);
    public static final BasicProperty<Integer, PasswordTypeDTO> NUMBER_OF_BUTTONS = new BasicProperty<Integer, PasswordTypeDTO>("numberOfButtons", Integer.class,
            PasswordTypeDTO.class);
    public static final BasicProperty<Integer, PasswordTypeDTO> NUMBER_OF_ROWS = new BasicProperty<Integer, PasswordTypeDTO>("numberOfRows", Integer.class,
            PasswordTypeDTO.class);
    public static final BasicProperty<PasswordCharacterPolicy, PasswordTypeDTO> NUMBERS = new BasicProperty<PasswordCharacterPolicy, PasswordTypeDTO>("numbers",
            PasswordCharacterPolicy.class, PasswordTypeDTO.class);
    /**
     * OTP_SEND_MEDIUMS is a SetProperty, so each SendMedium appears at most once.
     */
    public static final SetProperty<SendMedium, PasswordTypeDTO> OTP_SEND_MEDIUMS = new SetProperty<SendMedium, PasswordTypeDTO>("otpSendMediums", SendMedium.class,
            PasswordTypeDTO.class);
    /**
     * PASSWORD_MODE holds a single PasswordMode; PasswordTypeData lists the choices in MODES, but
     * this class does not check the value against that list.
     */
    public static final BasicProperty<PasswordMode, PasswordTypeDTO> PASSWORD_MODE = new BasicProperty<PasswordMode, PasswordTypeDTO>("passwordMode",
            PasswordMode.class, PasswordTypeDTO.class);
    /**
     * POSSIBLE_CHARACTERS is a plain string with no rule applied here, stored apart from
     * CHARACTERS_PER_BUTTON.
     */
    public static final BasicProperty<String, PasswordTypeDTO> POSSIBLE_CHARACTERS = new BasicProperty<String, PasswordTypeDTO>("possibleCharacters", String.class,
            PasswordTypeDTO.class);
    public static final BasicProperty<Boolean, PasswordTypeDTO> REQUIRES_ADMIN_AUTHORIZATION = new BasicProperty<Boolean, PasswordTypeDTO>(
            "requiresAdminAuthorization", Boolean.class, PasswordTypeDTO.class, false);
    /**
     * SCRIPT refers to a CustomScriptVO, and SCRIPT_PARAMETERS is free text stored beside it; each
     * is set independently, so parameters may be held with no script set.
     */
    public static final BasicProperty<CustomScriptVO, PasswordTypeDTO> SCRIPT = new BasicProperty<CustomScriptVO, PasswordTypeDTO>("script", CustomScriptVO.class,
            PasswordTypeDTO.class);
    public static final BasicProperty<String, PasswordTypeDTO> SCRIPT_PARAMETERS = new BasicProperty<String, PasswordTypeDTO>("scriptParameters", String.class,
            PasswordTypeDTO.class);
    public static final BasicProperty<PasswordCharacterPolicy, PasswordTypeDTO> SPECIAL_CHARACTERS = new BasicProperty<PasswordCharacterPolicy, PasswordTypeDTO>(
            "specialCharacters", PasswordCharacterPolicy.class, PasswordTypeDTO.class);
    public static final BasicProperty<PasswordCharacterPolicy, PasswordTypeDTO> UPPER_CASE_LETTERS = new BasicProperty<PasswordCharacterPolicy, PasswordTypeDTO>(
            "upperCaseLetters", PasswordCharacterPolicy.class, PasswordTypeDTO.class);

    public Integer getBcryptStrength() {
        return get(BCRYPT_STRENGTH);
    }

    public TimeIntervalDTO getBlockTime() {
        return get(BLOCK_TIME);
    }

    public Integer getCharactersPerButton() {
        return get(CHARACTERS_PER_BUTTON);
    }

    public String getDescriptionOnRegistration() {
        return get(DESCRIPTION_ON_REGISTRATION);
    }

    public TimeIntervalDTO getExpiresAfter() {
        return get(EXPIRES_AFTER);
    }

    public PasswordInputMethod getInputMethod() {
        return get(INPUT_METHOD);
    }

    public InvalidPasswordAction getInvalidAction() {
        return get(INVALID_ACTION);
    }

    public Integer getInvalidAttempts() {
        return get(INVALID_ATTEMPTS);
    }

    public IntegerRangeDTO getLength() {
        return get(LENGTH);
    }

    public PasswordCharacterPolicy getLowerCaseLetters() {
        return get(LOWER_CASE_LETTERS);
    }

    public Integer getNumberOfButtons() {
        return get(NUMBER_OF_BUTTONS);
    }

    public Integer getNumberOfRows() {
        return get(NUMBER_OF_ROWS);
    }

    public PasswordCharacterPolicy getNumbers() {
        return get(NUMBERS);
    }

    public Set<SendMedium> getOtpSendMediums() {
        return get(OTP_SEND_MEDIUMS);
    }

    public PasswordMode getPasswordMode() {
        return get(PASSWORD_MODE);
    }

    public String getPossibleCharacters() {
        return get(POSSIBLE_CHARACTERS);
    }

    public CustomScriptVO getScript() {
        return get(SCRIPT);
    }

    public String getScriptParameters() {
        return get(SCRIPT_PARAMETERS);
    }

    public PasswordCharacterPolicy getSpecialCharacters() {
        return get(SPECIAL_CHARACTERS);
    }

    public PasswordCharacterPolicy getUpperCaseLetters() {
        return get(UPPER_CASE_LETTERS);
    }

    /**
     * The four is-getters return primitive boolean, so the stored Boolean is unboxed on every
     * read; they are the only properties declared with the extra false argument.
     */
    public boolean isAllowReuseOtp() {
        return get(ALLOW_REUSE_OTP);
    }

    public boolean isAvoidObvious() {
        return get(AVOID_OBVIOUS);
    }

    public boolean isAvoidRepeatedValue() {
        return get(AVOID_REPEATED_VALUE);
    }

    public boolean isRequiresAdminAuthorization() {
        return get(REQUIRES_ADMIN_AUTHORIZATION);
    }

    /**
     * The boolean setters take a primitive, so null cannot be stored through them.
     */
    public void setAllowReuseOtp(final boolean allowReuseOtp) {
        set(ALLOW_REUSE_OTP, allowReuseOtp);
    }

    public void setAvoidObvious(final boolean avoidObvious) {
        set(AVOID_OBVIOUS, avoidObvious);
    }

    public void setAvoidRepeatedValue(final boolean avoidRepeatedValue) {
        set(AVOID_REPEATED_VALUE, avoidRepeatedValue);
    }

    /**
     * Accepts null since the parameter is an Integer; no range check against the bcrypt bounds in
     * PasswordTypeData is made here.
     */
    public void setBcryptStrength(final Integer bcryptStrength) {
        set(BCRYPT_STRENGTH, bcryptStrength);
    }

    public void setBlockTime(final TimeIntervalDTO blockTime) {
        set(BLOCK_TIME, blockTime);
    }

    public void setCharactersPerButton(final Integer charactersPerButton) {
        set(CHARACTERS_PER_BUTTON, charactersPerButton);
    }

    public void setDescriptionOnRegistration(final String descriptionOnRegistration) {
        set(DESCRIPTION_ON_REGISTRATION, descriptionOnRegistration);
    }

    public void setExpiresAfter(final TimeIntervalDTO expiresAfter) {
        set(EXPIRES_AFTER, expiresAfter);
    }

    public void setInputMethod(final PasswordInputMethod inputMethod) {
        set(INPUT_METHOD, inputMethod);
    }

    public void setInvalidAction(final InvalidPasswordAction invalidAction) {
        set(INVALID_ACTION, invalidAction);
    }

    public void setInvalidAttempts(final Integer invalidAttempts) {
        set(INVALID_ATTEMPTS, invalidAttempts);
    }

    /**
     * Replaces the whole range object; the minimum and maximum inside it are not checked here.
     */
    public void setLength(final IntegerRangeDTO length) {
        set(LENGTH, length);
    }

    public void setLowerCaseLetters(final PasswordCharacterPolicy lowerCaseLetters) {
        set(LOWER_CASE_LETTERS, lowerCaseLetters);
    }

    public void setNumberOfButtons(final Integer numberOfButtons) {
        set(NUMBER_OF_BUTTONS, numberOfButtons);
    }

    public void setNumberOfRows(final Integer numberOfRows) {
        set(NUMBER_OF_ROWS, numberOfRows);
    }

    public void setNumbers(final PasswordCharacterPolicy numbers) {
        set(NUMBERS, numbers);
    }

    public void setOtpSendMediums(final Set<SendMedium> otpSendMediums) {
        set(OTP_SEND_MEDIUMS, otpSendMediums);
    }

    public void setPasswordMode(final PasswordMode passwordMode) {
        set(PASSWORD_MODE, passwordMode);
    }

    public void setPossibleCharacters(final String possibleCharacters) {
        set(POSSIBLE_CHARACTERS, possibleCharacters);
    }

    public void setRequiresAdminAuthorization(final boolean requiresAdminAuthorization) {
        set(REQUIRES_ADMIN_AUTHORIZATION, requiresAdminAuthorization);
    }

    public void setScript(final CustomScriptVO script) {
        set(SCRIPT, script);
    }

    public void setScriptParameters(final String scriptParameters) {
        set(SCRIPT_PARAMETERS, scriptParameters);
    }

    public void setSpecialCharacters(final PasswordCharacterPolicy specialCharacters) {
        set(SPECIAL_CHARACTERS, specialCharacters);
    }

    public void setUpperCaseLetters(final PasswordCharacterPolicy upperCaseLetters) {
        set(UPPER_CASE_LETTERS, upperCaseLetters);
    }
}
