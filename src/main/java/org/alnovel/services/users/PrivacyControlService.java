package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.privacycontrols.PrivacyControlDTO;
import org.alnovel.model.users.privacycontrols.PrivacyControlData;
import org.alnovel.model.users.privacycontrols.PrivacyControlResultVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for privacy control operations
 */
public interface PrivacyControlService extends CRUDService<PrivacyControlDTO, PrivacyControlData, Void> {

    /**
     * Lists the privacy control entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<PrivacyControlResultVO> list() throws FrameworkException;
}
