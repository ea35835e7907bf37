package org.alnovel.client.ui.panels;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.widgets.ActionButton;

/**
 * A panel that shows a group of actions.
 */
public class ActionPanel extends Composite {

    /**
     * The region to add an action
     **/
    public static enum Position {
        LEFT,
        RIGHT,
        CENTER
    }

    private FlowPanel container = new FlowPanel();
    private FlowPanel left;
    private FlowPanel right;
    private FlowPanel center;

    /**
     * The container and all three regions start hidden; each add method reveals its region and the
     * container, so an empty panel takes no space.
     */
    public ActionPanel() {
        container.setStylePrimaryName("actionPanel");
        container.setVisible(false);
        initWidget(container);

        // Regions are added in left, center, right order, which fixes their DOM order regardless
        // of the order actions are added.
        left = new FlowPanel();
        left.setStylePrimaryName("actionPanelCell");
        left.addStyleDependentName("left");
        left.setVisible(false);
        container.add(left);

        center = new FlowPanel();
        center.setStylePrimaryName("actionPanelCell");
        center.addStyleDependentName("center");
        center.setVisible(false);
        container.add(center);

        right = new FlowPanel();
        right.setStylePrimaryName("actionPanelCell");
        right.addStyleDependentName("right");
        right.setVisible(false);
        container.add(right);
    }

    /**
     * Adds an action button to the left side
     */
    public ActionButton add(String label, final Runnable actionHandler) {
        return add(label, actionHandler, Position.LEFT);
    }

    /**
     * Adds an action button to this panel
     */
    public ActionButton add(final String label, final Runnable actionHandler, final Position position) {
        ActionButton button = new ActionButton(label);
        button.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                actionHandler.run();
            }
        });
        add(button, position);
        return button;
    }

    /**
     * Adds a widget to the left side
     */
    public void add(Widget child) {
        addLeft(child);
    }

    /**
     * Adds a widget to the given position
     */
    public void add(Widget child, Position position) {
        // A null position throws from the switch; an unknown one adds nothing.
        switch (position) {
            case LEFT:
                addLeft(child);
                break;
            case RIGHT:
                addRight(child);
                break;
            case CENTER:
                addCenter(child);
        }
    }

    /**
     * Adds a widget to the center section
     */
    public void addCenter(Widget widget) {
        // Marks the container so styles can lay out the three-region variant once any center
        // widget exists; it is never unset here.
        container.setStyleDependentName("withCenter", true);
        center.add(widget);
        if (!center.isVisible()) {
            center.setVisible(true);
        }
        if (!container.isVisible()) {
            container.setVisible(true);
        }
    }

    /**
     * Adds a widget to the left section
     */
    public void addLeft(Widget widget) {
        left.add(widget);
        if (!left.isVisible()) {
            left.setVisible(true);
        }
        if (!container.isVisible()) {
            container.setVisible(true);
        }
    }

    /**
     * Adds a widget to the right section
     */
    public void addRight(Widget widget) {
        right.add(widget);
        if (!right.isVisible()) {
            right.setVisible(true);
        }
        if (!container.isVisible()) {
            container.setVisible(true);
        }
    }

    /**
     * Clears all panels in this action panel
     */
    public void clear() {
        // Only the regions are emptied; their visibility and the container's stay as they were.
        left.clear();
        center.clear();
        right.clear();
    }

    /**
     * Check if the given widget is contained inside this panel
     */
    public boolean contains(Widget widget) {
        return left.getWidgetIndex(widget) != -1 || center.getWidgetIndex(widget) != -1 || right.getWidgetIndex(widget) != -1;
    }

    /**
     * Returns the amount of widgets the panel contains
     */
    public int getWidgetCount() {
        return left.getWidgetCount() + center.getWidgetCount() + right.getWidgetCount();
    }

    /**
     * Remove the given widget from the panel
     */
    public void remove(Widget widget) {
        // All three regions are searched, and the container is hidden once all of them are empty.
        if (!left.remove(widget) && !right.remove(widget)) {
            center.remove(widget);
        }

        if (left.getWidgetCount() == 0 && right.getWidgetCount() == 0 && center.getWidgetCount() == 0) {
            container.setVisible(false);
        }
    }

    /**
     * Disable or enable all buttons
     */
    public void setEnabledButtons(boolean enabled) {
        final List<FlowPanel> panels = Arrays.asList(left, center, right);
        for (final FlowPanel panel : panels) {
            // Only direct ActionButton children are toggled; other widgets, and buttons nested
            // inside them, keep their state.
            for (int i = 0; i < panel.getWidgetCount(); i++) {
                final Widget widget = panel.getWidget(i);
                if (widget instanceof ActionButton) {
                    ((ActionButton) widget).setEnabled(enabled);
                }
            }
        }
    }

    /**
     * Enable or disable top border style
     */
    public void setShowTopBorder(boolean show) {
        // Applied to this composite's own element, which is the container.
        setStyleDependentName("withTopBorder", show);
    }

}
