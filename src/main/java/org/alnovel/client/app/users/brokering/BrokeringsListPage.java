/*
 * Lists a user's brokers, with a second tab for the brokering log. A single getData call supplies
 * everything; the table and the tab are built when it returns, and searching never goes to the
 * server. When the data is editable, add, remove and set-main actions are wired in. Remove and
 * set-main call the service, then updateLogsCallback fetches the data again and re-renders both
 * the list and the log tab.
 */
package org.alnovel.client.app.users.brokering;

import static org.alnovel.model.general.GeneralKeys.Ui.ADD_NEW;

import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel.Position;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.users.UsersKeys.Brokering;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.brokering.BrokeringData;
import org.alnovel.model.users.brokering.BrokeringVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.users.BrokeringRpcService;
import org.alnovel.utils.Submodule;

public class BrokeringsListPage extends ListPage<BrokeringVO> {

	private BrokeringRpcService brokeringService = BrokeringRpcService.get();
	private BrokeringData data;
	private RpcCallback<Void> updateLogsCallback;
	private BrokeringsLogTab tab;
	private BrokeringsResults results;

	@Override
	public Submodule requiredTranslation() {
		return UsersSubmodule.BROKERING;
	}

	@Override
	protected void initializeComponents() {
		brokeringService.getData(getUserLocator(), result -> {
			data = result;
			initialize();
		});

		// One callback shared by the remove and set-main listeners. It ignores its result and only
		// triggers a refresh.
		updateLogsCallback = result -> updateResults();
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(Brokering.HEADING_LIST));
	}

	@Override
	protected void onSearch(RpcCallback<Iterable<BrokeringVO>> callback) {
		// The search is client only
		reset();
	}

	@Override
	protected boolean shouldInitiallyUpdate() {
		// The table is filled in initialize from the fetched data, not by an initial search.
		return false;
	}

	private Long getUserId() {
		return parameters.getRequiredLong("userId");
	}

	private UserLocatorVO getUserLocator() {
		return UsersHelper.getLocator(getUserId());
	}

	private void initialize() {
		tab = new BrokeringsLogTab(data);
		addTab(message(Brokering.HEADING_BROKERINGS_LOG), tab);

		results = new BrokeringsResults(data);
		results.render(data.getBrokerings());
		initResults(results);

		if (data.isEditable()) {
			Runnable addNewButtonRunnable = () -> {
				// Checked on each click against the current data, which is replaced by each
				// refresh.
				if (data.isPotentialBrokersAvailable()) {
					Navigation.push(BrokeringPageAnchor.ADD, //
							"userId", getUserId());
				} else {
					Notification.alert(Brokering.NO_POTENTIAL_BROKERS_AVAILABLE);
				}
			};

			addAction(message(ADD_NEW), addNewButtonRunnable, Position.LEFT);

			results.setRemoveListener(record -> {
				// The service identifies the broker by a locator built from the broker's user id.
				UserLocatorVO brokerLocator = UsersHelper.getLocator(record.getBroker().getId());
				brokeringService.removeBroker(getUserLocator(), //
						brokerLocator, updateLogsCallback);
			});

			results.setMainBrokerListener(record -> {
				UserLocatorVO brokerLocator = UsersHelper.getLocator(record.getBroker().getId());
				brokeringService.setMainBroker( //
						getUserLocator(), brokerLocator, updateLogsCallback);
			});
		}
	}

	/**
	 * Only the rows and the log are redrawn. The tab, the add action and the listeners wired in
	 * initialize stay as they were, even if the editable flag changes.
	 */
	private void updateResults() {
		brokeringService.getData(getUserLocator(), result -> {
			data = result;
			results.render(data.getBrokerings());
			tab.resetData(data);
		});
	}

}
