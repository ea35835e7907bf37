/*
 * Guards transfer statuses under the account configuration view and manage permissions. A status
 * is accessible when its flow is accessible to the flow security bean. changeStatus enforces a
 * separate rule based on which flows the accounts involved manage. The account service supplies
 * those managed flows, and the local status service performs the change once the check passes.
 */
package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.TransferStatusServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.transferstatus.ChangeTransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusData;
import org.alnovel.model.banking.transferstatus.TransferStatusDetailedVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.TransferStatusService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class TransferStatusServiceSecurity extends SimpleCRUDServiceSecurity<TransferStatusDTO, TransferStatus, TransferStatusData, TransferStatusFlowVO> implements TransferStatusService {

	@Autowired
	private TransferStatusServiceLocal transferStatusService;
	@Autowired
	private TransferStatusFlowServiceSecurity transferStatusFlowServiceSecurity;
	@Autowired
	private AccountServiceLocal accountService;

	public TransferStatusServiceSecurity() {
		super(TransferStatus.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
	}

	/**
	 * Both VOs are converted to entities so that the new status's flow and the transfer's accounts
	 * can be read.
	 */
	public void changeStatus(ChangeTransferStatusDTO params) throws FrameworkException {
		Transfer transfer = conversionHandler.convert(Transfer.class, params.getTransfer());
		TransferStatus newStatus = conversionHandler.convert(TransferStatus.class, params.getNewStatus());
		// A null new status leaves the flow null, and the flow check below is then skipped.
		TransferStatusFlow flow = newStatus == null ? null : newStatus.getFlow();
		// The change is allowed when either the from or the to account manages the flow. For
		// example, with flow F, a from account managing {F} and a to account managing {}, the
		// first contains succeeds and no exception is thrown; if neither contains F, the call is
		// denied.
		if (flow != null && !accountService.getManagedFlows(transfer.getFrom()).contains(flow) && !accountService.getManagedFlows(transfer.getTo()).contains(flow)) {
			throw new PermissionDeniedException();
		}
		transferStatusService.changeStatus(params);
	}

	/**
	 * Statuses have no visibility of their own and inherit it from their flow.
	 */
	@Override
	public boolean isAccessible(SessionData sessionData, TransferStatus status) {
		return transferStatusFlowServiceSecurity.isAccessible(sessionData, status.getFlow());
	}

	/**
	 * Lists the statuses of one flow, after the view permission is checked.
	 */
	public List<TransferStatusDetailedVO> list(TransferStatusFlowVO transferStatusFlowVO) throws FrameworkException {
		checkViewPermission();
		return transferStatusService.list(transferStatusFlowVO);
	}

	@Override
	protected CRUDServiceLocal<TransferStatus, TransferStatusDTO, TransferStatusData, TransferStatusFlowVO> getImplementation() {
		return transferStatusService;
	}

}
