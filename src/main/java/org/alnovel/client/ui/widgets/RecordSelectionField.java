/*
 * Autocomplete for records that searches only by numeric id. A typed number is looked up through
 * the record RPC service and returned as a one-item list. Any other text, or an id with no record,
 * reports null to the caller, and a chosen record links to its details page.
 */
package org.alnovel.client.ui.widgets;

import java.util.Collections;
import java.util.List;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.records.RecordsPageAnchor;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.rpc.users.RecordRpcService;

/**
 * Auto complete field for records selection
 */

public class RecordSelectionField extends AbstractAutoCompleteField<RecordVO> {
    private RecordRpcService recordService = RecordRpcService.get();

    public RecordSelectionField() {
    }

    public RecordSelectionField(String label) {
        this();
        setLabel(label);
    }

    @Override
    protected void refreshData(String text, final RpcCallback<List<RecordVO>> callback) {
        // Accepts an optional sign followed by digits, such as "42" or "-7"; text such as "abc"
        // skips the server call.
        if (text.matches("[-+]?\\d+")) {
            recordService.loadVO(Long.parseLong(text), new RpcCallback<RecordVO>() {
                @Override
                public void onFailure(Throwable caught) {
                    try {
                        // Rethrowing lets the catch clauses sort the failure: not-found becomes a
                        // null result, and anything else goes to the caller's failure handler.
                        throw caught;
                    }
                    catch (EntityNotFoundException e) {
                        callback.onSuccess(null);
                    }
                    catch (Throwable e) {
                        callback.onFailure(caught);
                    }
                };
                
                @Override
                public void onSuccess(RecordVO result) {
                    callback.onSuccess(Collections.singletonList(result));
                };
            });
        } else {
            callback.onSuccess(null);
        }

    }

    @Override
    protected String resolveHistoryToken(RecordVO value) {
        // A record without an id gets no link.
        if (EntityVO.getId(value) == null) {
            return null;
        }
        return Pages.token(RecordsPageAnchor.DETAILS, "id", value.getId());
    }
}
