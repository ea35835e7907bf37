/*
 * Clickable block made of a title label and an optional description label inside one styled
 * FlowPanel. The description label is added only when its text is not blank, and both click and
 * hover behaviour are attached only through addClickHandler.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.utils.UIHelper;
import org.alnovel.utils.StringHelper;

/**
 * A button with a title and description
 * 
 */
public class DecoratedButton extends Composite {
    private FlowPanel container = new FlowPanel();

    public DecoratedButton(final String text, final String description) {
        container.setStyleName("decoratedButton");

        final Label textLabel = new Label(text);
        textLabel.setStyleName("decoratedButtonText");
        container.add(textLabel);

        if (StringHelper.isNotBlank(description)) {
            final Label descriptionLabel = new Label(description);
            descriptionLabel.setStyleName("decoratedButtonDescription");
            container.add(descriptionLabel);
        }
        initWidget(container);
    }

    public void addClickHandler(final ClickHandler handler) {
        // Listens for DOM clicks on the whole panel and turns on the hover style at the same time,
        // so a button with no handlers shows no hover effect.
        container.addDomHandler(handler, ClickEvent.getType());
        UIHelper.addOrRemoveStyleOnHover(container, container, "decoratedButton-hover");
    }

}
