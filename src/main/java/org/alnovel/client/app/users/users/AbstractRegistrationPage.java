/*
 * Shared base for registration pages: it holds the registration data and form, fills the address
 * and phone lists of the registration DTO, removes temporary images through the image service and
 * rejects contradictory configurations. data and form are not assigned here, so subclasses must
 * set them before onDiscardData, resolveCurrentForm or invalidConfiguration run.
 */
package org.alnovel.client.app.users.users;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.system.images.TempImageVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.LandLinePhoneData;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.users.AbstractRegistrationData;
import org.alnovel.model.users.users.AbstractUserRegistrationDTO;
import org.alnovel.rpc.system.TempImageRpcService;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.StringHelper;

public abstract class AbstractRegistrationPage extends Page {
    protected TempImageRpcService tempImageService = TempImageRpcService.get();
    protected UserRpcService userService = UserRpcService.get();
    protected AbstractRegistrationData data;
    protected AbstractRegistrationForm form;

    @Override
    public void onDiscardData() {
        // Discarding the page deletes every uploaded temporary image by id on the server; the
        // uploads are copied into a new list before their ids are extracted.
        tempImageService.removeAll(EntityVO.getIds(new ArrayList<>(form.getModel().getUploadedImages())), SilentAsyncCallback.instance());
    }

    @Override
    public FieldsPanel resolveCurrentForm() {
        return form;
    }

    protected void addAddressModel(final AbstractUserRegistrationDTO user, final AbstractRegistrationData data, final boolean addModel) {
        // The addresses list is always replaced; the address DTO is added only when addModel is
        // true, so false leaves an empty list.
        user.setAddresses(new ArrayList<>());
        if (addModel) {
            user.getAddresses().add(data.getAddressData().getDto());
        }
    }

    protected void addPhoneModels(final AbstractUserRegistrationDTO user, final AbstractRegistrationData data) {
        // Each phone list is replaced with an empty list and gets the phone DTO only when its data
        // exists and its raw number is not blank, e.g. a mobile number of "" leaves mobilePhones
        // empty.
        user.setMobilePhones(new ArrayList<>());
        final MobilePhoneData mobilePhoneData = data.getMobilePhoneData();
        if (mobilePhoneData != null) {
            final MobilePhoneDTO mDto = mobilePhoneData.getDto();
            if (StringHelper.isNotBlank(mDto.getRawNumber())) {
                user.getMobilePhones().add(mDto);
            }
        }
        user.setLandLinePhones(new ArrayList<>());
        final LandLinePhoneData landLinePhoneData = data.getLandLinePhoneData();
        if (landLinePhoneData != null) {
            final LandLinePhoneDTO llDto = landLinePhoneData.getDto();
            if (StringHelper.isNotBlank(llDto.getRawNumber())) {
                user.getLandLinePhones().add(llDto);
            }
        }
    }

    protected Consumer<TempImageVO> getRemoveImageListener() {
        // Deletes one temporary image by id when the upload widget reports its removal.
        return (record) -> tempImageService.remove(record.getId(), SilentAsyncCallback.instance());
    }

    protected boolean invalidConfiguration() {
        // Checks run in order landline, mobile, address; the first field that is required but
        // cannot be created shows its error and returns true, and a null address configuration
        // passes the address check.
        if (!data.isCanCreateLandlinePhone() && data.isLandLineRequired()) {
            Notification.error(message(UsersKeys.Phones.LANDLINE_INVALID_CONFIGURATION));
            return true;
        }
        if (!data.isCanCreateMobilePhone() && data.isMobileRequired()) {
            Notification.error(message(UsersKeys.Phones.MOBILE_INVALID_CONFIGURATION));
            return true;
        }
        if (!data.isCanCreateAddress() && data.getAddressConfiguration() != null && data.getAddressConfiguration().isRequiredAddress()) {
            Notification.error(message(UsersKeys.Addresses.INVALID_CONFIGURATION));
            return true;
        }
        return false;
    }
}
