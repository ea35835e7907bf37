/*
 * Extends the custom operation reference with its form parameters, held as a list property of
 * CustomFieldVO elements.
 */
package org.alnovel.model.system.operations;

import java.util.List;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * A custom operation with its form parameters.
 */
public class CustomOperationWithParametersVO extends CustomOperationVO {

    private static final long serialVersionUID = 1L;

    /**
     * Shares the name formParameters with the property in RunCustomOperationData, which holds
     * CustomFieldDetailedVO elements instead. The two classes are siblings under
     * CustomOperationVO, so the names do not clash.
     */
    public static final ListProperty<CustomFieldVO, CustomOperationWithParametersVO> FORM_PARAMETERS = new ListProperty<CustomFieldVO, CustomOperationWithParametersVO>(
            "formParameters", CustomFieldVO.class, CustomOperationWithParametersVO.class);

    public CustomOperationWithParametersVO() {
    }

    public CustomOperationWithParametersVO(final Long id) {
        super(id);
    }

    public List<CustomFieldVO> getFormParameters() {
        return get(FORM_PARAMETERS);
    }

    public void setFormParameters(final List<CustomFieldVO> formParameters) {
        set(FORM_PARAMETERS, formParameters);
    }
}
