/*
 * Adds to the public validation service the operations other services call while handling users.
 * These include validator rules for names, registration and general user data, and registration
 * steps that pre-process a DTO into a BasicUser subtype, process it into a map keyed by password
 * type, persist extra profile fields and build a result from the set of password types sent. It
 * also covers validation keys for email changes and forgotten passwords, profile field listing for
 * viewing, display updates and reindexing.
 */
package org.alnovel.impl.users;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.ValidationKeyType;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.AbstractViewProfileData;
import org.alnovel.model.users.users.BasicUserDTO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.SimpleBasicUserRegistrationDTO;
import org.alnovel.model.users.users.SimpleBasicUserRegistrationData;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.services.users.UserValidationService;

public interface UserValidationServiceLocal extends UserValidationService {

	void addNameValidations(Property propertyName, BasicUserDTO params);

	void addRegistrationValidations(Validator validator, SimpleBasicUserRegistrationDTO dto, UserRegistration userRegistration, Group group);

	void addValidations(Validator validator, BasicUserDTO params, BasicUser user);

	UserRegistrationResult buildRegistrationResult(BasicUser user, Set<PasswordType> sentPasswords);

	void clearValidationKey(BasicUser basicUser);

	List<ProfileField> fillProfileFields(BasicUser owner, AbstractViewProfileData data);

	void fillRegistrationData(SimpleBasicUserRegistrationData data, UserRegistration registration, BasicUser user);

	/**
	 * Returns the same map shape as processRegistration, keyed by password type.
	 */
	Map<PasswordType, String> finishActivation(BasicUser user);

	BasicUser getUserForValidationKey(ValidationKeyType type, String email);

	boolean isNameRequired(BasicUserDTO dto);

	public void persistAdditionalRegistrationData(BasicUser user, SimpleBasicUserRegistrationDTO dto, List<ProfileField> fields);

<BU extends BasicUser> BU preProcessRegistration(SimpleBasicUserRegistrationDTO input, UserRegistration registration);

	Map<PasswordType, String> processRegistration(BasicUser user, SimpleBasicUserRegistrationDTO params);

	/**
	 * The only method here declared to throw the checked FrameworkException.
	 */
	void reindex(BasicUser user) throws FrameworkException;

	boolean requiresEmailChangeValidation(BasicUser user);

	void setEmailChangeValidation(BasicUser user, String email);

	void setForgotPasswordValidation(BasicUser user);

	void updateDisplay(BasicUser user);

}
