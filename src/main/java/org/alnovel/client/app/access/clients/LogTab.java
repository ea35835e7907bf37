/*
 * Tab listing the logs of one access client. The rows are rendered once from the logs already held
 * in the data passed to the constructor, not fetched through a search.
 */
package org.alnovel.client.app.access.clients;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.access.clients.AccessClientLogVO;

public class LogTab extends ListPageTab<AccessClientLogVO> {

	private AccessClientData data;

	public LogTab(final AccessClientData data) {
		super("log");
		this.data = data;
	}

	@Override
	protected void initialize() {
		AccessClientLogsResults results = new AccessClientLogsResults();
		results.render(data.getLogs());
		initResults(results);
	}

	/**
	 * The rows never come from here, since initialize renders them directly.
	 */
	@Override
	protected void onSearch(RpcCallback<Iterable<AccessClientLogVO>> callback) {
		// Not needed
	}

}
