/*
 * Data for running or viewing a bulk action. It binds EntityData to BulkActionDTO and adds the
 * BulkActionNature saying which kind of action it is.
 */
package org.alnovel.model.users.bulkactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;

/**
 * Data for running or viewing a bulk action.
 */
public class BulkActionData extends EntityData<BulkActionDTO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BulkActionNature, BulkActionData> NATURE = new BasicProperty<BulkActionNature, BulkActionData>("nature",
            BulkActionNature.class, BulkActionData.class);

    public BulkActionNature getNature() {
        return get(NATURE);
    }

    public void setNature(final BulkActionNature nature) {
        set(NATURE, nature);
    }
}
