/*
 * Maps each record fields page anchor to a newly created page, through one shared instantiator
 * registered for the record fields submodule and this anchor enum. Every call builds a fresh page
 * object, so no page state is carried between navigations.
 */
package org.alnovel.client.app.users.recordfields;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

public class RecordFieldsPageInstantiator extends BasePageInstantiator<RecordFieldsPageAnchor> {

    private static final RecordFieldsPageInstantiator INSTANCE = new RecordFieldsPageInstantiator();

    public static RecordFieldsPageInstantiator instance() {
        return INSTANCE;
    }

    private RecordFieldsPageInstantiator() {
        super(UsersSubmodule.RECORD_FIELDS, RecordFieldsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final RecordFieldsPageAnchor pageAnchor) {
        // Each current anchor constant has its own case here. An anchor without one would fall to
        // default and get null.
        switch (pageAnchor) {
            case DETAILS:
                return new RecordCustomFieldDetailsPage();
            case POSSIBLE_VALUE_CATEGORY_DETAILS:
                return new RecordCustomFieldPossibleValueCategoryDetailsPage();
            case POSSIBLE_VALUE_DETAILS:
                return new RecordCustomFieldPossibleValueDetailsPage();
            case SHARED_LIST:
                return new SharedRecordCustomFieldsListPage();
            default:
                return null;
        }
    }
}
