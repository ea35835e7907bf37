/*
 * Details page for creating or editing one phone, served by the phone RPC service through the
 * generic details page. For a new phone, the nature and the owning user come from required page
 * parameters. On initialization it picks the menu entry from how the phone's owner relates to the
 * logged user, then builds a mobile or landline form based on the phone's DTO type. After a save
 * it shows a notice, resolves the owner's page in the same way, and navigates to that page's
 * phones section.
 */
package org.alnovel.client.app.users.phones;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.EntityVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.phones.LandLinePhoneData;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneData;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.PhoneRpcService;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Submodule;

public class PhoneDetailsPage extends DetailsPage<PhoneDTO, PhoneData, PhoneDataParams> {

	private PhoneRpcService phoneService;

	public PhoneDetailsPage() {
		phoneService = PhoneRpcService.get();
	}

	@Override
	public Submodule requiredTranslation() {
		return UsersSubmodule.PHONES;
	}

	@Override
	protected void addHistoryTab() {
		// don't add history tab
	}

	@Override
	protected PhoneDataParams getDataParamsForNew() {
		// Both parameters are required. The group is left null, and name suggestion is switched on
		// for the new phone.
		PhoneNature nature = getParameters().getRequiredEnum("nature", PhoneNature.class);
		Long userId = getParameters().getRequiredLong("userId");
		PhoneDataParams phoneDataParams = new PhoneDataParams();
		phoneDataParams.setNature(nature);
		phoneDataParams.setUser(new UserLocatorVO(userId));
		phoneDataParams.setGroup(null);
		phoneDataParams.setSuggestPhoneName(true);
		return phoneDataParams;
	}

	@Override
	protected CRUDRpcService<PhoneDTO, PhoneData, PhoneDataParams> getService() {
		return phoneService;
	}

	@Override
	protected void initialize() {
		PhoneDTO dto = getModel();
		BasicUserVO user = dto.getUser();
		PageAnchor<?> menuTokenAnchor;
		// The owner is checked in this order: the logged user's own phone, then an operator whose
		// user is the logged user (MY_DETAILS), then any other operator, then any other user's
		// profile.
		if (user.equals(LoggedUser.getBasicUser())) {
			if (LoggedUser.isOperator()) {
				menuTokenAnchor = OperatorsPageAnchor.MY_EDIT;
			} else {
				menuTokenAnchor = UsersPageAnchor.EDIT_MY_PROFILE;
			}
		} else if (user instanceof OperatorVO) {
			OperatorVO operator = (OperatorVO) user;
			if (ObjectHelper.equalsOrBothNull(LoggedUser.getUser(), operator.getUser())) {
				menuTokenAnchor = OperatorsPageAnchor.MY_DETAILS;
			} else {
				menuTokenAnchor = OperatorsPageAnchor.USER_DETAILS;
			}
		} else {
			menuTokenAnchor = UsersPageAnchor.EDIT_USER_PROFILE;
		}
		setMenuTokenFromAnchor(menuTokenAnchor.menuPageAnchor());
		PhoneForm form = null;
		// The form class follows the DTO type, and data is cast to the matching data subtype.
		if (dto instanceof MobilePhoneDTO) {
			MobilePhoneData mobileData = (MobilePhoneData) data;
			// For example, with SMS enabled and a verified phone, the form warns when the number
			// field is focused.
			boolean showVerifiedWarning = mobileData.isSmsEnabled() && mobileData.isVerified();
			form = new MobilePhoneForm(mobileData, showVerifiedWarning);
		} else {
			form = new LandLinePhoneForm((LandLinePhoneData) data);
		}
		// Fields are created and added before the form is handed to initForm.
		form.initialize();
		initForm(form);
	}

	@Override
	protected void onAfterSave(Long id) {
		// This skips the form-modification check for the navigation that ends this method.
		Navigation.skipFormModificationCheck();
		Notification.information(message(GeneralKeys.Ui.NOTIFICATION_SAVED));
		Long userId = EntityVO.getId(getModel().getUser());
		PageAnchor<?> page;
		// The own-profile pages take no id. The operator's own details page takes the operator's
		// id, and the other pages take the owner's id from EntityVO.getId.
		Parameters params = new Parameters();
		BasicUserVO user = getModel().getUser();
		if (user.equals(LoggedUser.getBasicUser())) {
			if (LoggedUser.isOperator()) {
				page = OperatorsPageAnchor.MY_EDIT;
			} else {
				page = UsersPageAnchor.EDIT_MY_PROFILE;
			}
		} else if (user instanceof OperatorVO) {
			OperatorVO operator = (OperatorVO) user;
			if (ObjectHelper.equalsOrBothNull(LoggedUser.getUser(), operator.getUser())) {
				page = OperatorsPageAnchor.MY_DETAILS;
				params.setLong("id", operator.getId());
			} else {
				page = OperatorsPageAnchor.USER_DETAILS;
				params.setLong("id", userId);
			}
		} else {
			page = UsersPageAnchor.EDIT_USER_PROFILE;
			params.setLong("id", userId);
		}
		Navigation.backOrGo(Pages.token(page, "phones", params));
	}

	@Override
	protected String resolveHeadingForDetails() {
		return message(UsersKeys.Phones.HEADING_DETAILS);
	}

	@Override
	protected String resolveHeadingForNew() {
		return message(UsersKeys.Phones.HEADING_NEW);
	}

}
