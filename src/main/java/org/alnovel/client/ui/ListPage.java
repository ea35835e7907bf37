/*
 * Base for list pages that show a panel of actions above a results list filled by a
 * subclass-supplied search. The action panel is added before the results are initialized, so it
 * sits above them, and a search runs at once unless shouldInitiallyUpdate is overridden.
 */
package org.alnovel.client.ui;

import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.ActionPanel.Position;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.Results;
import org.alnovel.client.utils.RpcCallback;

public abstract class ListPage<T> extends AbstractResultsPage<T> {

	private ActionPanel actionPanel = new ActionPanel();

	public ActionButton addAction(String label, Runnable actionHandler) {
		return actionPanel.add(label, actionHandler);
	}

	public ActionButton addAction(String label, Runnable actionHandler, Position position) {
		return actionPanel.add(label, actionHandler, position);
	}
	
	public void addAction(Widget widget) {
		// Widgets added without a position go to the left side.
		addAction(widget, Position.LEFT);
	}
	
	public void addAction(Widget widget, Position position) {
		actionPanel.add(widget, position);
	}
	
	@Override
	public void reset() {
		// Clears every registered action before the inherited reset, so actions must be added
		// again if the page is reused.
		actionPanel.clear();
		super.reset();
	}
	
	protected ActionPanel getActionPanel() {
		return actionPanel;
	}
	
	@Override
	protected void initResults(Results<? extends T> results) {
		// Add the action panel before the results
		add(actionPanel);
		
		super.initResults(results);
		if(shouldInitiallyUpdate()) {
			update();
		}
	}

	protected abstract void onSearch(RpcCallback<Iterable<T>> rpcCallback);

	protected boolean shouldInitiallyUpdate() {
		return true;
	}
	
	@Override
	protected void update(Integer page, Integer pageSize) {
		// The page and page size are ignored: every update reruns the whole search and records the
		// time it was issued.
		onSearch(searchCallback);
		lastSearchTime = System.currentTimeMillis();
	}
}
