/*
 * Tab, under the key "log", that shows brokering log entries. The table is created in initialize
 * from the data given to the constructor, and resetData renders new data into it.
 */
package org.alnovel.client.app.users.brokering;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.brokering.BrokeringData;
import org.alnovel.model.users.brokering.BrokeringLogVO;

public class BrokeringsLogTab extends ListPageTab<BrokeringLogVO> {

	private BrokeringData data;
	private BrokeringLogResults results;

	public BrokeringsLogTab(final BrokeringData data) {
		super("log");
		this.data = data;
	}

	/**
	 * Needs initialize to have run, since results is null until then.
	 */
	public void resetData(final BrokeringData data) {
		this.data = data;
		results.render(data.getLogs());
	}

	@Override
	protected void initialize() {
		results = new BrokeringLogResults();
		results.render(data.getLogs());
		initResults(results);
	}

	@Override
	protected void onSearch(RpcCallback<Iterable<BrokeringLogVO>> callback) {
		// Search is client only
	}
}
