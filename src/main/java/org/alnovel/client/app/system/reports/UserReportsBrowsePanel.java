/*
 * Index panel of user reports with two link lists: one for transaction and invoice reports, and
 * one for user list reports. Each link click builds its own Parameters holding a "type" entry with
 * a ReportType and pushes navigation. The first list goes to the USER_REPORTS anchor and the
 * second to USER_REPORTS_LIST. Both anchors build UserReportsPage, so the anchor and the type
 * entry are what tell the report kinds apart.
 */
package org.alnovel.client.app.system.reports;

import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.Parameters;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.ListPanel;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.LineBreak;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.ReportType;

public class UserReportsBrowsePanel extends TableFlowPanel {
    public UserReportsBrowsePanel() {
        super(1);
        // Stretches the panel to the full width of its container.
        setWidth("100%");

        //BY USER TRANSACTIONS AND INVOICES REPORTS
        final ListPanel userReportPanel = new ListPanel();
        // Both lists use the primary style "adCategory" with the dependent name "level1". GWT
        // turns this into the extra class "adCategory-level1", which CSS can target.
        userReportPanel.setStylePrimaryName("adCategory");
        userReportPanel.addStyleDependentName("level1");

        final HyperlinkPanel linkPanelTranscations = new HyperlinkPanel(Translation.message(SystemKeys.Reports.USER_TYPE_TRANSACTIONS));
        linkPanelTranscations.addClickHandler(event -> {
            // A new Parameters object on each click means no value from an earlier navigation
            // carries over.
            Parameters parameters = new Parameters();
            parameters.add("type", ReportType.TRANSACTIONS);
            // Transactions and invoices share the USER_REPORTS anchor; only the type value
            // differs.
            Navigation.push(ReportsPageAnchor.USER_REPORTS, parameters);
        });

        final HyperlinkPanel linkPanelInvoices = new HyperlinkPanel(Translation.message(SystemKeys.Reports.USER_TYPE_INVOICES));
        linkPanelInvoices.addClickHandler(event -> {
            Parameters parameters = new Parameters();
            parameters.add("type", ReportType.INVOICES);
            Navigation.push(ReportsPageAnchor.USER_REPORTS, parameters);
        });

        // Order inside each list: a spacer, a heading label, the links, then a spacer.
        userReportPanel.add(new LineBreak());
        userReportPanel.add(new Label(Translation.message(SystemKeys.Reports.HEADING_USER)));
        userReportPanel.add(linkPanelTranscations);
        userReportPanel.add(linkPanelInvoices);
        userReportPanel.add(new LineBreak());
        add(userReportPanel);

        // USER LISTS REPORTS
        final ListPanel userListPanel = new ListPanel();
        // Styled the same way as the first list, so the two sections look alike.
        userListPanel.setStylePrimaryName("adCategory");
        userListPanel.addStyleDependentName("level1");

        final HyperlinkPanel linkPanelUsers = new HyperlinkPanel(Translation.message(SystemKeys.Reports.USER_TYPE_USER));
        linkPanelUsers.addClickHandler(event -> {
            // All five links below push USER_REPORTS_LIST and differ only in their ReportType.
            Parameters parameters = new Parameters();
            parameters.add("type", ReportType.USER);
            Navigation.push(ReportsPageAnchor.USER_REPORTS_LIST, parameters);
        });

        final HyperlinkPanel linkPanelAds = new HyperlinkPanel(Translation.message(SystemKeys.Reports.USER_TYPE_ADS));
        linkPanelAds.addClickHandler(event -> {
            Parameters parameters = new Parameters();
            parameters.add("type", ReportType.ADS);
            Navigation.push(ReportsPageAnchor.USER_REPORTS_LIST, parameters);
        });

        final HyperlinkPanel linkPanelReferences = new HyperlinkPanel(Translation.message(SystemKeys.Reports.USER_TYPE_REFERENCES));
        linkPanelReferences.addClickHandler(event -> {
            Parameters parameters = new Parameters();
            parameters.add("type", ReportType.REFERENCES);
            Navigation.push(ReportsPageAnchor.USER_REPORTS_LIST, parameters);
        });

        final HyperlinkPanel linkPanelTranFeedbacks = new HyperlinkPanel(Translation.message(SystemKeys.Reports.USER_TYPE_TRANSFER_FEEDBACKS));
        linkPanelTranFeedbacks.addClickHandler(event -> {
            Parameters parameters = new Parameters();
            // TRANSFER_FEEDBACKS is the type sent for the transfer feedbacks link.
            parameters.add("type", ReportType.TRANSFER_FEEDBACKS);
            Navigation.push(ReportsPageAnchor.USER_REPORTS_LIST, parameters);
        });

        final HyperlinkPanel linkPanelAccounts = new HyperlinkPanel(Translation.message(SystemKeys.Reports.USER_TYPE_ACCOUNTS));
        linkPanelAccounts.addClickHandler(event -> {
            Parameters parameters = new Parameters();
            parameters.add("type", ReportType.ACCOUNTS);
            Navigation.push(ReportsPageAnchor.USER_REPORTS_LIST, parameters);
        });

        // Uses the same layout as the first list, with the user list heading and the five
        // list-report links.
        userListPanel.add(new LineBreak());
        userListPanel.add(new Label(Translation.message(SystemKeys.Reports.USER_USER_LIST)));
        userListPanel.add(linkPanelUsers);
        userListPanel.add(linkPanelAds);
        userListPanel.add(linkPanelReferences);
        userListPanel.add(linkPanelTranFeedbacks);
        userListPanel.add(linkPanelAccounts);
        userListPanel.add(new LineBreak());
        add(userListPanel);
    }
}
