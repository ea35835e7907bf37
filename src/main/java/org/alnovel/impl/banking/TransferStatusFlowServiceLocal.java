/*
 * Combines the CRUD local interface with the public flow service, and adds two lookups that return
 * entities, not VOs: all flows, and flows linked to an account type.
 */
package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowData;
import org.alnovel.services.banking.TransferStatusFlowService;

public interface TransferStatusFlowServiceLocal extends
        CRUDServiceLocal<TransferStatusFlow, TransferStatusFlowDTO, TransferStatusFlowData, Void>,
        TransferStatusFlowService {
    List<TransferStatusFlow> listAll();

    List<TransferStatusFlow> listByAccountType(AccountType type);
}
