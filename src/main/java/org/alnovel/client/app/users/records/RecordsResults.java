/*
 * Builds the results table for a record search. It has a creation date column, a user column when
 * many users' records are listed, one column per list custom field, and an edit icon column when
 * allowed. Row selection and the edit icon both navigate through listeners from the same factory,
 * which picks the view or the details page.
 */
package org.alnovel.client.app.users.records;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.CustomValueColumn;
import org.alnovel.client.ui.widgets.DataColumn;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.records.RecordSearchData;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.SharedRecordFieldsSearchData;
import org.alnovel.model.users.records.UserRecordSearchData;
import org.alnovel.model.users.records.UserRecordVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * Shows a table with record results
 * 
 */
public class RecordsResults extends DataTableWithRemove<RecordVO> {

	public RecordsResults(final RecordSearchData data, final Long userId) {
		final boolean isSharedSearch = data instanceof SharedRecordFieldsSearchData;

		// Initialize the record selected listener
		setRecordSelectedListener(recordSelectedListener(false));

		// Date
		PropertyColumn<RecordVO> dateColumn;
		dateColumn = new PropertyColumn<RecordVO>(UsersKeys.Records.SEARCH_DATE, RecordVO.CREATION_DATE);
		dateColumn.setWidth("20%");
		addColumn(dateColumn);

		if (isSharedSearch || (data instanceof UserRecordSearchData && userId == null)) {
			// User
			final ProfileLinkColumn<UserRecordVO> user = new ProfileLinkColumn<UserRecordVO>(message(UsersKeys.Records.SEARCH_USER), UserRecordVO.USER);

			// The column is typed on UserRecordVO rather than RecordVO, so it is added through the
			// raw DataColumn type.
			addColumn((DataColumn) user);
		}

		// Custom fields

		for (final CustomFieldDetailedVO field : data.getFieldsForList()) {
			addColumn(new CustomValueColumn<RecordVO>(field, RecordVO.CUSTOM_VALUES));
		}

		// Edit action
		final RecordTypeVO type = data.getType();
		// Without a view page, a row click already opens the details page. The edit column, which
		// forces the details page, is therefore added only when the type uses a view page and
		// editing is allowed. The type may be null here.
		if (type != null && type.isUseViewPage() && data.isCanEdit()) {
			final IconColumn<RecordVO> editColumn = new IconColumn<RecordVO>(Icon.EDIT);
			editColumn.addRecordSelectedListener(recordSelectedListener(true));
			addColumn(editColumn);
		}
	}

	private NavigateOnRecordSelected<RecordVO> recordSelectedListener(final boolean forceEdit) {
		return new NavigateOnRecordSelected<RecordVO>() {
			@Override
			protected String resolveHistoryToken(final RecordVO record) {
				// For example, with forceEdit false and a type that uses the view page, the token
				// targets VIEW. With forceEdit true, or with a type that has no view page, it
				// targets DETAILS.
				final RecordsPageAnchor anchor = !forceEdit && record.getType().isUseViewPage() ? RecordsPageAnchor.VIEW : RecordsPageAnchor.DETAILS;
				return Pages.token(anchor, "id", record.getId());
			}
		};
	}
}
