package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDataParams;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationVO;
import org.alnovel.model.system.smsoperationconfigurations.SmsTextsListData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for sms operation configuration operations
 */
public interface SmsOperationConfigurationService extends CRUDService<SmsOperationConfigurationDTO, SmsOperationConfigurationData, SmsOperationConfigurationDataParams> {

    /**
     * Returns the sms texts list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SmsTextsListData getSmsTextsListData(Long smsChannelConfigurationId) throws FrameworkException;

    /**
     * Lists the sms texts
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<SmsOperationConfigurationVO> listSmsTexts(Long smsChannelConfigurationId) throws FrameworkException;
}
