/*
 * Notification banner whose container is styled by type. It holds an optional icon, an optional
 * close button and then the message HTML. setMessage normalizes the text and measures its rendered
 * height to mark it single-line or multi-line. onLoad repeats this once the element is attached,
 * when heights can be measured. An id and a stickiness counter are only stored here for callers.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

public class NotificationDisplay extends Composite {

    public enum Type {
        /**
         * REMINDER reuses the information icon and differs only in its style name.
         */
        INFORMATION(Icon.NOTIFICATION_INFORMATION), WARNING(Icon.NOTIFICATION_WARNING), ERROR(Icon.NOTIFICATION_ERROR), REMINDER(Icon.NOTIFICATION_INFORMATION);

        private final Icon icon;

        Type(final Icon icon) {
            this.icon = icon;
        }

        public Icon icon() {
            return icon;
        }
    }

    private Image icon;
    private HTML message;
    private ActionButton close;
    /**
     * Starts at 1; each incrementStickiness call adds one.
     */
    private int stickiness = 1;
    private String id;
    private FlowPanel container = new FlowPanel();

    public NotificationDisplay(final Type type, final String messageText, final boolean showClose) {
        this(type, messageText, true, showClose, GeneralKeys.Ui.CLOSE);
    }

    public NotificationDisplay(final Type type, final String messageText, final boolean showIcon, final boolean showClose) {
        this(type, messageText, showIcon, showClose, GeneralKeys.Ui.CLOSE);
    }

    public NotificationDisplay(final Type type, final String messageText, final boolean showIcon, final boolean showClose, final MessageKey buttonLabelKey) {
        container.setStylePrimaryName("notification");
        // For example, WARNING adds the dependent style "warning", giving the class
        // "notification-warning".
        container.addStyleDependentName(type.name().toLowerCase());
        initWidget(container);

        if (showIcon) {
            icon = ImageHelper.image(type.icon());
            icon.setStylePrimaryName("notificationIcon");
            container.add(icon);
        }

        if (showClose) {
            close = new ActionButton(Translation.message(buttonLabelKey));
            close.addStyleName("notificationButton");
            close.addClickHandler(event -> {
                // Hides notifications through the shared Notification helper rather than removing
                // this widget directly.
                Notification.hide(true);
            });
            container.add(close);
        }

        message = new HTML();
        message.setStylePrimaryName("notificationText");
        container.add(message);
        // While detached, the element has no layout, so both measured heights are 0 and the text
        // is marked single-line until onLoad measures it again.
        setMessage(messageText);
    }

    public NotificationDisplay(final Type type, final String messageText, final boolean showClose, final MessageKey buttonLabelKey) {
        this(type, messageText, true, showClose, buttonLabelKey);
    }

    public ActionButton getCloseButton() {
        return close;
    }

    public FlowPanel getContainer() {
        return container;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message.getHTML();
    }

    public int getStickiness() {
        return stickiness;
    }

    public void incrementStickiness() {
        stickiness++;
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setMessage(String text) {
        text = StringHelper.trim(text);

        // Check if there are markup tags
        final String unformatted = StringHelper.removeMarkupTags(text);
        // Only text without tags gets line breaks converted, e.g. "a\nb" becomes "a<br>b"; text
        // with tags is used as given.
        if (text.equals(unformatted)) {
            // There are no markup tags. So, replace line breaks with <br>
            text = unformatted.replaceAll("\n", "<br>");
        }

        final Style style = message.getElement().getStyle();
        // Hidden visibility keeps the layout, so heights can be measured without the probe
        // character being seen.
        style.setVisibility(Style.Visibility.HIDDEN);
        message.setText("X");
        // Check the element client height with only one character that should be one line height
        final int oneLineHeight = message.getElement().getClientHeight();
        message.setHTML(text);
        // Check the real client height
        final int finalHeight = message.getElement().getClientHeight();
        // For example, a one-line height of 16 and a final height of 32 mark the message
        // multi-line; equal heights mark it single-line.
        final boolean multiLine = finalHeight > oneLineHeight;
        message.setStyleDependentName("singleLine", !multiLine);
        message.setStyleDependentName("multiLine", multiLine);
        // Visibility is cleared only after both dependent styles are set.
        style.clearVisibility();
    }

    public void setStickiness(final int stickiness) {
        this.stickiness = stickiness;
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Runs again on the current HTML once attached; it already holds <br> tags, so no line
        // breaks are converted twice.
        setMessage(message.getHTML());
    }
}
