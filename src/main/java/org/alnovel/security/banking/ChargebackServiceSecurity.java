/*
 * Guards chargebacks of transfers. chargeback converts the incoming transfer reference to an
 * entity, asks canChargeback, and only then calls the local service. The permission depends on who
 * received the transfer: a system receiver uses the system chargeback permission, any other
 * receiver is treated as a user and checked with the own-account and other-user chargeback
 * permissions, each narrowed to the transfer's type. The entity check makes a chargeback visible
 * exactly when its original transfer is visible to the transfer service, while getData forwards
 * without a check of its own here.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.Chargeback;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.ChargebackServiceLocal;
import org.alnovel.impl.banking.TransferServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.ChargebackData;
import org.alnovel.model.banking.transfers.TransferActionDTO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.banking.ChargebackService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ChargebackServiceSecurity extends BaseServiceSecurity implements ChargebackService {

	@Autowired
	private ChargebackServiceLocal chargebackService;
	@Autowired
	private TransferServiceLocal transferService;

	public boolean canChargeback(final Transfer transfer) {
		if (transfer.isToSystem()) {
			// The system permission is checked against this transfer's type, so it can be granted
			// for some types and not others.
			return permission(Permission.SYSTEM_PAYMENTS_CHARGEBACK).value(transfer.getType()).granted();
		} else {
			// The builder gets the receiving user plus both the own-account and the other-user
			// permission, again narrowed to the transfer type.
			return permission((User) transfer.getToOwner()).my(Permission.MY_PAYMENTS_CHARGEBACK)
					.user(Permission.USER_PAYMENTS_CHARGEBACK).value(transfer.getType()).granted();
		}
	}

	@Override
	public Long chargeback(final TransferActionDTO params) throws FrameworkException, TransferException {
		final Transfer transfer = conversionHandler.convert(Transfer.class, params.getTransfer());
		// A refusal throws before the local service runs, so no chargeback is created.
		if (!canChargeback(transfer)) {
			throw new PermissionDeniedException();
		}
		return chargebackService.chargeback(params);
	}

	@Override
	public ChargebackData getData(final Long id) throws FrameworkException {
		return chargebackService.getData(id);
	}

	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		// Chargeback visibility has no rule of its own and follows the transfer being charged
		// back.
		return new BaseEntityCheck<Chargeback>(Chargeback.class) {
			@Override
			public boolean isVisible(final SessionData sessionData, final Chargeback chargeback) {
				return transferService.isVisible(chargeback.getOriginal());
			}
		};
	}

}
