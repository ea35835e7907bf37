package org.alnovel.impl.access;

import java.util.Map;

import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.users.users.UserRegistration;

/**
 * Used to handle operations related to passwords
 */
public interface PasswordHandler {

	/**
	 * The name of the parameter for the logged user within template parameters
	 */
	String ATTR_USER = "user";

	/**
	 * The name of the parameter for the password type within template parameters
	 */
	String ATTR_PASSWORD_TYPE = "passwordType";

	/**
	 * The name of the parameter for the password value within template parameters
	 */
	String ATTR_PASSWORD = "password";

	/**
	 * Validates the confirmation password, throwing an exception if it's invalid
	 */
	void checkConfirmationPassword(final String password) throws PasswordException;

	/**
	 * Makes the confirmation password not needed for the rest of the current invocation, as it was already checked
	 */
	void ignoreNextConfirmationPasswords();

	/**
	 * Validates a password input for a given user and type, throwing an exception if it's invalid
	 * @param secondary Should check errors related to secondary passwords
	 * @param type The password type
	 * @param user The user
	 * @param password The password (in clear text)
	 */
	void checkPassword(final boolean secondary, final PasswordType type, final BasicUser user, final String password) throws PasswordException;

	/**
	 * Validates a password input for a given user and type, throwing an exception if it's invalid
	 * @param type The password type
	 * @param user The user
	 * @param value The password (in clear text)
	 */
	void checkPassword(final PasswordType type, final BasicUser user, final String value) throws PasswordException;

	/**
	 * Checks if the given input is a valid password
	 */
	void checkSecondaryPassword(final String password) throws PasswordException;

	/**
	 * Encodes a password with the encoder, or return the original value if there's no password encoder
	 * @param user The user which the password belongs to
	 * @param type The password type
	 * @param value The password value to encode
	 */
	String encode(BasicUser user, PasswordType type, String value);

	/**
	 * Returns the default password type used on access
	 */
	PasswordType getAccessPasswordType();

	/**
	 * Returns the confirmation password of the new user form
	 */
	PasswordInputDTO getConfirmationPasswordInput();

	/**
	 * Returns the confirmation password type for a new user
	 */
	PasswordType getConfirmationPasswordType();

	/**
	 * Returns the password input for the given password type. If user is null, then the password is for self registration.
	 */
	PasswordInputDTO getPasswordInput(final BasicUser user, final PasswordType type);

	/**
	 * Returns the password input for the given password type
	 */
	PasswordInputDTO getPasswordInput(final PasswordType type);

	/**
	 * Returns the password types at registration, each mapped to whether that password was set
	 */
	Map<PasswordType, Boolean> getPasswordTypesAtRegistration(Group group, UserRegistration registration, PasswordMode mode);

	/**
	 * Returns the secondary password input
	 */
	PasswordInputDTO getSecondaryPasswordInput();

	/**
	 * Gets the current logged in session secondary password type
	 */
	PasswordType getSecondaryPasswordType();

	/**
	 * Checks whether a password matches the input, possibly using an encoder
	 */
	boolean matches(final Password password, final String input);

	/**
	 * Notifies the user that its password status has changed
	 */
	void notifyPasswordStatusChanged(PasswordType type, BasicUser user, PasswordStatus status);

}
