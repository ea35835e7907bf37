/*
 * Guards transfers by visibility rather than by fixed permissions. Loading and printing look up
 * the entity by id and throw PermissionDeniedException unless the local service says it is
 * visible. The same rule backs the entity check handed to the base class. getData narrows the
 * chargeback flag from the local service using the chargeback security bean, which is fetched
 * lazily from the application context instead of being injected.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.Transfer;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.TransferServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.transactions.ITransData;
import org.alnovel.model.banking.transfers.TransferData;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.banking.TransferService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class TransferServiceSecurity extends BaseServiceSecurity implements TransferService {

	@Autowired
	private TransferServiceLocal transferService;
	/**
	 * Not autowired: it is filled on first use by getChargebackServiceSecurity, so always read it
	 * through that getter.
	 */
	private ChargebackServiceSecurity chargebackServiceSecurity;

	/**
	 * The VO is converted to an entity first, because the chargeback check below needs the entity
	 * while the local service takes the VO.
	 */
	@Override
	public TransferData getData(TransferVO params) throws IllegalArgumentException {
		Transfer transfer = conversionHandler.convert(Transfer.class, params);
		TransferData data = transferService.getData(params);
		processTransferData(transfer, data);
		return data;
	}

	@Override
	public TransferVO load(Long id) throws FrameworkException {
		checkVisible(id);
		return transferService.load(id);
	}

	/**
	 * The transfer is loaded by number before visibility is known, then re-found by id so the
	 * entity-based isVisible can run; the VO is returned only if that passes.
	 */
	@Override
	public TransferVO loadByTransactionNumber(String transactionNumber) throws FrameworkException {
		TransferVO vo = transferService.loadByTransactionNumber(transactionNumber);
		Transfer transfer = find(Transfer.class, vo.getId());
		if (!transferService.isVisible(transfer)) {
			throw new PermissionDeniedException();
		}
		return vo;
	}

	@Override
	public SerializableInputStream printTransfer(Long transferId) {
		checkVisible(transferId);
		return transferService.printTransfer(transferId);
	}

	/**
	 * The flag can only be lowered. If the local service already reports false, short-circuit
	 * evaluation skips canChargeback and it stays false. If it reports true and canChargeback
	 * returns false, the result is false.
	 */
	public void processTransferData(Transfer transfer, ITransData data) {
		// Check chargeback permission
		data.setCanChargeback(data.isCanChargeback() && getChargebackServiceSecurity().canChargeback(transfer));
	}

	/**
	 * The session argument is ignored; visibility comes entirely from the local service's
	 * isVisible.
	 */
	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		return new BaseEntityCheck<Transfer>(Transfer.class) {
			@Override
			public boolean isVisible(SessionData sessionData, Transfer transfer) {
				return transferService.isVisible(transfer);
			};
		};
	}

	/**
	 * Shared by load and printTransfer, so both enforce the same visibility rule before touching
	 * the local service.
	 */
	private void checkVisible(Long transferId) {
		Transfer transfer = find(Transfer.class, transferId);
		if (!transferService.isVisible(transfer)) {
			throw new PermissionDeniedException();
		}
	}

	/**
	 * Resolves the bean from the application context on first call and caches it in the field for
	 * later calls.
	 */
	private ChargebackServiceSecurity getChargebackServiceSecurity() {
		if (chargebackServiceSecurity == null) {
			chargebackServiceSecurity = getApplicationContext().getBean(ChargebackServiceSecurity.class);
		}
		return chargebackServiceSecurity;
	}

}
