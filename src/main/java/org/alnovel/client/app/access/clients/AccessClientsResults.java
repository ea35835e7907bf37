/*
 * Renders access client search results as a table with type, user profile link, name and status
 * columns. Selecting a row navigates to that client's details page by id. The name cell gets a
 * disabled style for removed clients. A row shows a remove control only when the client's type is
 * among the managed types given to the constructor and the client is not already removed.
 */
package org.alnovel.client.app.access.clients;

import java.util.Collection;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.DisabledStyleNameResolver;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.access.AccessKeys.Clients;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.access.clients.AccessClientStatus;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.general.GeneralKeys;

/**
 * Results of an access clients search
 */
public class AccessClientsResults extends DataTableWithRemove<AccessClientDetailedVO> {

    /**
     * Types the current user may manage. Collection.contains matches each record's type against
     * this collection, so the match relies on PrincipalTypeVO equality.
     */
    private Collection<PrincipalTypeVO> managedTypes;

    public AccessClientsResults(Collection<PrincipalTypeVO> managedTypes) {
        this.managedTypes = managedTypes;
        // Navigation passes the record id as the id parameter, which the details page reads to
        // load the client.
        setRecordSelectedListener((record) -> {
            Navigation.push(ClientsPageAnchor.DETAILS, "id", record.getId());
        });

        addColumn(new PropertyColumn<>(Clients.TYPE, AccessClientDetailedVO.TYPE));
        addColumn(new ProfileLinkColumn<>(message(Clients.USER), AccessClientDetailedVO.USER));
        PropertyColumn<AccessClientDetailedVO> nameColumn = new PropertyColumn<>(GeneralKeys.Ui.NAME, AccessClientDetailedVO.NAME);
        nameColumn.setStyleNameResolver(new DisabledStyleNameResolver<AccessClientDetailedVO>() {
            @Override
            protected boolean isEnabled(AccessClientDetailedVO value) {
                // Only REMOVED counts as disabled; every other status keeps the normal style.
                return value.getStatus() != AccessClientStatus.REMOVED;
            }
        });
        addColumn(nameColumn);
        addColumn(new PropertyColumn<>(Clients.STATUS, AccessClientDetailedVO.STATUS));
    }

    @Override
    protected boolean isRemoveVisible(AccessClientDetailedVO record, int index, boolean last) {
        // For example, a removed client of a managed type shows no remove control, and neither
        // does an active client whose type is not in managedTypes.
        return managedTypes.contains(record.getType()) && record.getStatus() != AccessClientStatus.REMOVED;
    }
}
