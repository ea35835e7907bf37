/*
 * Builds a styled flow panel whose first child is an action panel that all addAction overloads
 * feed. A single results wrapper is appended after it, and setResults detaches any earlier wrapper
 * before adding the new one.
 */
package org.alnovel.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.ActionPanel.Position;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.DataTable;

public class ListContainer extends Composite {

    private FlowPanel container;
    private ActionPanel actionPanel;

    private ResultsWrapper results;

    public ListContainer() {
        container = new FlowPanel();
        container.setStylePrimaryName("listContainer");
        actionPanel = new ActionPanel();
        // Added first, so actions stay above the results that setResults appends later.
        container.add(actionPanel);

        initWidget(container);
    }

    public ActionButton addAction(final String label, final Runnable actionHandler) {
        return actionPanel.add(label, actionHandler);
    }

    public ActionButton addAction(final String label, final Runnable actionHandler, final Position position) {
        return actionPanel.add(label, actionHandler, position);
    }

    public void addAction(final Widget widget) {
        // Widgets added without a position go to the left.
        addAction(widget, Position.LEFT);
    }

    public void addAction(final Widget widget, final Position position) {
        // A null widget is ignored rather than added.
        if (widget != null) {
            actionPanel.add(widget, position);
        }
    }

    public ActionPanel getActionPanel() {
        return actionPanel;
    }

    public ResultsWrapper getResults() {
        return results;
    }

    /**
     * Wraps a bare table so it is replaced like any other wrapper.
     */
    public void setResults(final DataTable<?> table) {
        setResults(new ResultsWrapper(table));
    }

    public void setResults(final ResultsWrapper results) {
        if (this.results != null) {
            // Detaching the old wrapper keeps only one results area in the container.
            this.results.removeFromParent();
        }
        this.results = results;
        container.add(results);
    }
}
