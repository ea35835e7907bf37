/*
 * Guards SMS message reads and searches with the SMS_MESSAGES_VIEW permission before delegating to
 * the local SMS service. Single-message reads call find with BaseSms, so the entity check below
 * applies. That check needs the permission plus either an SMS with no user or a user the session
 * manages. Searches check only the permission and pass the query on unchanged.
 */
package org.alnovel.security.messaging;

import org.alnovel.entities.messaging.BaseSms;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.messaging.SmsServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.messaging.messages.InboundSmsMessageVO;
import org.alnovel.model.messaging.messages.InboundSmsQuery;
import org.alnovel.model.messaging.messages.OutboundSmsMessageVO;
import org.alnovel.model.messaging.messages.OutboundSmsQuery;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.messaging.SmsService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security checks for {@link SmsService}
 */
@Security
public class SmsServiceSecurity extends BaseServiceSecurity implements SmsService {

	@Autowired
	private SmsServiceLocal smsService;

	@Override
	public InboundSmsMessageVO getInboundMessageData(final Long smsMessageId) throws FrameworkException {
		// The result of find is discarded; the call is made only for its check, which inbound and
		// outbound reads share through BaseSms.
		find(BaseSms.class, smsMessageId);
		return smsService.getInboundMessageData(smsMessageId);
	}

	@Override
	public OutboundSmsMessageVO getOutboundMessageData(final Long smsMessageId) throws FrameworkException {
		find(BaseSms.class, smsMessageId);
		return smsService.getOutboundMessageData(smsMessageId);
	}

	@Override
	public Page<InboundSmsMessageVO> searchInboundMessages(final InboundSmsQuery query) {
		// Only the permission is checked, and the query is not narrowed to managed users as single
		// reads are.
		checkView();
		return smsService.searchInboundMessages(query);
	}

	@Override
	public Page<OutboundSmsMessageVO> searchOutboundMessages(final OutboundSmsQuery query) {
		checkView();
		return smsService.searchOutboundMessages(query);
	}

	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		return new BaseEntityCheck<BaseSms>(BaseSms.class) {
			@Override
			public boolean isVisible(final SessionData sessionData, final BaseSms sms) {
				// An SMS with no user is visible to anyone holding the permission. manages is only
				// called when a user is present, so it never receives null.
				final boolean guestUser = sms.getUser() == null;
				final boolean managedUser = !guestUser && sessionData.manages(sms.getUser());
				// The permission is read through the outer class's canView rather than through the
				// sessionData argument.
				if (SmsServiceSecurity.this.canView() && (guestUser || managedUser)) {
					return true;
				}
				return false;
			}
		};
	}

	/**
	 * Returns whether the logged user can view SMS messages
	 */
	private boolean canView() {
		return hasPermission(Permission.SMS_MESSAGES_VIEW);
	}

	/**
	 * Checks whether the logged user can view SMS messages
	 */
	private void checkView() {
		if (!canView()) {
			throw new PermissionDeniedException();
		}
	}
}
