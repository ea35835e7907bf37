/*
 * Builds the authorization level edit form, binding each field to a DTO property and showing only
 * the options the loaded data allows. The receiver, payer and broker flags are each created only
 * when the matching isAllow flag is set. The role selector is created only when the data offers
 * roles. Fields are created first and added later under the authorizers section, where a null
 * field marks an option that was left out.
 */
package org.alnovel.client.app.banking.authorizationlevels;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelData;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;

public class AuthorizationLevelForm extends DTOForm<AuthorizationLevelDTO, AuthorizationLevelData> {
	/**
	 * Bound when the field is declared and added first in the constructor, so it always appears
	 * above every other field.
	 */
	private TextField internalName = bind(AuthorizationLevelDTO.INTERNAL_NAME, new TextField(message(GeneralKeys.Ui.INTERNAL_NAME)));
	private BooleanField receiver, payer, broker;
	private MultiSelectionField<AuthorizationRoleVO> roles;
	private BooleanField showCommentsToUsers;

	public AuthorizationLevelForm(AuthorizationLevelData data) {
		super(data);
		add(internalName);
		if (data.isAllowReceiver()) {
			receiver = bind(AuthorizationLevelDTO.RECEIVER, new BooleanField(message(BankingKeys.AuthorizationLevels.RECEIVER)));
		}
		if (data.isAllowPayer()) {
			payer = bind(AuthorizationLevelDTO.PAYER, new BooleanField(message(BankingKeys.AuthorizationLevels.PAYER)));
		}
		if (data.isAllowBroker()) {
			broker = bind(AuthorizationLevelDTO.BROKER, new BooleanField(message(BankingKeys.AuthorizationLevels.BROKER)));
		}

		// Role options come from the data, not from the DTO. With no roles there is no selector,
		// and an information notification is shown instead.
		if (CollectionHelper.isNotEmpty(data.getRoles())) {
			roles = bind(AuthorizationLevelDTO.ROLES, new MultiSelectionField<AuthorizationRoleVO>(message(BankingKeys.AuthorizationLevels.ROLES)));
			roles.setOptions(data.getRoles());
		} else {
			Notification.information(message(BankingKeys.AuthorizationLevels.NO_ROLES_AVAILABLE));
		}

		showCommentsToUsers = bind(AuthorizationLevelDTO.SHOW_COMMENTS_TO_USERS, new BooleanField(message(BankingKeys.AuthorizationLevels.SHOW_COMMENTS_TO_USERS)));
		add(showCommentsToUsers);

		// Everything added after this call falls in the authorizers section. The null checks skip
		// the flags and the selector that were not created above.
		startSection(message(BankingKeys.AuthorizationLevels.AUTHORIZERS_SECTION));
		if (receiver != null) {
			add(receiver);
		}
		if (payer != null) {
			add(payer);
		}
		if (broker != null) {
			add(broker);
		}
		if (roles != null) {
			add(roles);
		}
		// Shown only in addition to the form. Building the form does not stop when the level is
		// the first one.
		if (data.isFirst()) {
			Notification.information(message(BankingKeys.AuthorizationLevels.FIRST_WARNING));
		}
	}

}
