/*
 * List page of static contents for one configuration. The whole list is fetched once through
 * getListData. Only when it arrives are the results built, and each search then answers from that
 * cached list without another call.
 */
package org.alnovel.client.app.contentmanagement.staticcontents;

import org.alnovel.client.ui.ListPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentListData;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.contentmanagement.StaticContentRpcService;
import org.alnovel.utils.Submodule;

public class StaticContentListPage extends ListPage<StaticContentVO> {

	private StaticContentRpcService staticContentService = StaticContentRpcService.get();
	private Long configurationId;
	private StaticContentListData data;

	@Override
	public Submodule requiredTranslation() {
		return ContentManagementSubmodule.STATIC_CONTENTS;
	}

	@Override
	protected void initializeComponents() {
		configurationId = parameters.getRequiredLong("configurationId");
		// Asynchronous: data stays null until onSuccess runs, so the results are initialized
		// inside the callback rather than here.
		staticContentService.getListData(new ConfigurationVO(configurationId), new RpcCallback<StaticContentListData>() {
			public void onSuccess(final StaticContentListData result) {
				data = result;
				initialize();
			}
		});
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(ContentManagementKeys.StaticContents.HEADING_LIST));
	}

	@Override
	protected void onSearch(final RpcCallback<Iterable<StaticContentVO>> callback) {
		// Relies on data already being loaded, which holds because the results are only created
		// after the callback has stored it.
		callback.onSuccess(data.getStaticContents());
	}

	private void initialize() {
		StaticContentsResults results = new StaticContentsResults(configurationId);
		initResults(results);
	}

}
