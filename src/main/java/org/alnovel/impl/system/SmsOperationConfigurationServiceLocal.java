/*
 * Internal contract for the SMS operation configuration service, joining generic CRUD over these
 * entities with the public service interface and adding an entity-level query that callers inside
 * the implementation layer use.
 */
package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.entities.system.SmsChannelConfiguration;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.entities.system.TextSmsOperationConfiguration;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDataParams;
import org.alnovel.services.system.SmsOperationConfigurationService;

public interface SmsOperationConfigurationServiceLocal extends CRUDServiceLocal<SmsOperationConfiguration, SmsOperationConfigurationDTO, SmsOperationConfigurationData, SmsOperationConfigurationDataParams>, SmsOperationConfigurationService {

	/**
	 * Returns the channel configuration's text operations as entities, not VOs, sorted by name in
	 * the implementation.
	 */
	List<TextSmsOperationConfiguration> listSmsTexts(final SmsChannelConfiguration smsConfiguration);
}
