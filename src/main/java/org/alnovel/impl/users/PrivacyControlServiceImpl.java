/*
 * Gives CRUD handling for privacy control entities on the generic CRUD base, passing the entity
 * class, its query path and its DTO class to the superclass constructor. list converts the
 * name-ordered result of listAll into result VOs. New entities start enabled, and getData wraps an
 * entity's DTO in a data holder.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.PrivacyControl;
import org.alnovel.entities.users.QPrivacyControl;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.privacycontrols.PrivacyControlDTO;
import org.alnovel.model.users.privacycontrols.PrivacyControlData;
import org.alnovel.model.users.privacycontrols.PrivacyControlResultVO;
import org.springframework.stereotype.Service;

@Service
public class PrivacyControlServiceImpl extends CRUDServiceImpl<PrivacyControl, QPrivacyControl, PrivacyControlDTO, PrivacyControlData, Void> implements PrivacyControlServiceLocal {

    public PrivacyControlServiceImpl() {
        super(PrivacyControl.class, QPrivacyControl.privacyControl, PrivacyControlDTO.class);
    }

    @Override
    public List<PrivacyControlResultVO> list() throws FrameworkException {
        return conversionHandler.convertList(PrivacyControlResultVO.class, listAll());
    }

    /**
     * Sorted by ascending name so callers get a stable alphabetical list; disabled controls are
     * kept, and callers such as the privacy settings service filter them out themselves.
     */
    @Override
    public List<PrivacyControl> listAll() {
        return from().orderBy($.name.asc()).list($);
    }

    /**
     * The Void parameter carries nothing; every new control starts enabled unless the caller
     * changes it.
     */
    @Override
    public PrivacyControl newEntity(Void params) {
        PrivacyControl entity = new PrivacyControl();
        entity.setEnabled(true);
        return entity;
    }

    @Override
    protected PrivacyControlData getData(PrivacyControl entity) {
        PrivacyControlData data = new PrivacyControlData();
        PrivacyControlDTO dto = toDTO(entity);
        data.setDto(dto);
        return data;
    }

    /**
     * Registers the control's network path with the registry.
     */
    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network());
    }

    /**
     * Every DTO gets a plain Validator with no added rules.
     */
    @Override
    protected Validator resolveValidator(PrivacyControlDTO dto) {
        return new Validator();
    }

}
