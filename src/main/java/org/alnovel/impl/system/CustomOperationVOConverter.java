/*
 * Converts custom operations into CustomOperationVO objects, letting the parent converter copy
 * common properties. For CustomOperation sources it then falls back to the name when the label is
 * blank and records whether the service says the operation can run directly.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.CustomOperation;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CustomOperationVOConverter extends EntityVOConverter<CustomOperationVO> {

    @Autowired
    private CustomOperationServiceLocal customOperationService;

    public CustomOperationVOConverter() {
        super(CustomOperationVO.class);
    }

    @Override
    protected void fill(final Object source, final CustomOperationVO vo, final Object[] excludingProperties,
            final InvocationContext.ConversionContext context) {
        // Must run first, because the label check below reads name and label already copied into
        // vo.
        super.fill(source, vo, excludingProperties, context);

        if (source instanceof CustomOperation) {
            final CustomOperation customOperation = (CustomOperation) source;

            // A blank label, such as an empty one with name "Export", becomes "Export".
            if (StringHelper.isBlank(vo.getLabel())) {
                vo.setLabel(vo.getName());
            }

            vo.setCanRunDirectly(customOperationService.canRunDirectly(customOperation));
        }
    }
}
