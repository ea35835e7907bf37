/*
 * Converts device pin data between the REST models and the pin service's access models, in both
 * directions. Outgoing conversions build each REST object with apiHelper.newEntity from the source
 * value object and then copy the remaining fields, handing nested user, password-input and
 * principal-type values to the users and auth helpers. Incoming conversions turn identifier
 * strings into numeric ids, and pin ids go through locateId, which can fall back to a lookup in
 * PinService. The class keeps no state of its own beyond the injected helpers and service.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.access.pins.CreatePinDTO;
import org.alnovel.model.access.pins.CurrentCredentialsForPinManage;
import org.alnovel.model.access.pins.NewCredentialsForPinManage;
import org.alnovel.model.access.pins.PinDTO;
import org.alnovel.model.access.pins.PinData;
import org.alnovel.model.access.pins.PinDetailedVO;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.access.pins.PinVO;
import org.alnovel.model.access.pins.SetPinParams;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.CreateDevicePin;
import org.alnovel.server.rest.model.CreateDevicePinResult;
import org.alnovel.server.rest.model.DevicePin;
import org.alnovel.server.rest.model.DevicePinDataForEdit;
import org.alnovel.server.rest.model.DevicePinEdit;
import org.alnovel.server.rest.model.DevicePinRemoveParams;
import org.alnovel.server.rest.model.DevicePinView;
import org.alnovel.services.access.PinService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Helper methods for device pins
 */
@Component
public class DevicePinsApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private PinService pinService;

    /**
     * Accepts either an id string or a pin locator string and returns null for a null input.
     * apiHelper.fromId is tried first. Only when it gives null is the string parsed into a
     * PinLocatorVO and resolved through pinService.locate, whose result supplies the id.
     */
    public Long locateId(final String pin) {
        if (pin == null) {
            return null;
        }
        Long id = apiHelper.fromId(pin);
        if (id == null) {
            final PinVO vo = pinService.locate(ModelHelper.voFromString(PinLocatorVO.class, pin));
            return id = vo.getId();
        }
        return id;
    }

    public CreateDevicePinResult toCreateDevicePinResult(final CreatePinDTO dto) {
        if (dto == null) {
            return null;
        }
        final CreateDevicePinResult result = new CreateDevicePinResult();
        result.setPin(toDevicePinView(dto.getPin()));
        result.setPrincipal(dto.getPrincipal());
        result.setSalt(dto.getSalt());
        return result;
    }

    /**
     * Copies only the current pin and current password, the credentials checked before a pin is
     * removed. Unlike the other converters it has no null guard, so params must not be null.
     */
    public CurrentCredentialsForPinManage toCurrentPinAndPassword(final DevicePinRemoveParams params) {
        final CurrentCredentialsForPinManage currentPinOrPassword = new CurrentCredentialsForPinManage();
        currentPinOrPassword.setCurrentPin(params.getCurrentPin());
        currentPinOrPassword.setCurrentPassword(params.getCurrentPassword());
        return currentPinOrPassword;
    }

    public DevicePin toDevicePin(final PinVO vo) {
        if (vo == null) {
            return null;
        }
        final DevicePin pin = apiHelper.newEntity(DevicePin.class, vo);
        pin.setDate(vo.getDate());
        return pin;
    }

    /**
     * The manage flag is read back from canEdit, so both flags in the result always carry the same
     * value taken from PinData.isCanManage.
     */
    public DevicePinDataForEdit toDevicePinDataForEdit(final PinData data) {
        if (data == null) {
            return null;
        }
        final DevicePinDataForEdit result = new DevicePinDataForEdit();
        result.setPin(toDevicePinEdit(data.getPin()));
        result.setCanEdit(data.isCanManage());
        result.setManage(result.getCanEdit());
        return result;
    }

    public DevicePinEdit toDevicePinEdit(final PinDTO dto) {
        if (dto == null) {
            return null;
        }
        final DevicePinEdit devicePinEdit = apiHelper.newEntity(DevicePinEdit.class, dto);
        devicePinEdit.setName(dto.getName());
        devicePinEdit.setVersion(dto.getVersion());
        return devicePinEdit;
    }

    public DevicePinView toDevicePinView(final PinDetailedVO vo) {
        if (vo == null) {
            return null;
        }
        final DevicePinView view = apiHelper.newEntity(DevicePinView.class, vo);
        view.setUser(usersApiHelper.toUser(vo.getUser()));
        view.setPasswordInput(authApiHelper.toPasswordInput(vo.getPasswordInput()));
        view.setDate(vo.getDate());
        view.setPrincipalType(authApiHelper.toPrincipalType(vo.getPrincipalType()));
        return view;
    }

    /**
     * The path id goes through locateId, so the caller may pass a plain id or a pin locator. A
     * null id leaves the DTO id null. Only name and version are taken from the edit body.
     */
    public PinDTO toPinDTO(final String id, final DevicePinEdit pin) {
        if (pin == null) {
            return null;
        }
        final PinDTO dto = new PinDTO();
        dto.setId(locateId(id));
        dto.setName(pin.getName());
        dto.setVersion(pin.getVersion());
        return dto;
    }

    /**
     * Builds the parameters for creating or setting a pin: the device id is converted with
     * apiHelper.fromId, and the pin locator string is parsed into a PinLocatorVO.
     */
    public SetPinParams toSetPinParams(final CreateDevicePin create) {
        if (create == null) {
            return null;
        }
        final SetPinParams params = new SetPinParams();
        params.setDeviceId(apiHelper.fromId(create.getDeviceId()));
        params.setName(create.getName());
        params.setPinCreationToken(create.getPinCreationToken());
        params.setPinLocator(ModelHelper.voFromString(PinLocatorVO.class, create.getPinLocator()));

        // The new pin travels together with the current pin and password in a single credentials
        // object.
        final NewCredentialsForPinManage newAndCurrentCredentials = new NewCredentialsForPinManage();
        newAndCurrentCredentials.setCurrentPin(create.getCurrentPin());
        newAndCurrentCredentials.setCurrentPassword(create.getCurrentPassword());
        newAndCurrentCredentials.setPin(create.getPin());

        // Boolean.TRUE.equals treats a null flag as false. For example, with checkConfirmation
        // null and pin 1234, the confirmation is set to 1234 as well, so confirmation and pin
        // always match. The client's own confirmation is used only when the flag is explicitly
        // true.
        if (Boolean.TRUE.equals(create.getCheckConfirmation())) {
            newAndCurrentCredentials.setPinConfirmation(create.getPinConfirmation());
        } else {
            newAndCurrentCredentials.setPinConfirmation(create.getPin());
        }

        params.setNewAndCurrentCredentials(newAndCurrentCredentials);
        return params;
    }
}
