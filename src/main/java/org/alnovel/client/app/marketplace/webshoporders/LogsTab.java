package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderLogVO;

/**
 * Tab with order logs
 */
public class LogsTab extends ListPageTab<OrderLogVO> {

	private OrderData data;

	public LogsTab(OrderData data) {
		super("logs");
		this.data = data;
	}

	/**
	 * Renders the logs already loaded with the order data, so no server call is made.
	 */
	@Override
	protected void initialize() {
		OrderLogResults results = new OrderLogResults();
		results.render(data.getLogs());
		initResults(results);
	}

	@Override
	protected void onSearch(RpcCallback<Iterable<OrderLogVO>> callback) {
		// Logs are already rendered from the order data, nothing to search
	}

}
