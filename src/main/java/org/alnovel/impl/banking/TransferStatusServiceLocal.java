package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferStatusLog;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.banking.transferstatus.TransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusData;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.services.banking.TransferStatusService;

/**
 * Local interface for {@link TransferStatusService}
 */
public interface TransferStatusServiceLocal extends
		CRUDServiceLocal<TransferStatus, TransferStatusDTO, TransferStatusData, TransferStatusFlowVO>,
		TransferStatusService {

	/**
	 * Names under which the transfer, flow and current status are bound for the flow transition
	 * script.
	 */
	String ATTR_TRANSFER = "transfer";
	String ATTR_FLOW = "flow";
	String ATTR_STATUS = "status";

	/**
	 * Gets all status log for a transfer and flow
	 * @param transfer the transfer to list logs
	 * @param flow the flow to filter by
	 */
	List<TransferStatusLog> getLog(Transfer transfer, TransferStatusFlow flow);

	/**
	 * Returns a list of possible next status for the transfer at the given flow, or null if the transfer has no current status
	 * at the given flow.
	 * <p>
	 * The result depends on the flow transition script, if present. If the flow's transition script is not present, the result is
	 * filtered according {@link TransferStatus#getPossibleNext()}
	 */
	List<TransferStatus> getPossibleNext(Transfer transfer, TransferStatusFlow flow);

	/**
	 * Set the initial statuses of a new transfer. No validation is performed.
	 * <p>
	 * Only the initial statuses of the transfer type are updated, in other words, for all statuses flows that the transfer is not in the
	 * transfer type initial status list the initial status is kept.
	 */
	void setInitialStatuses(Transfer transfer);

}
