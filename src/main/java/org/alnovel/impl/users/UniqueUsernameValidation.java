/*
 * Checks that a trimmed username is not already used, ignoring case, by another user who is not
 * removed, within the session's network, or among users without a network when the session has
 * none.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.validations.BasePropertyValidation;
import org.alnovel.impl.utils.validation.validations.ValidationErrors;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.utils.StringHelper;

/**
 * Validates that the property has a unique username
 */
public class UniqueUsernameValidation extends BasePropertyValidation {

	/**
	 * The user being edited, which is excluded from the match; when it is null, the id-not-null
	 * condition matches every row, so all users count.
	 */
	private final Long userId;

	public UniqueUsernameValidation(final Long userId) {
		super(ValidationErrors.unique());
		this.userId = userId;
	}

	@Override
	protected boolean isValid(final Object object, final Object property, final Object value) {
		final String username = StringHelper.trim(value);
		SessionData sessionData = InvocationContext.getSessionData();
		QBasicUser u = QBasicUser.basicUser;
		Network network = sessionData.getNetwork();
		// The username is valid only when the query finds no matching user.
		return InvocationContext.bean(RawEntityManagerHandler.class).from(u).where(
				(network == null ? u.network().isNull() : u.network().eq(network)),
				u.username.equalsIgnoreCase(username),
				u.status.ne(UserStatus.REMOVED),
				userId == null ? u.id.isNotNull() : u.id.ne(userId)).hasEmptyResults();
	}

}
