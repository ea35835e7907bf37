/*
 * Holds an operator's own fields on top of BasicUserDTO: the UserVO the operator belongs to and a
 * List of CustomFieldValueDTO values. Both go through the inherited get and set, keyed by the two
 * property constants. OperatorData is parameterized with this class for editing.
 */
package org.alnovel.model.users.operators;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.users.users.BasicUserDTO;
import org.alnovel.model.users.users.UserVO;

/**
 * Holds the fields of an operator, who acts on behalf of a user.
 */
public class OperatorDTO extends BasicUserDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, OperatorDTO> USER = new BasicProperty<UserVO, OperatorDTO>("user", UserVO.class, OperatorDTO.class);
    /**
     * The custom field values are held as a List, unlike the Set-valued collections of
     * OperatorGroupDTO.
     */
    public static final ListProperty<CustomFieldValueDTO, OperatorDTO> CUSTOM_VALUES = new ListProperty<CustomFieldValueDTO, OperatorDTO>("customValues",
            CustomFieldValueDTO.class, OperatorDTO.class);

    public List<CustomFieldValueDTO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setCustomValues(final List<CustomFieldValueDTO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
