/*
 * Describes a bulk action that runs a custom operation for each user: the operation itself plus
 * the values entered for its form. Both are stored through the inherited get and set. The
 * operation uses a BasicProperty and the form values use a ListProperty of CustomFieldValueDTO.
 */
package org.alnovel.model.users.bulkactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * A bulk action which runs a custom operation for each user.
 */
public class CustomOperationBulkActionDTO extends BulkActionDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomOperationVO, CustomOperationBulkActionDTO> CUSTOM_OPERATION =
            new BasicProperty<CustomOperationVO, CustomOperationBulkActionDTO>("customOperation", CustomOperationVO.class, CustomOperationBulkActionDTO.class);
    /**
     * Holds the form parameter values as CustomFieldValueDTO entries, kept apart from the
     * operation in customOperation.
     */
    public static final ListProperty<CustomFieldValueDTO, CustomOperationBulkActionDTO> FORM_PARAMETERS =
            new ListProperty<CustomFieldValueDTO, CustomOperationBulkActionDTO>("formParameters", CustomFieldValueDTO.class, CustomOperationBulkActionDTO.class);

    public CustomOperationVO getCustomOperation() {
        return get(CUSTOM_OPERATION);
    }

    public List<CustomFieldValueDTO> getFormParameters() {
        return get(FORM_PARAMETERS);
    }

    public void setCustomOperation(final CustomOperationVO customOperation) {
        set(CUSTOM_OPERATION, customOperation);
    }

    public void setFormParameters(final List<CustomFieldValueDTO> formParameters) {
        set(FORM_PARAMETERS, formParameters);
    }
}
