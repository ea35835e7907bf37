/*
 * Second tab of an existing bulk action's details page, listing the users it affected. initialize
 * builds a query tied to the bulk action's id, wires a filters form and a results table to it, and
 * runs a first search. Each search goes through onSearch to the bulk action service's paged user
 * search. A row that has a stored error can open a modal popup showing its stack trace as escaped
 * text.
 */
package org.alnovel.client.app.users.bulkactions;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.ScrollPanel;

import org.alnovel.client.ui.SearchPageTab;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.bulkactions.BulkActionDetailsData;
import org.alnovel.model.users.bulkactions.BulkActionUserQuery;
import org.alnovel.model.users.bulkactions.BulkActionUserVO;
import org.alnovel.model.users.bulkactions.BulkActionVO;
import org.alnovel.rpc.users.BulkActionRpcService;

public class BulkActionDetailsUsersTab extends SearchPageTab<BulkActionUserQuery, BulkActionUserVO> {

    private BulkActionRpcService bulkActionService = BulkActionRpcService.get();
    private BulkActionDetailsData data;
    private BulkActionUserQuery query;

    public BulkActionDetailsUsersTab(BulkActionDetailsData data) {
        // Uses the id the details page defines for this tab.
        super(BulkActionDetailsPage.USERS_TAB_ID);
        this.data = data;
        setAutoSearch(true);
    }

    @Override
    protected void initialize() {
        // One query object is shared by the filters form, which binds its fields to it, and the
        // searches this tab runs.
        query = new BulkActionUserQuery();
        // Only the bulk action id is set, which limits results to users of this action.
        query.setBulkAction(new BulkActionVO(data.getDto().getId()));

        initFilters(new BulkActionUsersSearchFilters(data, query));

        BulkActionUsersResults results = new BulkActionUsersResults();
        // Wired before initResults, so the error icon never fires without a listener.
        results.setViewErrorListener(this::viewError);
        initResults(results);

        // First search on opening; the details page later calls update again while polling, once
        // this tab is initialized.
        update();
    }

    @Override
    protected void onSearch(BulkActionUserQuery query, RpcCallback<Iterable<BulkActionUserVO>> callback) {
        bulkActionService.searchUsers(query, asPageCallback(callback));
    }

    /**
     * Display the stack trace for a BulkActionUser
     */
    private void viewError(BulkActionUserVO bau) {
        bulkActionService.getErrorStackTrace(bau.getId(), result -> {
            String stackTrace = result;
            ContainerPopup popup = new ContainerPopup(message(UsersKeys.BulkActions.USER_ERROR_HEADING, bau.getUser()));
            HTML content = new HTML();
            // appendEscapedLines escapes HTML and turns each line break into a break tag, so the
            // trace is shown as plain text, line by line.
            content.setHTML(new SafeHtmlBuilder().appendEscapedLines(stackTrace).toSafeHtml());
            ScrollPanel panel = new ScrollPanel(content);
            panel.setWidth("760px");
            // Height is 80 percent of the browser window's client height when the popup opens; for
            // a 900 pixel window that is 720 pixels.
            panel.setHeight((Window.getClientHeight() * 0.8) + "px");
            popup.add(panel);
            // Closing only hides this popup; a new popup is built for each view.
            popup.addAction(message(GeneralKeys.Ui.CLOSE), () -> popup.setVisible(false), ActionPanel.Position.CENTER);
            popup.setModal(true);
            popup.setAlignment(Popup.WidgetAlignment.CENTER);
            popup.setGlassStyle(Popup.GlassStyle.LIGHT);
            popup.setVisible(true);
        });
    }
}
