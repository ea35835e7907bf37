/*
 * Describes how a password is to be entered: the input method, mode, length bounds, and for a
 * button layout the button labels, their count, rows and buttons per row, plus a separator string.
 * It also carries flags about the user's password state and the mediums a one-time password may be
 * sent by. It extends EntityModel, implements IPasswordInputDTO, and stores each value through its
 * property constant with the inherited get and set. Every setter writes only its own property and
 * none derives another.
 */
package org.alnovel.model.access.passwords;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityModel;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.utils.SendMedium;

/**
 * Describes how a password is typed.
 */
public class PasswordInputDTO extends EntityModel implements IPasswordInputDTO {

    private static final long serialVersionUID = 1L;

    /**
     * BUTTONS is a ListProperty of strings, so the button labels keep their order as a List;
     * NUMBER_OF_BUTTONS is stored separately and nothing here ties it to the size of this list.
     */
    public static final ListProperty<String, PasswordInputDTO> BUTTONS = new ListProperty<String, PasswordInputDTO>("buttons", String.class, PasswordInputDTO.class);
    /**
     * Declared with an extra constructor argument of 0, and read through a getter that returns a
     * primitive int, so the stored Integer is unboxed on every read; NUMBER_OF_BUTTONS and
     * NUMBER_OF_ROWS follow the same pattern.
     */
    public static final BasicProperty<Integer, PasswordInputDTO> BUTTONS_PER_ROW = new BasicProperty<Integer, PasswordInputDTO>("buttonsPerRow", Integer.class,
            PasswordInputDTO.class, 0);
    /**
     * The two boolean properties are declared with an extra argument of false and read through
     * primitive boolean getters, which unbox the stored Boolean.
     */
    public static final BasicProperty<Boolean, PasswordInputDTO> CONFIRMATION_PASSWORD_ONCE_PER_SESSION = new BasicProperty<Boolean, PasswordInputDTO>(
            "confirmationPasswordOncePerSession", Boolean.class, PasswordInputDTO.class, false);
    public static final BasicProperty<Boolean, PasswordInputDTO> HAS_ACTIVE_PASSWORD = new BasicProperty<Boolean, PasswordInputDTO>("hasActivePassword",
            Boolean.class, PasswordInputDTO.class, false);
    public static final BasicProperty<PasswordInputMethod, PasswordInputDTO> INPUT_METHOD = new BasicProperty<PasswordInputMethod, PasswordInputDTO>("inputMethod",
            PasswordInputMethod.class, PasswordInputDTO.class);
    /**
     * MAX_LENGTH and MIN_LENGTH have no extra argument and their getters return Integer rather
     * than int, so no unboxing happens on read; nothing in this class checks that the minimum does
     * not exceed the maximum.
     */
    public static final BasicProperty<Integer, PasswordInputDTO> MAX_LENGTH = new BasicProperty<Integer, PasswordInputDTO>("maxLength", Integer.class,
            PasswordInputDTO.class);
    public static final BasicProperty<Integer, PasswordInputDTO> MIN_LENGTH = new BasicProperty<Integer, PasswordInputDTO>("minLength", Integer.class,
            PasswordInputDTO.class);
    public static final BasicProperty<String, PasswordInputDTO> NAME = new BasicProperty<String, PasswordInputDTO>("name", String.class, PasswordInputDTO.class);
    public static final BasicProperty<Integer, PasswordInputDTO> NUMBER_OF_BUTTONS = new BasicProperty<Integer, PasswordInputDTO>("numberOfButtons", Integer.class,
            PasswordInputDTO.class, 0);
    public static final BasicProperty<Integer, PasswordInputDTO> NUMBER_OF_ROWS = new BasicProperty<Integer, PasswordInputDTO>("numberOfRows", Integer.class,
            PasswordInputDTO.class, 0);
    /**
     * OTP_SEND_MEDIUMS is a SetProperty, so each SendMedium is held at most once; PasswordTypeDTO
     * declares a property with the same name and type.
     */
    public static final SetProperty<SendMedium, PasswordInputDTO> OTP_SEND_MEDIUMS = new SetProperty<SendMedium, PasswordInputDTO>("otpSendMediums",
            SendMedium.class, PasswordInputDTO.class);
    public static final BasicProperty<PasswordMode, PasswordInputDTO> PASSWORD_MODE = new BasicProperty<PasswordMode, PasswordInputDTO>("passwordMode",
            PasswordMode.class, PasswordInputDTO.class);
    /**
     * The separator is a plain string with no format or length rule applied here.
     */
    public static final BasicProperty<String, PasswordInputDTO> SEPARATOR = new BasicProperty<String, PasswordInputDTO>("separator", String.class,
            PasswordInputDTO.class);

    public List<String> getButtons() {
        return get(BUTTONS);
    }

    /**
     * BUTTONS_PER_ROW, NUMBER_OF_ROWS and NUMBER_OF_BUTTONS are stored independently; none is
     * recomputed from the others or from the BUTTONS list.
     */
    public int getButtonsPerRow() {
        return get(BUTTONS_PER_ROW);
    }

    public PasswordInputMethod getInputMethod() {
        return get(INPUT_METHOD);
    }

    public Integer getMaxLength() {
        return get(MAX_LENGTH);
    }

    public Integer getMinLength() {
        return get(MIN_LENGTH);
    }

    public String getName() {
        return get(NAME);
    }

    public int getNumberOfButtons() {
        return get(NUMBER_OF_BUTTONS);
    }

    public int getNumberOfRows() {
        return get(NUMBER_OF_ROWS);
    }

    public Set<SendMedium> getOtpSendMediums() {
        return get(OTP_SEND_MEDIUMS);
    }

    public PasswordMode getPasswordMode() {
        return get(PASSWORD_MODE);
    }

    public String getSeparator() {
        return get(SEPARATOR);
    }

    public boolean isConfirmationPasswordOncePerSession() {
        return get(CONFIRMATION_PASSWORD_ONCE_PER_SESSION);
    }

    public boolean isHasActivePassword() {
        return get(HAS_ACTIVE_PASSWORD);
    }

    public void setButtons(final List<String> buttons) {
        set(BUTTONS, buttons);
    }

    /**
     * Takes a primitive int, so null cannot be stored through this setter; the value is boxed when
     * passed to set.
     */
    public void setButtonsPerRow(final int buttonsPerRow) {
        set(BUTTONS_PER_ROW, buttonsPerRow);
    }

    public void setConfirmationPasswordOncePerSession(final boolean confirmationPasswordOncePerSession) {
        set(CONFIRMATION_PASSWORD_ONCE_PER_SESSION, confirmationPasswordOncePerSession);
    }

    public void setHasActivePassword(final boolean hasActivePassword) {
        set(HAS_ACTIVE_PASSWORD, hasActivePassword);
    }

    public void setInputMethod(final PasswordInputMethod inputMethod) {
        set(INPUT_METHOD, inputMethod);
    }

    /**
     * Takes an Integer, unlike the button and row setters, so null can be passed on to set for
     * either length bound.
     */
    public void setMaxLength(final Integer maxLength) {
        set(MAX_LENGTH, maxLength);
    }

    public void setMinLength(final Integer minLength) {
        set(MIN_LENGTH, minLength);
    }

    public void setName(final String name) {
        set(NAME, name);
    }

    public void setNumberOfButtons(final int numberOfButtons) {
        set(NUMBER_OF_BUTTONS, numberOfButtons);
    }

    public void setNumberOfRows(final int numberOfRows) {
        set(NUMBER_OF_ROWS, numberOfRows);
    }

    public void setOtpSendMediums(final Set<SendMedium> otpSendMediums) {
        set(OTP_SEND_MEDIUMS, otpSendMediums);
    }

    public void setPasswordMode(final PasswordMode passwordMode) {
        set(PASSWORD_MODE, passwordMode);
    }

    public void setSeparator(final String separator) {
        set(SEPARATOR, separator);
    }
}
