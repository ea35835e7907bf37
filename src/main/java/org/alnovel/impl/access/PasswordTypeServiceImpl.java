/*
 * Manages password type records through the generic CRUD base: it supplies defaults for new
 * records, builds the data an editor needs, validates incoming DTOs, clears unused fields in
 * onBeforeSave, and reacts after a save or a removal. Validation depends on the password mode and
 * the input method. Script mode checks only the chosen script. Other modes check character
 * policies, length, attempts, block time and the virtual keyboard layout. The bcrypt strength
 * range runs from 4 up to the configured maximum capped at 31, and the same helper methods feed
 * both the editor data and the validator, so the two cannot disagree.
 */
package org.alnovel.impl.access;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.QPasswordType;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.system.ChannelConfigurationServiceLocal;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.PropertyValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.passwordtypes.InvalidPasswordAction;
import org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeData;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.server.utils.AlnovelProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PasswordTypeServiceImpl extends CRUDServiceImpl<PasswordType, QPasswordType, PasswordTypeDTO, PasswordTypeData, Void> implements PasswordTypeServiceLocal {

    /**
     * Used only by getData, to offer the password handling scripts to the editor.
     */
    @Autowired
    private CustomScriptServiceLocal customScriptService;
    /**
     * Tells the validator whether an existing type is already used for access, which freezes its
     * possible characters.
     */
    @Autowired
    private ChannelConfigurationServiceLocal channelConfigurationService;
    /**
     * Called after a password type is created so products update their password actions.
     */
    @Autowired
    private ProductServiceLocal productService;
    @Autowired
    private CacheHandler cacheHandler;
    /**
     * Supplies the configured bcrypt maximum that maxBCryptStrength caps.
     */
    @Autowired
    private AlnovelProperties alnovelProperties;

    public PasswordTypeServiceImpl() {
        // Hands the entity class, the query root used as $ throughout, and the DTO class to the
        // CRUD base.
        super(PasswordType.class, QPasswordType.passwordType, PasswordTypeDTO.class);
    }

    @Override
    public PasswordType getByName(final String displayName) throws FrameworkException {
        // The match on the name is exact, not a partial or pattern match.
        return from($).where($.name.eq(displayName)).requiredUniqueResult($);
    }

    @Override
    public List<PasswordTypeVO> list() {
        // Both list methods sort by name ascending: this one projects to VOs, while listAll
        // returns entities.
        return from().orderBy($.name.asc()).list(PasswordTypeVO.class, $);
    }

    @Override
    public List<PasswordType> listAll() {
        return from().orderBy($.name.asc()).list($);
    }

    @Override
    public PasswordType newEntity(final Void params) {
        // Defaults are manual mode typed in a text box, bcrypt strength 10, all four character
        // classes allowed, three failed attempts before a 15 minute block, and expiry after one
        // year.
        PasswordType passwordType = new PasswordType();
        passwordType.setPasswordMode(PasswordMode.MANUAL);
        passwordType.setInputMethod(PasswordInputMethod.TEXT_BOX);
        passwordType.setBcryptStrength(10);
        passwordType.setLowerCaseLetters(PasswordCharacterPolicy.ALLOWED);
        passwordType.setUpperCaseLetters(PasswordCharacterPolicy.ALLOWED);
        passwordType.setNumbers(PasswordCharacterPolicy.ALLOWED);
        passwordType.setSpecialCharacters(PasswordCharacterPolicy.ALLOWED);
        // A range of 4 to 4 makes the default password exactly four characters long.
        passwordType.setLength(new IntegerRange(4, 4));
        passwordType.setInvalidAttempts(3);
        passwordType.setInvalidAction(InvalidPasswordAction.TEMPORARILY_BLOCK);
        passwordType.setBlockTime(new TimeInterval(15, TimeField.MINUTES));
        passwordType.setExpiresAfter(new TimeInterval(1, TimeField.YEARS));
        return passwordType;
    }

    @Override
    protected PasswordTypeData getData(final PasswordType passwordType) {
        PasswordTypeData data = new PasswordTypeData();
        data.setDto(toDTO(passwordType));
        if (getSessionData().getNetwork() == null) {
            // The script mode is not available for the global admin
            data.setModes(Arrays.asList(PasswordMode.MANUAL, PasswordMode.GENERATED, PasswordMode.OTP));
        } else {
            // Allow script only for network administration
            data.setModes(Arrays.asList(PasswordMode.values()));
            // Scripts are queried only for a new type or one already in script mode, since other
            // existing types would not show the list.
            if (passwordType.isTransient() || passwordType.getPasswordMode() == PasswordMode.SCRIPT) {
                data.setScripts(conversionHandler.convertList(CustomScriptVO.class,
                        customScriptService.listByType(ScriptType.PASSWORD_HANDLING)));
            }
        }
        // These are the same bounds the validator applies to the bcrypt strength field.
        data.setMinBCryptStrength(minBCryptStrength());
        data.setMaxBCryptStrength(maxBCryptStrength());
        return data;
    }

    @Override
    protected void onAfterRemove(final PasswordType entity) {
        // Removal schedules a clear of the product accessor cache rather than clearing it at once.
        cacheHandler.scheduleClear(CacheType.PRODUCTS_ACCESSOR);
    }

    @Override
    protected void onAfterSave(final PasswordType entity, final PasswordType currentCopy, final Object dataFromOnBeforeSave) {
        if (currentCopy == null) {
            // On creation, update the password actions of the products
            productService.updateProductPasswordActions(entity);
        }
    }

    @Override
    protected Object onBeforeSave(final PasswordType passwordType, final PasswordType currentCopy) {
        PasswordMode passwordMode = passwordType.getPasswordMode();
        // In script mode the script handles the password. Every length, character, expiry and
        // blocking field is dropped, and the input is forced to a text box, so the bcrypt strength
        // survives the check below.
        if (passwordMode == PasswordMode.SCRIPT) {
            passwordType.setInputMethod(PasswordInputMethod.TEXT_BOX);
            passwordType.setLength(null);
            passwordType.setAvoidObvious(false);
            passwordType.setAvoidRepeatedValue(false);
            passwordType.setLowerCaseLetters(null);
            passwordType.setUpperCaseLetters(null);
            passwordType.setNumbers(null);
            passwordType.setSpecialCharacters(null);
            passwordType.setExpiresAfter(null);
            passwordType.setInvalidAction(null);
            passwordType.setBlockTime(null);
        }
        // Generated passwords never contain upper case or special characters, whatever the DTO
        // asked for.
        if (passwordMode.isGeneratedPassword()) {
            passwordType.setUpperCaseLetters(PasswordCharacterPolicy.NOT_ALLOWED);
            passwordType.setSpecialCharacters(PasswordCharacterPolicy.NOT_ALLOWED);
        }
        // Only a text box keeps a bcrypt strength, so a virtual keyboard type is stored with null.
        if (passwordType.getInputMethod() != PasswordInputMethod.TEXT_BOX) {
            passwordType.setBcryptStrength(null);
        }
        // The keyboard layout fields mean something only for a virtual keyboard, so any other
        // input method discards them.
        if (passwordType.getInputMethod() != PasswordInputMethod.VIRTUAL_KEYBOARD) {
            passwordType.setNumberOfRows(null);
            passwordType.setNumberOfButtons(null);
            passwordType.setCharactersPerButton(null);
            passwordType.setPossibleCharacters(null);
        }
        // Nothing is passed on to onAfterSave, which does not read that argument.
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Each password type is tied to a network through its network property.
        networkPathRegistry.register($.network(), true);
    }

    @Override
    protected Validator resolveValidator(final PasswordTypeDTO dto) {
        Validator validator = new Validator();
        // The stored entity is loaded only for an existing DTO. It is needed later to compare the
        // possible characters against the saved value.
        final PasswordType current = dto.isTransient() ? null : find(dto.getId());
        if (dto.getPasswordMode() == PasswordMode.SCRIPT) {
            // Validate the one field
            validator.property(PasswordTypeDTO.SCRIPT, AccessKeys.PasswordTypes.SCRIPT).required().entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
                @Override
                protected boolean isValid(final Object object, final Object property, final CustomScript script) {
                    if (script.getType() == ScriptType.PASSWORD_HANDLING) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } else {
            // Character policies and bcrypt strength are required for every input method except
            // the virtual keyboard.
            if (dto.getInputMethod() != PasswordInputMethod.VIRTUAL_KEYBOARD) {
                validator.property(PasswordTypeDTO.BCRYPT_STRENGTH, AccessKeys.PasswordTypes.BCRYPT_STRENGTH).required().between(minBCryptStrength(), maxBCryptStrength());
                validator.property(PasswordTypeDTO.LOWER_CASE_LETTERS, AccessKeys.PasswordTypes.LOWER_CASE_LETTERS).required();
                validator.property(PasswordTypeDTO.UPPER_CASE_LETTERS, AccessKeys.PasswordTypes.UPPER_CASE_LETTERS).required();
                validator.property(PasswordTypeDTO.NUMBERS, AccessKeys.PasswordTypes.NUMBERS).required();
                validator.property(PasswordTypeDTO.SPECIAL_CHARACTERS, AccessKeys.PasswordTypes.SPECIAL_CHARACTERS).required();
            }
            validator.property(PasswordTypeDTO.INVALID_ATTEMPTS, AccessKeys.PasswordTypes.INVALID_ATTEMPTS).required().between(0, 99);
            validator.property(PasswordTypeDTO.INVALID_ACTION, AccessKeys.PasswordTypes.INVALID_ACTION).required();
            // A block time is needed only when failed attempts cause a temporary block; its amount
            // must be between 0 and 999.
            if (dto.getInvalidAction() == InvalidPasswordAction.TEMPORARILY_BLOCK) {
                Property blockTime = validator.property(PasswordTypeDTO.BLOCK_TIME, AccessKeys.PasswordTypes.BLOCK_TIME);
                blockTime.required();
                blockTime.nested(TimeIntervalDTO.AMOUNT, GeneralKeys.Ui.TIME_INTERVAL_AMOUNT).between(0, 999);
            }
            validator.property(PasswordTypeDTO.INPUT_METHOD, AccessKeys.PasswordTypes.INPUT_METHOD).required();

            Property length = validator.property(PasswordTypeDTO.LENGTH, AccessKeys.PasswordTypes.LENGTH);
            length.required();
            // Both ends of the length range must each lie between 3 and 32. For example, 4 to 4
            // passes, while 2 to 8 fails on the minimum.
            int minLength = 3;
            int maxLength = 32;
            length.nested(IntegerRangeDTO.MIN, GeneralKeys.Ui.RANGE_MIN).between(minLength, maxLength);
            length.nested(IntegerRangeDTO.MAX, GeneralKeys.Ui.RANGE_MAX).between(minLength, maxLength);

            validator.property(PasswordTypeDTO.EXPIRES_AFTER, AccessKeys.PasswordTypes.EXPIRES_AFTER).required();
            if (dto.getInputMethod() == PasswordInputMethod.VIRTUAL_KEYBOARD) {
                validator.property(PasswordTypeDTO.CHARACTERS_PER_BUTTON, AccessKeys.PasswordTypes.CHARACTERS_PER_BUTTON).required().between(1, 8);
                validator.property(PasswordTypeDTO.NUMBER_OF_BUTTONS, AccessKeys.PasswordTypes.NUMBER_OF_BUTTONS).required().between(1, 30);
                Property numberOfRows = validator.property(PasswordTypeDTO.NUMBER_OF_ROWS, AccessKeys.PasswordTypes.NUMBER_OF_ROWS);
                numberOfRows.required().between(1, 30);
                Integer buttons = dto.getNumberOfButtons();
                if (buttons != null) {
                    // Each row holds at most 10 buttons
                    int minRows = (int) Math.ceil(buttons / 10D);
                    numberOfRows.greaterEquals(minRows);
                }
                Property possibleChars = validator.property(PasswordTypeDTO.POSSIBLE_CHARACTERS, AccessKeys.PasswordTypes.POSSIBLE_CHARACTERS);
                // The characters must be present, have no duplicates, and number at least four.
                possibleChars.required().add(noRepeatedChars()).minLength(4);
                if (current != null) {
                    // Verify if we're changing the possible character of a password type that is already in use
                    if (channelConfigurationService.isUsedForAccess(current) && !Objects.equals(current.getPossibleCharacters(), dto.getPossibleCharacters())) {
                        possibleChars.invalid(new ValidationError(AccessKeys.PasswordTypes.ERROR_POSSIBLE_CHARACTERS_IN_USE_FOR_ACCESS, current.getPossibleCharacters()));
                    }
                }
            } else if (dto.getInputMethod() == PasswordInputMethod.TEXT_BOX) {
                // At least one character type should be allowed
                int allowed = 0;
                // A null policy counts as allowed here, because only NOT_ALLOWED is excluded. If
                // all four are NOT_ALLOWED, the count stays 0 and a general error is added.
                if (dto.getLowerCaseLetters() != PasswordCharacterPolicy.NOT_ALLOWED) {
                    allowed++;
                }
                if (dto.getUpperCaseLetters() != PasswordCharacterPolicy.NOT_ALLOWED) {
                    allowed++;
                }
                if (dto.getNumbers() != PasswordCharacterPolicy.NOT_ALLOWED) {
                    allowed++;
                }
                if (dto.getSpecialCharacters() != PasswordCharacterPolicy.NOT_ALLOWED) {
                    allowed++;
                }
                if (allowed == 0) {
                    validator.general(GeneralValidations.invalid(new ValidationError(AccessKeys.PasswordTypes.ERROR_NO_CHARSET_SELECTED)));
                }
            }
            // One-time passwords also need at least one medium to be sent through.
            if (dto.getPasswordMode() == PasswordMode.OTP) {
                validator.property(PasswordTypeDTO.OTP_SEND_MEDIUMS, AccessKeys.PasswordTypes.OTP_SEND_MEDIUMS).required();
            }
        }
        return validator;
    }

    /**
     * A configured maximum of 40 becomes 31, while a configured 12 stays 12.
     */
    private int maxBCryptStrength() {
        // Ensure the max bcrypt is a valid value
        return Math.min(alnovelProperties.getMaxBCryptStrength(), 31);
    }

    private int minBCryptStrength() {
        return 4;
    }

    /**
     * For each position i, indexOf finds the first occurrence of that character. If it is not i,
     * the character appeared earlier. For "abca", at i = 3 'a' is first found at 0, so the value
     * fails; "abcd" passes. A null value passes here, and the separate required check reports it.
     */
    private PropertyValidation noRepeatedChars() {
        return (object, property, value) -> {
            if (value != null) {
                String val = value.toString();
                char[] chars = val.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    char c = chars[i];
                    int charPosition = val.indexOf(Character.toString(c));
                    if (charPosition >= 0 && charPosition != i) {
                        return new ValidationError(GeneralKeys.Errors.REPEATED_CHARACTERS);
                    }
                }
                return null;
            } else {
                return null;
            }
        };
    }
}
