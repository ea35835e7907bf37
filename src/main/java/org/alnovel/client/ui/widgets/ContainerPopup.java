package org.alnovel.client.ui.widgets;

import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Iterator;
import java.util.Stack;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Popup used to group a single widget together with a notification display and an action panel
 */
public class ContainerPopup extends Popup implements HasWidgets {

    /**
     * Returns the current container on top of the stack
     */
    public static ContainerPopup getCurrentPopup() {
        // Returns null when no container popup is open.
        return popupsStack.isEmpty() ? null : popupsStack.peek();
    }

    /**
     * Shared by all instances. showPopup pushes and hidePopup pops, so it tracks nesting only
     * while popups close in reverse order of opening.
     */
    private static Stack<ContainerPopup> popupsStack = new Stack<ContainerPopup>();
    private ActionPanel actionPanel;
    private FlowPanel container;
    private SimplePanel notificationContainer;
    private FlowPanel widgetContainer;
    private Label heading = new Label();

    public ContainerPopup() {
        super("containerPopup");
        heading.setStylePrimaryName("containerPopupHeading");
        heading.setVisible(false);
        notificationContainer = new SimplePanel();
        notificationContainer.setStylePrimaryName("containerPopupNotification");
        notificationContainer.setVisible(false);

        widgetContainer = new FlowPanel();
        widgetContainer.setStylePrimaryName("containerPopupWidget");
        widgetContainer.add(heading);

        actionPanel = new ActionPanel();
        actionPanel.addStyleName("containerPopupActions");

        container = new FlowPanel();
        container.add(heading);
        container.add(notificationContainer);
        container.add(widgetContainer);
        container.add(actionPanel);
        super.setWidget(container);
        // The handler runs on both attach and detach.
        popup.addAttachHandler(new AttachEvent.Handler() {
            @Override
            public void onAttachOrDetach(final AttachEvent event) {
                // When the content is taller than a height-limited popup, the widget container
                // scrolls and gets the popup height minus the fixed allowance. For example, 500px
                // with a visible heading gives 500 - 97 = 403px.
                if (hasMaxHeight) {
                    int widgetContainerHeight = widgetContainer.getOffsetHeight();
                    int height = popup.getOffsetHeight();
                    if (widgetContainerHeight > height) {
                        widgetContainer.addStyleDependentName("scroll");
                        widgetContainer.setHeight((height - getWidgetsHeight()) + "px");
                    }
                }

            }
        });
    }

    public ContainerPopup(final String heading) {
        this();
        setHeading(heading);
    }

    @Override
    public void add(final Widget w) {
        widgetContainer.add(w);
    }

    /**
     * Adds an entry to the action panel
     */
    public ActionButton addAction(final String label, final Runnable actionHandler) {
        return actionPanel.add(label, actionHandler);
    }

    /**
     * Adds an entry to the action panel at the specified position
     */
    public ActionButton addAction(final String label, final Runnable actionHandler, final ActionPanel.Position position) {
        return actionPanel.add(label, actionHandler, position);
    }

    /**
     * Adds a custom widget to the action panel at the specified position
     */
    public void addAction(final Widget child, final ActionPanel.Position position) {
        actionPanel.add(child, position);
    }

    /**
     * Adds a custom widget to the action panel at the left
     */
    public void addLeftAction(final Widget widget) {
        actionPanel.addLeft(widget);
    }

    /**
     * Adds a custom widget to the action panel at the right
     */
    public void addRightAction(final Widget widget) {
        actionPanel.addRight(widget);
    }

    @Override
    public void clear() {
        // Removes only the content widgets. The heading, notification area and actions stay.
        widgetContainer.clear();
    }

    /**
     * Returns the notification display widget
     */
    public NotificationDisplay getNotificationDisplay() {
        // Only setNotificationDisplay fills this container, so the cast holds. Returns null when
        // no display is set.
        return (NotificationDisplay) notificationContainer.getWidget();
    }

    /**
     * Returns the widget container
     */
    public FlowPanel getWidgetContainer() {
        return widgetContainer;
    }

    @Override
    public Iterator<Widget> iterator() {
        return widgetContainer.iterator();
    }

    @Override
    public boolean remove(final Widget w) {
        return widgetContainer.remove(w);
    }

    /**
     * Sets the heading text
     */
    public void setHeading(final String heading) {
        this.heading.setText(heading);
        // A blank heading hides the heading label.
        this.heading.setVisible(StringHelper.isNotBlank(heading));
    }

    public void setLargeHeading(final boolean large) {
        heading.setStyleDependentName("large", large);
    }

    /**
     * Sets the notification display in the popup. Passing null hides the notification container.
     */
    public void setNotificationDisplay(final NotificationDisplay display) {
        notificationContainer.setWidget(display);
        notificationContainer.setVisible(display != null);
    }

    @Override
    public void setWidget(final Widget widget) {
        // Replaces the content widgets only, not the popup's own layout set by super.setWidget.
        widgetContainer.clear();
        widgetContainer.add(widget);
    }

    @Override
    protected void hidePopup() {
        super.hidePopup();

        // Removes the top popup from the stack
        if (!popupsStack.isEmpty()) {
            popupsStack.pop();
        }

        // Hands this popup's notification display back to the global notifications
        NotificationDisplay notificationDisplay = getNotificationDisplay();
        // Clearing the container first makes getNotificationDisplay return null afterwards, so the
        // display is handed back only once.
        if (notificationDisplay != null) {
            setNotificationDisplay(null);
            Notification.setNotificationDisplay(notificationDisplay);
        }
    }

    protected String message(final MessageKey key, final Object... args) {
        return Translation.message(key, args);
    }

    @Override
    protected void showPopup() {
        super.showPopup();

        // Pushed after the superclass shows it, so getCurrentPopup returns this popup from now on.
        popupsStack.push(this);
        // Hides any currently shown notification
        Notification.hide(true);
    }

    private int getWidgetsHeight() {
        // Fixed pixel allowance for the layout around the content: 85, or 97 when the heading is
        // visible.
        int height = 85;
        if (heading.isVisible()) {
            height += 12;
        }
        return height;
    }
}
