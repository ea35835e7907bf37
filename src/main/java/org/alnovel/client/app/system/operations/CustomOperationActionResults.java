/*
 * A removable table of an owner operation's actions, with columns for the action operation's name
 * and label. Selecting a row opens the action details page with the owner id and the action's own
 * id under "id", unlike the add entries in ActionsTab, which pass actionCustomOperationId.
 */
package org.alnovel.client.app.system.operations;

import org.alnovel.client.Parameters;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.operations.CustomOperationActionVO;

public class CustomOperationActionResults extends DataTableWithRemove<CustomOperationActionVO> {
    public CustomOperationActionResults(final long ownerOperationId) {
        setRecordSelectedListener(action -> {
            Parameters params = new Parameters();
            params.setLong("customOperationId", ownerOperationId);
            params.setLong("id", action.getId());
            Navigation.push(OperationsPageAnchor.ACTION_DETAILS, params);
        });

        // Both columns are keyed on the ACTION_OPERATION property, but their text is read from the
        // nested operation's name or label.
        addColumn(new PropertyColumn<CustomOperationActionVO>(SystemKeys.Operations.ACTIONS_NAME, CustomOperationActionVO.ACTION_OPERATION) {
            @Override
            public String resolveText(CustomOperationActionVO action, int index, boolean last) {
                return action.getActionOperation().getName();
            }
        });

        addColumn(new PropertyColumn<CustomOperationActionVO>(SystemKeys.Operations.LABEL, CustomOperationActionVO.ACTION_OPERATION) {
            @Override
            public String resolveText(CustomOperationActionVO action, int index, boolean last) {
                return action.getActionOperation().getLabel();
            }
        });
    }
}
