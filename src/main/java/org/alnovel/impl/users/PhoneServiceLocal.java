package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneData;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.services.users.PhoneService;

/**
 * Server-side phone operations used by other services and converters.
 */
public interface PhoneServiceLocal extends PhoneService, CRUDServiceLocal<Phone, PhoneDTO, PhoneData, PhoneDataParams>  {

	/**
	 * The maximum allowed length for the extension
	 */
	public static final int MAX_EXTENSION_LENGTH = 6;

	/**
	 * Returns the default phone for the given user. The logged operator must be allowed to view this phone.
	 * Will not return aliases or broker's phones. If none, tries to return the member's phone.
	 */
	Phone getDefaultPhone(BasicUser user);

	/**
	 * Returns the default phone of the given nature for the user.
	 */
	Phone getDefaultPhone(PhoneNature nature, User user);

	/**
	 * Returns an example value for the given phone nature
	 */
	String getExampleNumber(PhoneNature nature);

	/**
	 * Returns helper data to adjust the phones layout for the given user, including access to the profile fields
	 * and visibility / order based on the user's group and product
	 */
	PhoneListData getPhoneListData(User user);

	/**
	 * Returns a validator for the given phone
	 */
	Validator getValidator(PhoneDTO phone, Group group);

	/**
	 * Indicates if the verification code is already sent and not expired
	 * @param phone The phone to be verified
	 */
	boolean isVerificationCodeSentAndNotExpired(MobilePhone phone);

	/**
	 * Returns the phones a user has.
	 */
	List<Phone> listByUser(BasicUser member);

	/**
	 * Returns the list of enabled mobile phones for SMS notification for the given {@link BasicUser}. Aliases and brokers are not
	 * included.
	 * @param user The user whose enabled phones for SMS will be returned
	 * @param transactionNotificationOnly When set to <code>true</code> only those with transaction notification will be returned. If set
	 *            to <code>false</code>, all will be returned.
	 */
	List<MobilePhone> listEnabledPhonesForSmsNotification(BasicUser user, boolean transactionNotificationOnly);

	/**
	 * Loads a phone by its RAW number, normalizing the input data
	 */
	Phone loadByRawNumber(User user, String rawNumber);

	/**
	 * Normalizes the number for the instance's default country code
	 */
	String normalizeNumber(ConfigurationAccessor accessor, String number);

	/**
	 * Executes the code verification of the given phone. The method must be wrapped in a transaction to rollback in case of an exception
	 */
	void verifyAndEnableForSms(MobilePhone phone);

}
