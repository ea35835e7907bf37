/*
 * CRUD service for saved system report preferences. The inherited CRUD flow calls the hooks here
 * to create entities, build data for editing, adjust an entity before it is saved and pick a
 * validator. list returns every preference ordered by name.
 */
package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.entities.system.QSystemReportPreferences;
import org.alnovel.entities.system.SystemReportPreferences;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.reports.SystemReportPreferencesDTO;
import org.alnovel.model.system.reports.SystemReportPreferencesData;
import org.alnovel.model.system.reports.SystemReportPreferencesVO;
import org.springframework.stereotype.Service;

@Service
public class SystemReportPreferencesServiceImpl extends
		CRUDServiceImpl<SystemReportPreferences, QSystemReportPreferences, SystemReportPreferencesDTO,
				SystemReportPreferencesData, Void> implements
		SystemReportPreferencesServiceLocal {

	/**
	 * Passes the entity class, its query root and the DTO class to the generic CRUD base.
	 */
	public SystemReportPreferencesServiceImpl() {
		super(SystemReportPreferences.class, QSystemReportPreferences.systemReportPreferences,
				SystemReportPreferencesDTO.class);
	}

	@Override
	public List<SystemReportPreferencesVO> list() throws FrameworkException {
		// Sorts by name in ascending order and projects each row into a SystemReportPreferencesVO.
		return ((DBQuery<?>) from().orderBy($.name.asc())).list(SystemReportPreferencesVO.class, $);
	}

	@Override
	public SystemReportPreferences newEntity(Void params) {
		return new SystemReportPreferences();
	}

	@Override
	protected SystemReportPreferencesData getData(SystemReportPreferences entity) {
		SystemReportPreferencesData data = new SystemReportPreferencesData();
		data.setDto(toDTO(entity));
		return data;
	}

	@Override
	protected Object onBeforeSave(SystemReportPreferences entity, SystemReportPreferences currentCopy) {
		if (currentCopy != null) {
			entity.setName(currentCopy.getName());
		}
		return null;
	}

	@Override
	protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
		networkPathRegistry.register($.network());
	}

	@Override
	protected Validator resolveValidator(SystemReportPreferencesDTO dto) {
		// The validator has no rules added here, so a DTO passes without field checks from this
		// method.
		return new Validator();
	}
}
