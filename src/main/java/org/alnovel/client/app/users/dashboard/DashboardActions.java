/*
 * Renders dashboard actions as a flow of links, one per action in the collection's iteration
 * order, each holding an icon and a translated label. For each action it asks
 * DashboardActionHandler for a history token: actions with a token become history links that also
 * clear the main bar's left menu on click, while actions without one get the click handler from
 * resolveHandler.
 */
package org.alnovel.client.app.users.dashboard;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

import java.util.Collection;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.SimpleTable;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.users.dashboard.DashboardAction;

public class DashboardActions extends Composite {
    private FlowPanel container = new FlowPanel();

    public DashboardActions(Collection<DashboardAction> dashboardActions) {
        container.setStylePrimaryName("dashboardActions");
        initWidget(container);
        for (DashboardAction dashboardAction : dashboardActions) {
            String token = DashboardActionHandler.resolveToken(dashboardAction);

            // Build the icon
            Image icon = ImageHelper.image(dashboardAction);
            icon.setStylePrimaryName("dashboardActionIcon");

            // Build the label
            SimpleTable labelContainer = new SimpleTable(1, 1);
            labelContainer.setStyleName("dashboardActionContainer");
            Label label = new Label(Translation.message(dashboardAction.getMessageKey()));
            label.setStylePrimaryName("dashboardActionLabel");
            labelContainer.addRow(label);

            // Build the full link
            HyperlinkPanel link = new HyperlinkPanel();
            link.setStylePrimaryName("dashboardAction");
            // A null token means no page to open, so the click handler takes the place of
            // navigation.
            if (token == null) {
                link.addClickHandler(DashboardActionHandler.resolveHandler(dashboardAction));
            } else {
                link.setHistoryToken(token);
                link.addClickHandler(new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        Alnovel.getLayout().getMainBar().getLeftMenu().clear();
                    }
                });
            }
            link.add(icon);
            link.add(labelContainer);

            container.add(link);
        }
    }
}
