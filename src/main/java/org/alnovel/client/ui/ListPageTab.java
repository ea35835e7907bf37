/*
 * Tab counterpart of the list page: it keeps a panel of actions above its results, remembers the
 * page and page size of the last update, and fills the results through a subclass-supplied search.
 * Unlike the list page, the action panel is added in the constructor, and no search runs when
 * results are initialized unless shouldInitiallyUpdate is overridden.
 */
package org.alnovel.client.ui;

import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.ActionPanel.Position;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.Results;
import org.alnovel.client.utils.RpcCallback;

public abstract class ListPageTab<T> extends AbstractResultsPageTab<T> {

	/**
	 * Starts at zero and changes only when update receives a non-negative page.
	 */
	private int currentPage = 0;
	private Integer currentPageSize;
	private ActionPanel actionPanel = new ActionPanel();


	public ListPageTab(String tabId) {
		super(tabId);
		add(actionPanel);
	}

	public ActionButton addAction(String label, Runnable actionHandler) {
		return actionPanel.add(label, actionHandler);
	}
	
	public ActionButton addAction(String label, Runnable actionHandler, Position position) {
		return actionPanel.add(label, actionHandler, position);
	}
	
	public void addAction(Widget widget) {
		actionPanel.add(widget);
	}
	
	public void addAction(Widget widget, Position position) {
		actionPanel.add(widget, position);
	}
	
	public int getCurrentPage() {
		return this.currentPage;
	}
	
	public Integer getPageSize() {
		return currentPageSize;
	}
	
	/**
	 * {@inheritDoc}<br>
	 * FIXME: this is a very similar implementation as {@link ListPage#initResults(Results)}
	 */
	@Override
	protected void initResults(Results<? extends T> results) {
		super.initResults(results);
		if(shouldInitiallyUpdate()) {
			update();
		}
	}

	protected abstract void onSearch(RpcCallback<Iterable<T>> rpcCallback);

	protected boolean shouldInitiallyUpdate() {
		return false;
	}
	
	@Override
	protected void update(Integer page, Integer pageSize) {
		// A null or negative page, such as -1, keeps the previous page, while the page size is
		// stored as given, even when it is null.
		if (page != null && page >= 0) {
			currentPage = page;
		}
		this.currentPageSize = pageSize;
		onSearch(searchCallback);
		firstSearch = false;
	}
}
