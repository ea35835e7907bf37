/*
 * Reads the user id from the required "userId" parameter and loads AddBrokerData for that user. It
 * then builds AddBrokerForm with a submit button. On submit it asks the service to add the chosen
 * broker, then goes back or to the brokering list. The form is created only when the asynchronous
 * load returns, so resolveCurrentForm returns null until then.
 */
package org.alnovel.client.app.users.brokering;

import static org.alnovel.model.general.GeneralKeys.Ui.SUBMIT;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.users.UsersKeys.Brokering;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.brokering.AddBrokerData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.users.BrokeringRpcService;
import org.alnovel.utils.Submodule;

public class AddBrokerPage extends Page {

	private BrokeringRpcService brokeringService = BrokeringRpcService.get();
	private AddBrokerForm form;

	@Override
	public Submodule requiredTranslation() {
		return UsersSubmodule.BROKERING;
	}

	@Override
	public IsForm resolveCurrentForm() {
		return form;
	}

	@Override
	protected void initializeComponents() {
		brokeringService.getAddBrokerData(getUserLocator(), result -> initialize(result));
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(Brokering.HEADING_ADD));
	}

	private Long getUserId() {
		// Read again from the page parameters on every call, not cached.
		return parameters.getRequiredLong("userId");
	}

	private UserLocatorVO getUserLocator() {
		return UsersHelper.getLocator(getUserId());
	}

	private void initialize(final AddBrokerData data) {
		form = new AddBrokerForm(data);

		ActionButton submit = new ActionButton(message(SUBMIT));
		submit.addClickHandler(event -> {
			// A submit with no broker selected does nothing and shows no message.
			if (form.getBrokerId() != null) {
				brokeringService.addBroker(getUserLocator(), //
						UsersHelper.getLocator(form.getBrokerId()), form.isMain(), //
						result -> Navigation.backOrGo(BrokeringPageAnchor.LIST, "userId",
								getUserId()));
			}
		});
		form.addAction(submit);
		add(form);
		form.focusFirstField();
	}
}
