/*
 * Manages transfer statuses grouped into flows. Besides the inherited create, read, update and
 * delete operations, it moves a transfer from one status to another within a flow, sets the
 * initial statuses of a new transfer and lists a transfer's status history. changeStatus accepts a
 * target only if its flow belongs to the transfer type and getPossibleNext offers it. It then runs
 * extension point validation, sets the status, persists a log entry and fires the saved event.
 * getPossibleNext prefers the list produced by the flow's custom script and otherwise falls back
 * to the statuses configured on the current status.
 */
package org.alnovel.impl.banking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.alnovel.entities.banking.QTransferStatus;
import org.alnovel.entities.banking.QTransferStatusLog;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferStatusLog;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transferstatus.ChangeTransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusData;
import org.alnovel.model.banking.transferstatus.TransferStatusDetailedVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.banking.transferstatus.TransferStatusVO;
import org.alnovel.model.system.extensionpoints.TransferExtensionPointEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link TransferStatusServiceLocal}
 */
@Service
public class TransferStatusServiceImpl extends
		CRUDServiceImpl<TransferStatus, QTransferStatus, TransferStatusDTO, TransferStatusData, TransferStatusFlowVO>
		implements TransferStatusServiceLocal {

	/**
	 * Supplies the CHANGE_STATUS accessor that changeStatus uses to validate and then announce a
	 * status change.
	 */
	@Autowired
	private ExtensionPointServiceLocal extensionPointService;
	/**
	 * Runs the optional transition script of a flow inside getPossibleNext.
	 */
	@Autowired
	private CustomScriptServiceLocal customScriptService;

	public TransferStatusServiceImpl() {
		super(TransferStatus.class, QTransferStatus.transferStatus, TransferStatusDTO.class);
	}

	@Override
	public void changeStatus(final ChangeTransferStatusDTO params) throws FrameworkException {
		final Transfer transfer = conversionHandler.convert(Transfer.class, params.getTransfer());
		final TransferStatus newStatus = conversionHandler.convert(TransferStatus.class, params.getNewStatus());
		// A null new status yields a null flow, which the check below rejects in the same way as a
		// flow that is not among the status flows of the transfer's type.
		TransferStatusFlow flow = newStatus == null ? null : newStatus.getFlow();
		if (flow == null || !transfer.getType().getStatusFlows().contains(flow)) {
			throw new IllegalActionException();
		}
		// Validate
		List<TransferStatus> possibleNext = getPossibleNext(transfer, flow);
		// getPossibleNext returns null when the transfer has no current status in this flow;
		// a transfer without a status in the flow cannot be changed here.
		if (possibleNext == null || !possibleNext.contains(newStatus)) {
			throw new IllegalActionException();
		}

		// Validate with extension point
		ExtensionPointAccessor extensionPoints = extensionPointService
				.newAccessor(TransferExtensionPointEvent.CHANGE_STATUS, new ExtensionPointFilter(transfer.getType()))
				.attribute("transfer", transfer)
				.attribute("flow", flow)
				.attribute("oldStatus", transfer.getStatus(flow))
				.attribute("newStatus", newStatus)
				.attribute("comments", params.getComments());
		// This fires before the status is set or logged, and the oldStatus attribute was read
		// while building the accessor, so validation listeners see the transfer still in its
		// previous status.
		extensionPoints.fireValidated();

		// Change and log
		transfer.setStatus(flow, newStatus);
		// Each change appends one log entry holding the new status, the comments and the logged
		// user, and getLog later reads these entries back.
		TransferStatusLog log = new TransferStatusLog();
		log.setTransfer(transfer);
		log.setStatus(newStatus);
		log.setDate(new Date());
		log.setComments(params.getComments());
		log.setBy(getLoggedBasicUser());
		persist(log);

		// This fires only after the log is persisted, so saved listeners run once the change and
		// its log are both in place.
		extensionPoints.fireSaved();
	}

	@Override
	public List<TransferStatusLog> getLog(final Transfer transfer, final TransferStatusFlow flow) {
		// Filters by the transfer and by the flow of the logged status, newest first, so logs from
		// the transfer's other flows are excluded.
		QTransferStatusLog l = QTransferStatusLog.transferStatusLog;
		return from(l)
				.where(l.transfer().eq(transfer), l.status().flow().eq(flow))
				.orderBy(l.date.desc())
				.list(l);
	}

	@Override
	public List<TransferStatus> getPossibleNext(final Transfer transfer, final TransferStatusFlow flow) {
		// A null status means the transfer has not entered this flow, and changeStatus treats the
		// resulting null as no transition being allowed.
		TransferStatus status = transfer.getStatus(flow);
		if (status == null) {
			return null;
		}
		List<TransferStatus> possibleNext = null;
		CustomScript script = flow.getScript();
		// When the flow has a script, the script receives the transfer, the flow and the current
		// status under the ATTR_ names, and the list it returns decides the candidates.
		if (script != null) {
			possibleNext = customScriptService.newAccessor(script, flow.getScriptParameters())
					.bind(ATTR_TRANSFER, transfer)
					.bind(ATTR_FLOW, flow)
					.bind(ATTR_STATUS, status)
					.runForList(TransferStatus.class);
		}
		// When there is no script, or the script returns null, the code falls back to the statuses
		// configured on the current status. A new list is built so that the remove and sort below
		// do not alter the entity's collection.
		if (possibleNext == null) {
			possibleNext = new ArrayList<TransferStatus>(status.getPossibleNext());
		}

		// Drops the current status so it is not offered as its own successor, even if the script
		// or the configuration lists it.
		possibleNext.remove(status);

		// Both the remove and this sort act in place on whichever list was chosen, including a
		// list returned by the script, and the order follows TransferStatus's natural ordering.
		Collections.sort(possibleNext);

		return possibleNext;
	}

	@Override
	public List<TransferStatusDetailedVO> list(final TransferStatusFlowVO transferStatusFlowVO) throws FrameworkException {
		// Converts the flow VO to its entity and returns every status of that flow, ordered by
		// name.
		TransferStatusFlow flow = conversionHandler.convert(TransferStatusFlow.class, transferStatusFlowVO);
		return conversionHandler.convertList(TransferStatusDetailedVO.class, listByFlow(flow));
	}

	@Override
	public TransferStatus newEntity(final TransferStatusFlowVO transferStatusFlowVO) {
		// Only the flow is preset on the new status, and the caller fills in the remaining fields.
		TransferStatusFlow flow = conversionHandler.convert(TransferStatusFlow.class, transferStatusFlowVO);
		TransferStatus status = new TransferStatus();
		status.setFlow(flow);
		return status;
	}

	@Override
	public void setInitialStatuses(final Transfer transfer) {
		TransferType type = transfer.getType();
		// Only flows that have an initial status on the transfer type are touched. A transfer that
		// is already in the initial status of a flow is left as it is and gets no duplicate log
		// entry.
		for (TransferStatus status : type.getInitialStatuses()) {
			TransferStatusFlow flow = status.getFlow();
			TransferStatus current = transfer.getStatus(flow);
			if (!status.equals(current)) {
				transfer.setStatus(flow, status);
				// This log entry carries no comments, unlike the one written by changeStatus.
				createLog(transfer, status);
			}
		}
	}

	@Override
	protected TransferStatusData getData(final TransferStatus status) {
		TransferStatusData data = new TransferStatusData();
		data.setDto(toDTO(status));
		// The candidates offered for the possible-next selection are all statuses in the same flow
		// except the one being edited.
		List<TransferStatus> possibleNext = listByFlow(status.getFlow());
		possibleNext.remove(status);
		data.setPossibleNext(conversionHandler.convertList(TransferStatusVO.class, possibleNext));
		return data;
	}

	/**
	 * Creates a new log for the given status
	 */
	private TransferStatusLog createLog(final Transfer transfer, final TransferStatus status) {
		TransferStatusLog log = new TransferStatusLog();
		log.setDate(new Date());
		log.setBy(getLoggedBasicUser());
		log.setTransfer(transfer);
		log.setStatus(status);
		entityManagerHandler.persist(log);
		return log;
	}

	/**
	 * Returns a list of transfer status for the given flow. No permissions checks
	 */
	private List<TransferStatus> listByFlow(final TransferStatusFlow flow) {
		// Ordering by name gives list and getData their alphabetical order of statuses.
		return from().where(
				$.flow().eq(flow))
				.orderBy($.name.asc())
				.list($);
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		// A status reaches its network through its flow, so that path is the one registered.
		networkPathRegistry.register($.flow().network());
	}

	@Override
	protected Validator resolveValidator(final TransferStatusDTO dto) {
		Validator validator = new Validator();
		validator.property(TransferStatusDTO.FLOW, BankingKeys.TransferStatus.FLOW).required();
		TransferStatusFlow flow = conversionHandler.convert(TransferStatusFlow.class, dto.getFlow());
		if (flow != null) {
			List<TransferStatusDetailedVO> possibleNext = list(dto.getFlow());
			// A status cannot have itself as possible next
			if (dto.isPersistent()) {
				possibleNext.remove(new TransferStatusVO(dto.getId()));
			}
		}
		// Rejects a possible-next selection that contains the status being saved, which is matched
		// by its id.
		validator.property(TransferStatusDTO.POSSIBLE_NEXT, BankingKeys.TransferStatus.POSSIBLE_NEXT).noneOf(new TransferStatusVO(dto.getId()));
		return validator;
	}

}
