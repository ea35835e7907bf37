/*
 * Holds one shared instance that maps each records page anchor to a new page object. The system,
 * user and own-record anchors share either the search page or the tiled page, while details and
 * view both open the details page.
 */
package org.alnovel.client.app.users.records;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

public class RecordsPageInstantiator extends BasePageInstantiator<RecordsPageAnchor> {
	
	private static final RecordsPageInstantiator INSTANCE = new RecordsPageInstantiator();
	
	public static RecordsPageInstantiator instance() {
		return INSTANCE;
	}
	
	private RecordsPageInstantiator() {
		super(UsersSubmodule.RECORDS, RecordsPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(final RecordsPageAnchor pageAnchor) {
		switch (pageAnchor) {
			case SHARED_FIELDS_SEARCH:
				return new SharedRecordFieldsSearchPage();
			case SYSTEM_SEARCH:
			case USER_SEARCH:
			case MY_SEARCH:
				return new RecordsSearchPage();
			case SYSTEM_TILED:
			case USER_TILED:
			case MY_TILED:
				return new RecordsTiledPage();
			case DETAILS:
			case VIEW:
				return new RecordDetailsPage();
			default:
		}
		// An anchor with no case above yields null.
		return null;
	}
}
