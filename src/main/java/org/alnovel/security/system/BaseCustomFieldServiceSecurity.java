/*
 * Common security base for custom field services. It adds a reorder operation that looks up and
 * checks manage access on every listed field before the implementation saves the new order.
 */
package org.alnovel.security.system;

import java.util.List;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.services.system.BaseCustomFieldService;

public abstract class BaseCustomFieldServiceSecurity<DTO extends CustomFieldDTO, CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>, D extends CustomFieldData<DTO>, DP> extends CRUDServiceSecurity<DTO, CF, D, DP> implements BaseCustomFieldService<DTO, D, DP> {

    public BaseCustomFieldServiceSecurity(final Class<CF> entityClass) {
        super(entityClass);
    }

    @Override
    public final void saveOrder(final List<Long> customFieldIds) throws FrameworkException {
        // Each id is found and checked first. One denied or unknown id stops the reorder before
        // the implementation is called.
        for (Long id : customFieldIds) {
            CF field = find(id);
            checkManageAccess(field);
        }
        getImplementationService().saveOrder(customFieldIds);
    }

    private BaseCustomFieldService<DTO, D, DP> getImplementationService() {
        // Casts the CRUD implementation to the custom field service type to reach saveOrder.
        // Subclasses must therefore supply an implementation of that interface.
        return (BaseCustomFieldService<DTO, D, DP>) getImplementation();
    }

}
