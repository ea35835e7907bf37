package org.alnovel.impl.access;

import java.util.Set;

import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.model.access.passwords.PasswordAction;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwords.SetSecurityQuestionDTO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.services.access.PasswordService;
import org.alnovel.utils.Pair;

/**
 * Internal password operations added to PasswordService. In create the user may be null for
 * self-registration, and addValidations ignores the user then. Status can be read alone, together
 * with the allowed actions, or together with the password itself, and getStatus can be told to
 * ignore expiration. remove returns whether the password existed. create may return a
 * human-readable sequence that the frontend can show to the user.
 */
public interface PasswordServiceLocal extends PasswordService {

	/**
	 * Add the suitable validations for a newly created password
	 * @param property Base property
	 * @param user The user. Ignored on self-registration
	 * @param input The user input
	 * @param type The password type
	 */
	void addValidations(Property property, BasicUser user, String input, PasswordType type);

	/**
	 * Creates a password for the given user / type. If this is for a self-registration, the user may be null.
	 * Returns a human-readable character sequence (if any), that can be used by the frontend
	 * to show to the user
	 */
	String create(BasicUser user, PasswordType type, String input, PasswordStatus status);

	/**
	 * Returns if the given user / password pair exists
	 */
	boolean exists(BasicUser user, PasswordType type);

	/**
	 * Returns the valid sending mediums for OTP passwords
	 */
	Set<SendMedium> getAllowedOTPSendMediums(BasicUser user, PasswordType type);

	/**
	 * Returns the user password and status
	 */
	Pair<Password, PasswordStatus> getPasswordAndStatus(BasicUser user, PasswordType type);

	/**
	 * Returns data about the password
	 */
	PasswordData getPasswordData(BasicUser user, PasswordType passwordType);

	/**
	 * Returns the user password status
	 */
	PasswordStatus getStatus(BasicUser user, PasswordType type, boolean ignoreExpired);

	/**
	 * Returns the user password status and conditional actions
	 */
	Pair<PasswordStatus, Set<PasswordAction>> getStatusAndActions(BasicUser user, PasswordType type);

	/**
	 * Returns if the logged user is pending the setup or answer to the security question
	 */
	boolean isPendingSecurityQuestion();

	/**
	 * Returns if the logged user can change its password of the given type
	 */
	boolean isUserCanChangePassword(BasicUser user, PasswordType type);

	/**
	 * Removes a password, returning true if it existed before
	 */
	boolean remove(BasicUser user, PasswordType type);

	/**
	 * Sets the security question / answer for the user
	 */
	void setSecurityQuestion(BasicUser user, SetSecurityQuestionDTO params);

	/**
	 * Updates the user for other properties from passwords
	 */
	void updateUser(BasicUser user);
}
