/*
 * Builds the form for picking a new broker for a user. The user picker's query keeps only the
 * broker role and the allowed broker groups, and leaves out the user and their current brokers. A
 * "main broker" checkbox is added only when the user already has brokers. Callers read the choice
 * back through getBrokerId and isMain.
 */
package org.alnovel.client.app.users.brokering;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.UsersKeys.Brokering;
import org.alnovel.model.users.brokering.AddBrokerData;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;

/**
 * Form used to add a broker.
 */
public class AddBrokerForm extends FieldsPanel {

	private UserSelectionField broker;
	private BooleanField main;

	public AddBrokerForm(final AddBrokerData data) {
		final List<UserVO> brokers = data.getBrokers();
		broker = new UserSelectionField(message(Brokering.BROKER));
		UserQuery query = broker.getQuery();
		Set<UserVO> exclude = new HashSet<UserVO>();
		exclude.add(data.getUser());
		exclude.addAll(brokers);
		query.setUsersToExclude(exclude);
		query.setRoles(Collections.singleton(Role.BROKER));
		query.setGroups(data.getPossibleBrokerGroups());
		add(broker);

		// With no existing brokers the checkbox is never created, so main stays null.
		if (CollectionHelper.size(brokers) > 0) {
			main = new BooleanField(
					message(Brokering.MAIN_BROKER));
			add(main);
		}
	}

	public Long getBrokerId() {
		return EntityVO.getId(broker.getValue());
	}

	public boolean isMain() {
		// With no checkbox, the answer is true, so a user's first broker is always added as main.
		return main == null ? true : main.isChecked();
	}

}
