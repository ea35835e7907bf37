/*
 * Guards phone operations by checking the logged session's rights before delegating to the local
 * phone service, which is also the implementation the CRUD base class calls. View and manage
 * access rest on the actions the profile field handler grants on the PHONE field of the phone's
 * user, plus the phone's hidden flag. Before a save, onBeforeSave overwrites DTO values the
 * session may not change with the entity's own values: privacy, the other fields, and the verified
 * and SMS flags of mobile phones. Enabling or disabling SMS, sending a verification code and
 * verifying all first call checkIsPhoneOwner.
 */
package org.alnovel.security.users;

import java.util.Set;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.Phone;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.PhoneServiceLocal;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.system.configurations.UserDataPrivacyConfiguration;
import org.alnovel.model.users.phones.CodeVerificationStatus;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneData;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.PhoneService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class PhoneServiceSecurity extends CRUDServiceSecurity<PhoneDTO, Phone, PhoneData, PhoneDataParams>implements PhoneService {

	/**
	 * Local service that does the actual work; getImplementation returns it, and several methods
	 * here call it directly.
	 */
	@Autowired
	private PhoneServiceLocal phoneService;
	@Autowired
	private ProfileFieldHandler profileFieldHandler;
	public PhoneServiceSecurity() {
		super(Phone.class);
	}

	@Override
	protected void checkCreateNew(final PhoneDataParams params) {
		// The params carry the target user in transferable form, converted to the entity so the
		// handler can resolve that user's PHONE actions; creating needs EDIT, and MANAGE_PRIVACY
		// alone is not enough.
		final BasicUser user = conversionHandler.convert(BasicUser.class, params.getUser());
		boolean canCreate = profileFieldHandler.isAllowed(user, BasicProfileField.PHONE, ProfileFieldAction.EDIT);
		if (!canCreate) {
			throw new PermissionDeniedException();
		}
	}

	@Override
	public void disableForSms(final Long id, final String confirmationPassword) throws FrameworkException {
		// Ownership is checked first, so a non-owner gets PermissionDeniedException before the
		// confirmation password reaches the service.
		checkIsPhoneOwner(id);
		getImplementation().disableForSms(id, confirmationPassword);
	}

	@Override
	public boolean doHasManageAccess(final Phone entity) {
		final BasicUser user = entity.getUser();
		// A removed user's phones are never manageable, whatever field actions exist.
		if (user.isRemoved()) {
			return false;
		}
		// Ensure the user can at least edit or manage privacy
		final Set<ProfileFieldAction> actions = profileFieldHandler.getFieldActions(user, BasicProfileField.PHONE);

		// Either action is enough to pass; onBeforeSave later decides which DTO values may
		// actually change under each action.
		if (!actions.contains(ProfileFieldAction.EDIT) && !actions.contains(ProfileFieldAction.MANAGE_PRIVACY)) {
			return false;
		}

		return true;
	}

	@Override
	public boolean doHasViewAccess(final Phone entity) {
		// Check if the phone field access is ok
		final boolean visible = profileFieldHandler.isAllowed(entity.getUser(), BasicProfileField.PHONE, ProfileFieldAction.VIEW);

		if (!visible) {
			return false;
		}
		// Check hidden

		if (entity.isHidden()) {
			// A hidden phone also needs canViewHidden for its user, even when VIEW is granted.
			return profileFieldHandler.canViewHidden(entity.getUser());
		} else {
			// A visible phone still requires the session to be related to its user, through the
			// inherited isRelatedToUser.
			return isRelatedToUser(entity.getUser());
		}
	}

	@Override
	public void enableForSms(final Long id) throws FrameworkException {
		checkIsPhoneOwner(id);
		getImplementation().enableForSms(id);
	}

	@Override
	public PasswordInputDTO getConfirmationPasswordInputForDisableSms(final Long id) throws FrameworkException {
		checkIsPhoneOwner(id);
		return getImplementation().getConfirmationPasswordInputForDisableSms(id);
	}

	@Override
	public PhoneListData getPhoneListData(final UserLocatorVO locator) {
		final BasicUser user = conversionHandler.convert(BasicUser.class, locator);
		final Set<ProfileFieldAction> actions = profileFieldHandler.getFieldActions(user, BasicProfileField.PHONE);
		// Listing a user's phones needs only VIEW on the PHONE field; no hidden or relation check
		// is made here.
		PermissionHelper.checkContains(actions, ProfileFieldAction.VIEW);

		return phoneService.getPhoneListData(locator);
	}

	@Override
	public boolean isAccessible(final SessionData sessionData, final Phone entity) {
		final BasicUser user = entity.getUser();
		// Unlike doHasViewAccess, field actions are not consulted: the given session must relate
		// to the user, and hidden phones also need canViewHidden.
		if (!sessionData.relatesTo(user)) {
			return false;
		}
		if (entity.isHidden()) {
			return profileFieldHandler.canViewHidden(user);
		}
		return true;
	}

	@Override
	public PhoneVO loadByNumber(final String number) throws FrameworkException {
		// The number lookup is passed straight to the local service, with no check at this layer.
		return phoneService.loadByNumber(number);
	}

	@Override
	public String sendVerificationCode(final Long id) throws FrameworkException {
		checkIsPhoneOwner(id);
		return phoneService.sendVerificationCode(id);
	}

	@Override
	public CodeVerificationStatus verify(final Long id, final String verificationCode) throws FrameworkException {
		checkIsPhoneOwner(id);
		return phoneService.verify(id, verificationCode);
	}

	@Override
	protected PhoneServiceLocal getImplementation() {
		return phoneService;
	}

	@Override
	protected void onBeforeSave(final PhoneDTO dto, final Phone phone) {
		// Actions are resolved for the phone's user; each branch below resets the DTO values the
		// session may not change.
		final Set<ProfileFieldAction> actions = profileFieldHandler.getFieldActions(phone.getUser(), BasicProfileField.PHONE);
		final SessionData sessionData = getSessionData();

		// Check if user can manage privacy
		if (!actions.contains(ProfileFieldAction.MANAGE_PRIVACY)) {
			if (dto.isTransient()) { // Creating phone: set the value from default configuration
				final ConfigurationAccessor configuration = configurationHandler.getAccessor(phone.getUser());
				// Example: with default privacy HIDDEN_FOR_OTHER_USERS a new phone is saved
				// hidden; with any other default it is saved visible, whatever the DTO sent.
				dto.setHidden(configuration.getDefaultPhonePrivacy() == UserDataPrivacyConfiguration.HIDDEN_FOR_OTHER_USERS);
			} else { // User can't manage privacy, but is editing a phone: get from the existing entity
				dto.setHidden(phone.isHidden());
			}
		}

		// Without EDIT, fillExcluding writes the entity's values over the DTO, so a session with
		// only MANAGE_PRIVACY can change just the hidden flag.
		final boolean canEdit = actions.contains(ProfileFieldAction.EDIT);
		if (!canEdit) {
			// User can't edit all fields, copy everything except privacy and version
			conversionHandler.fillExcluding(phone, dto, PhoneDTO.HIDDEN, PhoneDTO.VERSION);
		}

		if (phone instanceof MobilePhone) {
			// Admins and brokers of the phone's user both count as managers.
			final boolean isManager = sessionData.isAdminOf(phone.getUser()) || sessionData.isBrokerOf(phone.getUser());
			// The phone's own user counts only when the session is not a restricted operator.
			final boolean isOwnUser = phone.getUser().equals(sessionData.getLoggedUser()) && !sessionData.isRestrictedOperator();
			final MobilePhone mobilePhone = (MobilePhone) phone;
			// A MobilePhone entity must arrive with a MobilePhoneDTO, or this cast throws
			// ClassCastException.
			final MobilePhoneDTO mobileDTO = (MobilePhoneDTO) dto;

			// Managers can only verify on edit
			final boolean canVerify = isManager && canEdit;
			if (!canVerify) {
				// Get the verified status as is, it can only be changed by
				// managers or by sending a verification code to itself
				mobileDTO.setVerified(mobilePhone.isVerified());
			}

			// Enable / disable for sms:
			// - have canVerify on the above code
			// - have to be the user owner and not restricted
			final boolean canEnableSms = canVerify || (isOwnUser && !sessionData.isRestrictedOperator());
			// Example: the phone's own non-restricted user without EDIT keeps verified unchanged
			// but may still toggle SMS; a restricted operator who is not a manager can change
			// neither flag.
			if (!canEnableSms) {
				mobileDTO.setEnabledForSms(mobilePhone.isEnabledForSms());
			}
		}
	}

	/**
	 * Returns the mobile phone with given id, checking whether the logged user owns it, directly or as owner of the operator
	 */
	private MobilePhone checkIsPhoneOwner(final Long id) {
		final MobilePhone phone = find(MobilePhone.class, id);
		final SessionData sessionData = getSessionData();
		final BasicUser user = phone.getUser();
		// Comparison is with the logged basic user, so an operator logged in as itself matches its
		// own phone.
		boolean loggedAsPhoneOwner = user.equals(sessionData.getLoggedBasicUser());
		if (!loggedAsPhoneOwner && user instanceof Operator) {
			final Operator operator = (Operator) user;
			loggedAsPhoneOwner = sessionData.isOwnerOf(operator);
		}
		if (!loggedAsPhoneOwner) {
			throw new PermissionDeniedException();
		}
		return phone;
	}

}
