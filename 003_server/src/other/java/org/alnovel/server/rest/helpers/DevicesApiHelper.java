/*
 * Converts trusted-device data between the REST models and the access models used to list, edit
 * and activate devices. Outgoing objects such as Device and DeviceEdit start from
 * apiHelper.newEntity and then receive their remaining fields. Activation and send results reuse
 * toDevice for their nested device. Incoming requests have their id strings converted with
 * apiHelper.fromId. Both activation-code request builders share newRequestDeviceActivationParams
 * for the medium and the mobile phone, and toDeviceActivationModeEnum derives the activation mode
 * from three flags.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.access.devices.ActivateTrustedDeviceDTO;
import org.alnovel.model.access.devices.RequestActivationResult;
import org.alnovel.model.access.devices.RequestDeviceActivationParams;
import org.alnovel.model.access.devices.TrustedDeviceActivationData;
import org.alnovel.model.access.devices.TrustedDeviceActivationParams;
import org.alnovel.model.access.devices.TrustedDeviceDTO;
import org.alnovel.model.access.devices.TrustedDeviceData;
import org.alnovel.model.access.devices.TrustedDeviceVO;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.BaseActivationCodeRequest;
import org.alnovel.server.rest.model.Device;
import org.alnovel.server.rest.model.DeviceActivation;
import org.alnovel.server.rest.model.DeviceActivationEnum;
import org.alnovel.server.rest.model.DeviceActivationResult;
import org.alnovel.server.rest.model.DeviceDataForEdit;
import org.alnovel.server.rest.model.DeviceDataForSend;
import org.alnovel.server.rest.model.DeviceEdit;
import org.alnovel.server.rest.model.ResendActivationCodeRequest;
import org.alnovel.server.rest.model.SendActivationCodeRequest;
import org.alnovel.server.rest.model.SendActivationCodeResult;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Helper methods for trusted devices
 */
@Component
public class DevicesApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private PhonesApiHelper phonesApiHelper;

    /**
     * Starts from the entity base built for the value object, then adds the date and the active
     * flag.
     */
    public Device toDevice(TrustedDeviceVO vo) {
        if (vo == null) {
            return null;
        }
        final Device device = apiHelper.newEntity(Device.class, vo);
        device.setDate(vo.getDate());
        device.setActive(vo.isActive());
        return device;
    }

    /**
     * deviceRequiredForLogin is checked first. When it is true and the device is not the first
     * one, the result is REQUIRED_WITH_DEVICE whatever hasMediums is. For a first device the
     * result is REQUIRED, or REQUIRED_NO_MEDIUMS when there are no mediums. When a device is not
     * required, mediums give OPTIONAL and no mediums give DISABLED. For example, (true, true,
     * true) gives REQUIRED, and (false, true, false) gives DISABLED.
     */
    public DeviceActivationEnum toDeviceActivationModeEnum(boolean hasMediums, boolean deviceRequiredForLogin,
            boolean firstDevice) {
        if (deviceRequiredForLogin) {
            if (firstDevice) {
                return hasMediums ? DeviceActivationEnum.REQUIRED : DeviceActivationEnum.REQUIRED_NO_MEDIUMS;
            } else {
                return DeviceActivationEnum.REQUIRED_WITH_DEVICE;
            }
        } else {
            return hasMediums ? DeviceActivationEnum.OPTIONAL : DeviceActivationEnum.DISABLED;
        }
    }

    public DeviceActivationResult toDeviceActivationResult(final ActivateTrustedDeviceDTO activation) {
        if (activation == null) {
            return null;
        }
        final DeviceActivationResult result = new DeviceActivationResult();
        result.setKey(activation.getKey());
        result.setDevice(toDevice(activation.getDevice()));
        return result;
    }

    /**
     * Like the pin variant, manage copies canEdit, so both flags reflect
     * TrustedDeviceData.isCanManage.
     */
    public DeviceDataForEdit toDeviceDataForEdit(TrustedDeviceData data) {
        if (data == null) {
            return null;
        }
        final DeviceDataForEdit result = new DeviceDataForEdit();
        result.setDevice(toDeviceEdit(data.getDevice()));
        result.setCanEdit(data.isCanManage());
        result.setManage(result.getCanEdit());
        return result;
    }

    /**
     * Has no null guard, so activationData must not be null. Each send medium is mapped to its
     * REST enum and each mobile phone to a REST phone. The results are appended to the lists
     * returned by data.getMediums() and data.getPhones(), so those lists must already exist and
     * accept additions.
     */
    public DeviceDataForSend toDeviceDataForSend(TrustedDeviceActivationData activationData) {
        DeviceDataForSend data = new DeviceDataForSend();
        data.setEmail(activationData.getEmail());
        CollectionHelper.orEmpty(activationData.getSendMediums()).stream().map(apiHelper::toSendMediumEnum).forEach(data.getMediums()::add);
        CollectionHelper.orEmpty(activationData.getMobilePhones()).stream().map(phonesApiHelper::toPhone).forEach(data.getPhones()::add);
        return data;
    }

    /**
     * Unlike the pin variant, the id string goes only through apiHelper.fromId, with no fallback
     * lookup by locator.
     */
    public TrustedDeviceDTO toDeviceDTO(final String id, final DeviceEdit device) {
        if (device == null) {
            return null;
        }
        final TrustedDeviceDTO dto = new TrustedDeviceDTO();
        dto.setId(apiHelper.fromId(id));
        dto.setName(device.getName());
        dto.setVersion(device.getVersion());
        return dto;
    }

    public DeviceEdit toDeviceEdit(final TrustedDeviceDTO dto) {
        if (dto == null) {
            return null;
        }
        final DeviceEdit deviceEdit = apiHelper.newEntity(DeviceEdit.class, dto);
        deviceEdit.setName(dto.getName());
        deviceEdit.setVersion(dto.getVersion());
        return deviceEdit;
    }

    /**
     * Used for a first send. On top of the shared medium and phone fields it adds the device name
     * and the pin id, and it sets no device id. It has no null guard.
     */
    public RequestDeviceActivationParams toRequestDeviceActivationParams(final SendActivationCodeRequest params) {
        RequestDeviceActivationParams requestParams = newRequestDeviceActivationParams(params);
        requestParams.setName(params.getName());
        requestParams.setPinId(apiHelper.fromId(params.getPinId()));
        return requestParams;
    }

    /**
     * Used for a resend to an existing device. It adds only the device id taken from the path to
     * the shared medium and phone fields.
     */
    public RequestDeviceActivationParams toRequestDeviceActivationParams(final String deviceId,
            final ResendActivationCodeRequest params) {
        RequestDeviceActivationParams request = newRequestDeviceActivationParams(params);
        request.setDeviceId(apiHelper.fromId(deviceId));
        return request;
    }

    public SendActivationCodeResult toSendActivationCodeResult(final RequestActivationResult requestActivationResult) {
        if (requestActivationResult == null) {
            return null;
        }
        final SendActivationCodeResult sendResult = new SendActivationCodeResult();
        sendResult.setSentTo(requestActivationResult.getCodeSentTo());
        sendResult.setDevice(toDevice(requestActivationResult.getDevice()));
        return sendResult;
    }

    /**
     * Both the device confirmation id and the device id are converted from strings with
     * apiHelper.fromId, and the code is copied unchanged.
     */
    public TrustedDeviceActivationParams toTrustedDeviceActivationParams(final DeviceActivation params) {
        if (params == null) {
            return null;
        }
        final TrustedDeviceActivationParams result = new TrustedDeviceActivationParams();
        result.setCode(params.getCode());
        result.setDeviceConfirmationId(apiHelper.fromId(params.getDeviceConfirmationId()));
        result.setDeviceId(apiHelper.fromId(params.getDeviceId()));
        return result;
    }

    /**
     * Holds the fields common to send and resend requests: the medium is mapped with
     * apiHelper.toSendMedium, and the mobile phone id string is parsed into a PhoneVO with
     * ModelHelper.voFromString.
     */
    private RequestDeviceActivationParams newRequestDeviceActivationParams(BaseActivationCodeRequest params) {
        RequestDeviceActivationParams requestParams = new RequestDeviceActivationParams();
        requestParams.setMedium(apiHelper.toSendMedium(params.getMedium()));
        requestParams.setMobilePhone(ModelHelper.voFromString(PhoneVO.class, params.getMobilePhoneId()));
        return requestParams;
    }
}
