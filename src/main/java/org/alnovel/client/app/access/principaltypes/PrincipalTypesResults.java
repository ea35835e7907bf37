/*
 * Table of principal types with name and nature columns; selecting a row navigates to the details
 * anchor with the record's id. The nature column shows NFC tokens under the token label. The
 * remove action is hidden for built-in types, and for global types only global admins see it.
 */
package org.alnovel.client.app.access.principaltypes;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.general.GeneralKeys;

/**
 * Renders principal types results
 */
@SuppressWarnings("serial")
public class PrincipalTypesResults extends DataTableWithRemove<PrincipalTypeVO> {

    public PrincipalTypesResults() {
        setRecordSelectedListener(new NavigateOnRecordSelected<PrincipalTypeVO>() {
            @Override
            protected String resolveHistoryToken(final PrincipalTypeVO record) {
                // Uses the "id" parameter to open an existing record, unlike the "nature"
                // parameter the list page uses for new ones.
                return Pages.token(PrincipalTypesPageAnchor.DETAILS, "id", record.getId());
            }
        });

        addColumn(new PropertyColumn<PrincipalTypeVO>(GeneralKeys.Ui.NAME, PrincipalTypeVO.NAME));
        addColumn(new PropertyColumn<PrincipalTypeVO>(AccessKeys.PrincipalTypes.NATURE, PrincipalTypeVO.NATURE) {
            @Override
            public String resolveText(final PrincipalTypeVO row, final int index, final boolean last) {
                // NFC_TOKEN rows show the TOKEN label, matching the details page, which uses the
                // same form for both natures.
                if (row.getNature() == PrincipalTypeNature.NFC_TOKEN) {
                    return PrincipalTypesResults.this.message(AccessKeys.PrincipalTypes.NATURE_TOKEN);
                }
                return super.resolveText(row, index, last);
            }
        });
    }

    @Override
    protected boolean isRemoveVisible(final PrincipalTypeVO record, final int index, final boolean last) {
        // The checks run in order: built-in first, then global, then all others. So a type that is
        // both built-in and global is never removable, even for a global admin.
        if (record.getNature() == PrincipalTypeNature.BUILT_IN) {
            return false;
        }
        if (record.isGlobal()) {
            return LoggedUser.isGlobalAdmin();
        }
        return true;
    }
}
