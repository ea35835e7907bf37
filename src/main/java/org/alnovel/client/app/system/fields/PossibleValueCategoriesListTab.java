/*
 * Builds the tab of a custom field's details page that lists the field's possible-value
 * categories. Rows are rendered directly from the loaded CustomFieldData rather than fetched by a
 * search. When the data is editable, the tab offers a New action, saves the full order after each
 * move and removes categories through the page's category service. Selecting a row opens that
 * category's details page.
 */
package org.alnovel.client.app.system.fields;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryVO;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;

public class PossibleValueCategoriesListTab extends ListPageTab<CustomFieldPossibleValueCategoryVO> {
    private CustomFieldData<?> data;
    private CustomFieldPossibleValueCategoriesResults results;
    private BaseCustomFieldPossibleValueCategoryRpcService service;

    public PossibleValueCategoriesListTab(final CustomFieldData<?> data,
            final BaseCustomFieldPossibleValueCategoryRpcService service) {
        super("possibleValueCategories");
        this.data = data;
        this.service = service;
    }

    @Override
    public BaseCustomFieldDetailsPage<?, ?, ?, ?> getPage() {
        // The tab is only used inside a BaseCustomFieldDetailsPage, whose anchors, field id and
        // category service the actions below read.
        return (BaseCustomFieldDetailsPage<?, ?, ?, ?>) super.getPage();
    }

    @Override
    protected void initialize() {
        // Add new button (if editable)
        if (data.isEditable()) {
            addAction(message(GeneralKeys.Ui.NEW), () -> {
                final PageAnchor<?> anchor = getPage().getPossibleValueCategoryDetailsAnchor();
                final Parameters params = new Parameters();
                // The new-category page reads "customFieldId" as a required parameter, so it has
                // to be set here.
                params.setLong("customFieldId", getPage().getCustomFieldId());
                Navigation.push(anchor, params);
            }, ActionPanel.Position.LEFT);
        }
        results = new CustomFieldPossibleValueCategoriesResults(data.isEditable());
        results.setRecordSelectedListener(record -> Navigation.push(getPage().getPossibleValueCategoryDetailsAnchor(),
                "id", record.getId()));

        if (data.isEditable()) {
            results.addOrderListener((category, oldPosition, newPosition) -> {
                // After every move, the ids of all rows are sent in their current order, not just
                // the moved one. Failures are handled by the silent callback.
                service.saveOrder(EntityVO.getIds(results.getRecords()), SilentAsyncCallback.instance());
            });

            results.setRemoveListener(record -> {
                // Deletion goes through the page's category service, while ordering uses the
                // service given to the constructor.
                getPage().getPossibleValueCategoryService().remove(record.getId(), result -> {
                    // On success the row is dropped from the local list and the table redrawn,
                    // without reloading from the server.
                    results.getRecords().remove(record);
                    results.refresh();
                });
            });
        }
        // The rows come from the data already loaded with the page.
        results.render(data.getPossibleValueCategories());
        initResults(results);
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<CustomFieldPossibleValueCategoryVO>> callback) {

    }

}
