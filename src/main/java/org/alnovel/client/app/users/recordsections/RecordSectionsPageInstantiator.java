/*
 * Singleton factory that turns record section anchors into pages. DETAILS yields a new
 * RecordSectionDetailsPage, and any other anchor yields null.
 */
package org.alnovel.client.app.users.recordsections;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

public class RecordSectionsPageInstantiator extends BasePageInstantiator<RecordSectionsPageAnchor> {

    /**
     * Created eagerly, and the constructor is private, so instance() is the only way to get it.
     */
    private final static RecordSectionsPageInstantiator INSTANCE = new RecordSectionsPageInstantiator();

    public static RecordSectionsPageInstantiator instance() {
        return INSTANCE;
    }

    private RecordSectionsPageInstantiator() {
        super(UsersSubmodule.RECORD_SECTIONS, RecordSectionsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(RecordSectionsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case DETAILS:
                return new RecordSectionDetailsPage();
            default:
                return null;
        }
    }

}
