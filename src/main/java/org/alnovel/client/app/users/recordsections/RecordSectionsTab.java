/*
 * Tab on a record type's details that lists the type's sections. initialize renders the sections
 * already held in the record type data, and adds the New and remove actions only when the data is
 * editable. onSearch fetches the type's sections again and stores them back in the data before
 * passing them to the callback. After a removal, the enclosing record type page is reloaded.
 */
package org.alnovel.client.app.users.recordsections;

import org.alnovel.client.app.users.recordtypes.RecordTypeDetailsPage;
import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.users.RecordSectionRpcService;

public class RecordSectionsTab extends ListPageTab<RecordSectionVO> {

    private RecordSectionRpcService recordSectionService = RecordSectionRpcService.get();
    private RecordTypeData data;

    public RecordSectionsTab(RecordTypeData data) {
        super("sections");
        this.data = data;
    }

    @Override
    protected void initialize() {
        boolean editable = data.isEditable();
        if (editable) {
            // Passes the owning type's id as "recordTypeId", which RecordSectionDetailsPage
            // requires when creating a section.
            addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(RecordSectionsPageAnchor.DETAILS, "recordTypeId", data.getDto().getId()));
        }
        RecordSectionsResults results = new RecordSectionsResults();
        // Selecting a row opens that existing section by its "id".
        results.setRecordSelectedListener(s -> Navigation.push(RecordSectionsPageAnchor.DETAILS, "id", s.getId()));
        if (editable) {
            results.initializeRemove(recordSectionService, (RecordSectionVO section) -> {
                // The tab must be hosted by a RecordTypeDetailsPage for this cast to succeed.
                RecordTypeDetailsPage page = (RecordTypeDetailsPage) getPage();
                page.reload();
            });
        }
        // The first render uses the sections already loaded with the type, without another service
        // call.
        results.render(data.getSections());
        initResults(results);
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<RecordSectionVO>> callback) {
        RecordTypeVO type = new RecordTypeVO(data.getDto().getId());
        recordSectionService.list(type, sections -> {
            // Storing the fetched list back keeps later reads of data.getSections() in line with
            // what the table shows.
            data.setSections(sections);
            callback.onSuccess(sections);
        });
    }

}
