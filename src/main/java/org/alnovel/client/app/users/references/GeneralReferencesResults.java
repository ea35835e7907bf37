/*
 * Lists general references in a table with remove support. Selecting a row navigates to the
 * reference's details page. Each row shows the date, a profile link to the other party and the
 * level as stars. The other party is worked out against ownerId, the user whose references are
 * being listed.
 */
package org.alnovel.client.app.users.references;

import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.StarsRating;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.GeneralReferenceVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Search results for general references
 */
public class GeneralReferencesResults extends DataTableWithRemove<GeneralReferenceVO> {

    public GeneralReferencesResults(final Long ownerId, boolean editable) {
        setRecordSelectedListener(new NavigateOnRecordSelected<GeneralReferenceVO>() {
            @Override
            protected String resolveHistoryToken(GeneralReferenceVO record) {
                // Builds the REFERENCE_DETAILS history token with the record id under the "id"
                // key.
                return Pages.token(ReferencesPageAnchor.REFERENCE_DETAILS, "id", record.getId());
            }
        });

        // Date
        addColumn(new PropertyColumn<GeneralReferenceVO>(UsersKeys.References.DATE, GeneralReferenceVO.DATE));

        // Name
        addColumn(new WidgetColumn<GeneralReferenceVO>(message(GeneralKeys.Ui.NAME)) {
            @Override
            public Widget resolveWidget(GeneralReferenceVO record, int index, boolean last) {
                // Shows whoever is not the owner. With ownerId 7, from 7 and to 9, the row links
                // user 9. If the author's id is null, the comparison is false, so the author is
                // linked.
                boolean isFrom = record.getFrom().getId() != null && record.getFrom().getId().equals(ownerId);
                UserVO user = isFrom ? record.getTo() : record.getFrom();
                return new ProfileLink(user);
            }
        });

        // Level
        addColumn(new WidgetColumn<GeneralReferenceVO>(message(UsersKeys.References.LEVEL)) {
            @Override
            public Widget resolveWidget(GeneralReferenceVO row, int index, boolean last) {
                // The numeric or enum level is rendered as a star rating widget rather than as
                // text.
                return new StarsRating(row.getLevel());
            }
        });

    }

}
