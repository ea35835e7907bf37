/*
 * Shows and edits one contact info record through a generic details page backed by the contact
 * info RPC service. For a new record, the owning user's id is read from the "userId" page
 * parameter and wrapped as the data locator. When it initializes, the page picks the profile menu
 * entry by whether the record belongs to the logged-in user. It then builds the form from the
 * loaded data and wires image removal to a confirmation followed by a call to the separate image
 * service.
 */
package org.alnovel.client.app.users.contactinfo;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.ContactInfoImageRpcService;
import org.alnovel.rpc.users.ContactInfoRpcService;
import org.alnovel.utils.Submodule;

public class ContactInfoDetailsPage extends DetailsPage<ContactInfoDTO, ContactInfoData, UserLocatorVO> {

	private ContactInfoRpcService contactInfoService = ContactInfoRpcService.get();
	private ContactInfoImageRpcService contactInfoImageService = ContactInfoImageRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		// Phone translations are needed alongside contact info ones because the form labels the
		// landline extension with a phone key.
		return Submodules.aggregate(UsersSubmodule.CONTACT_INFOS, UsersSubmodule.PHONES);
	}

	@Override
	protected UserLocatorVO getDataParamsForNew() {
		// A new record has only one locator value, the owning user's id, taken from the "userId"
		// page parameter.
		Long userId = getParameters().getRequiredLong("userId");
		return new UserLocatorVO(userId);
	}

	@Override
	protected CRUDRpcService<ContactInfoDTO, ContactInfoData, UserLocatorVO> getService() {
		return contactInfoService;
	}

	@Override
	protected void initialize() {
		// Determine the menu
		ContactInfoDTO dto = data.getDto();
		PageAnchor<?> menuTokenAnchor;
		// A record owned by the logged-in user highlights "edit my profile"; a record of anyone
		// else highlights "edit user profile".
		if (dto.getUser().equals(LoggedUser.getUser())) {
			menuTokenAnchor = UsersPageAnchor.EDIT_MY_PROFILE;
		} else {
			menuTokenAnchor = UsersPageAnchor.EDIT_USER_PROFILE;
		}
		setMenuTokenFromAnchor(menuTokenAnchor.menuPageAnchor());

		// Continue initializing the form
		ContactInfoForm form = new ContactInfoForm(data);
		form.setRemoveImageHandler(image -> {
			Long imageId = EntityVO.getId(image);
			// An image with no id triggers nothing: no confirmation is shown and no server call is
			// made.
			if (imageId != null) {
				Notification.confirm(message(GeneralKeys.Ui.REMOVE_CONFIRMATION), new NotificationCallback() {
					@Override
					public void onSuccess(Void dummy) {
						// The image is cleared from the page data only inside the completion
						// callback, after the remove call answers; the returned value is ignored.
						contactInfoImageService.remove(imageId, done -> data.setImage(null));
					}
				});
			}
		});
		initForm(form);
	}
}
