package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.VerticalPanel;

import org.alnovel.utils.StringHelper;

/**
 * A widget to show a message to the user (it may contain a heading and the message itself)
 */
public class UserMessage extends Composite {
    private HTML heading;
    private HTML message;
    private FlowPanel outer;

    /**
     * The message box is centred in a full-width container. The heading starts hidden until a
     * non-blank heading is set.
     */
    public UserMessage() {
        final VerticalPanel container = new VerticalPanel();
        container.setWidth("100%");
        container.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        outer = new FlowPanel();
        outer.setStylePrimaryName("userMessage");
        heading = new HTML();
        heading.setStylePrimaryName("heading");
        heading.setVisible(false);
        outer.add(heading);
        message = new HTML();
        message.setStylePrimaryName("message");
        outer.add(message);
        container.add(outer);
        initWidget(container);
    }

    /**
     * Creates an user message with the given HTML content
     */
    public UserMessage(final String message) {
        this();
        setMessageHtml(message);
    }

    /**
     * Creates an user message with the given heading and message HTML
     */
    public UserMessage(final String heading, final String message) {
        // Chains through the message constructor, so the layout and the message HTML exist before
        // the heading is set.
        this(message);
        setHeadingText(heading);
    }

    /**
     * @return the heading
     */
    public HTML getHeading() {
        return heading;
    }

    public String getHeadingText() {
        return heading.getText();
    }

    /**
     * @return the message
     */
    public HTML getMessage() {
        return message;
    }

    public String getMessageHTML() {
        return message.getHTML();
    }

    /**
     * Sets if the message should take the full size of it's container
     */
    public void setFullSize(final boolean fullSize) {
        // With primary style "userMessage" this adds or removes the dependent style
        // "userMessage-fullSize".
        if (fullSize) {
            outer.addStyleDependentName("fullSize");
        } else {
            outer.removeStyleDependentName("fullSize");
        }
    }

    /**
     * The heading is set as plain text, unlike the message. It is visible only when not blank, so
     * clearing it hides it again.
     */
    public void setHeadingText(final String heading) {
        this.heading.setText(heading);
        this.heading.setVisible(StringHelper.isNotBlank(heading));
    }

    /**
     * The content is interpreted as HTML, not escaped.
     */
    public void setMessageHtml(final String message) {
        this.message.setHTML(message);
    }
}
