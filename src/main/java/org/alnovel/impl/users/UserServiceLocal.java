/*
 * Extends the public user service and the generic CRUD contract over User, UserDTO, UserData and
 * UserDataParams with operations that other services call directly. These cover registration,
 * import and SMS registration, existence checks by email or mobile phone, user counts, iteration
 * by groups or query, profile and configuration visibility checks, and conversion to UserVO.
 */
package org.alnovel.impl.users;

import com.mysema.commons.lang.CloseableIterator;

import java.util.Collection;

import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.users.AbstractUserSearchData;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserData;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.services.users.UserService;

public interface UserServiceLocal extends UserService, CRUDServiceLocal<User, UserDTO, UserData, UserDataParams> {
	/**
	 * The status service calls this after a user's status is changed to ACTIVE, once the new
	 * status and its log entry are already in place.
	 */
	void activateUserIfNeeded(User user);

	boolean canViewActiveConfiguration(User user);

	boolean canViewProfile(User user);

	int countTotalUsers();

	boolean existsUserWithEmail(String email);

	boolean existsUserWithMobilePhone(String mobilePhone);

	void fill(AbstractUserSearchData usersData, boolean forRegistration);

	Object[] getExcludedPropertiesToEntity();

	GroupVisibility getGroupVisibility(boolean brokered);

	UserRegistrationResult importUser(UserRegistrationDTO input);

	/**
	 * Both iterators are CloseableIterator instances, so callers close them when finished.
	 */
	CloseableIterator<User> iterateByGroups(Collection<? extends Group> groups);

	CloseableIterator<Long> iterateIds(UserQuery query);

	void onRegistrationValidation(User user);

	User registerByPopulator(UserRegistrationDTO input);

	RegisterUserBySmsResult registerBySms(RegisterUserBySmsParams params);

	UserVO toUserVO(Long id, String name, String username);

	void validate(UserDTO input, UserRegistration userRegistration);
}
