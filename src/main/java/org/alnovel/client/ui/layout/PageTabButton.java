/*
 * Renders one page tab as a clickable panel whose text follows the tab's heading. A click asks the
 * tab's page to select that tab. The constructor registers the button on its tab and listens for
 * the tab's "heading" property, so later renames update the label.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HasText;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.alnovel.client.ui.PageTab;

/**
 * Button used in the tabs for a page
 */
public class PageTabButton extends Composite implements HasText {

    private FocusPanel panel;

    public PageTabButton(final PageTab tab) {
        panel = new FocusPanel();
        panel.setStylePrimaryName("pageTab");
        panel.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                tab.getPage().selectTab(tab);
            }
        });
        initWidget(panel);
        // The button is stored on the tab, so PageHeading can reuse it and remove it later.
        tab.setTabButton(this);
        setText(tab.getHeading());
        tab.addPropertyChangeListener("heading", new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                setText((String) evt.getNewValue());
            }
        });
    }

    @Override
    public String getText() {
        // The text is read from and written to the element's inner text, so headings are shown as
        // plain text, never as HTML.
        return panel.getElement().getInnerText();
    }

    public void setActive(final boolean active) {
        // Adds or removes the dependent style "pageTab-active", which marks the selected tab.
        setStyleDependentName("active", active);
    }

    @Override
    public void setText(final String text) {
        panel.getElement().setInnerText(text);
    }

}
