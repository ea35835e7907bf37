/*
 * Converts privacy settings between the internal model and the REST model, in both directions.
 * toPrivacySettingsData builds the view: the controls that could be chosen, the ones currently
 * selected, and the profile fields they govern. toPrivacySettingsDTO turns a request back into a
 * DTO for a given user.
 */
package org.alnovel.server.rest.helpers;

import java.util.stream.Collectors;

import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.privacycontrols.PrivacyControlDetailedVO;
import org.alnovel.model.users.privacycontrols.PrivacyControlVO;
import org.alnovel.model.users.privacysettings.PrivacySettingsDTO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.PrivacyControl;
import org.alnovel.server.rest.model.PrivacySettingsData;
import org.alnovel.server.rest.model.PrivacySettingsParams;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PrivacySettingsApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * The internal PrivacySettingsData shares its simple name with the REST class, so it is
     * written fully qualified. Available controls come from the data, and selected ones come from
     * the stored setting as a string or id.
     */
    public PrivacySettingsData toPrivacySettingsData(org.alnovel.model.users.privacysettings.PrivacySettingsData data) {
        PrivacySettingsDTO setting = data.getSetting();
        PrivacySettingsData result = new PrivacySettingsData();
        result.setCanEdit(data.isEditable());
        CollectionHelper.orEmpty(data.getPrivacyControls()).stream().map(this::toPrivacyControl).forEach(result.getAvailableControls()::add);
        CollectionHelper.orEmpty(setting.getPrivacyControls()).stream().map(ModelHelper::stringOrIdFromVO).forEach(result.getSelectedControls()::add);
        CollectionHelper.orEmpty(data.getPrivacyControlledProfileFields()).stream().map(usersApiHelper::internalName).forEach(result.getControlledFields()::add);
        // The same field list is read a second time. controlledFields above holds every field's
        // internal name, while only CustomFieldVO entries are also added here as full custom
        // fields.
        CollectionHelper.orEmpty(data.getPrivacyControlledProfileFields()).stream().forEach(f -> {
            if (f instanceof CustomFieldVO)
                result.getCustomFields().add(apiHelper.toCustomField((CustomFieldVO) f));
        });

        result.setUser(usersApiHelper.toUser(setting.getUser()));
        result.setEnabled(setting.isEnablePrivacyControl());
        return result;
    }

    public PrivacySettingsDTO toPrivacySettingsDTO(String user, PrivacySettingsParams params) {
        PrivacySettingsDTO dto = new PrivacySettingsDTO();
        dto.setEnablePrivacyControl(params.getEnabled());
        // Selected controls are collected into a set, so duplicate strings in the request collapse
        // to one entry. The user and the controls are both rebuilt from strings via voFromString.
        dto.setPrivacyControls(params.getSelectedControls().stream().map(pc -> ModelHelper.voFromString(PrivacyControlVO.class, pc)).collect(Collectors.toSet()));
        dto.setUser(ModelHelper.voFromString(UserVO.class, user));
        return dto;
    }

    /**
     * Returns null for a null VO, and the stream in toPrivacySettingsData adds that null to the
     * list as is.
     */
    private PrivacyControl toPrivacyControl(PrivacyControlDetailedVO vo) {
        if (vo == null) {
            return null;
        }

        PrivacyControl privacyControl = apiHelper.newEntity(PrivacyControl.class, vo);
        privacyControl.setFieldsAlwaysVisible(vo.isFieldsAlwaysVisible());
        privacyControl.setInformationText(vo.getInformationText());
        return privacyControl;
    }

}
