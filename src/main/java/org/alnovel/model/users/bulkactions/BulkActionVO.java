/*
 * Describes one bulk action: its nature, its overall status, its creation date, the user who ran
 * it and a custom operation. Values live in the inherited EntityVO property store. They are read
 * and written through the static BasicProperty descriptors, each of which names a property and its
 * type. The id constructor hands the id to EntityVO, while the empty constructor leaves it unset.
 */
package org.alnovel.model.users.bulkactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for a bulk action.
 */
public class BulkActionVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BulkActionNature, BulkActionVO> NATURE = new BasicProperty<BulkActionNature, BulkActionVO>("nature", BulkActionNature.class,
            BulkActionVO.class);
    /**
     * This is the status of the whole action, a BulkActionStatus. The outcome for each user is a
     * separate BulkActionUserStatus, kept on BulkActionUserVO.
     */
    public static final BasicProperty<BulkActionStatus, BulkActionVO> STATUS = new BasicProperty<BulkActionStatus, BulkActionVO>("status", BulkActionStatus.class,
            BulkActionVO.class);
    public static final BasicProperty<DateTime, BulkActionVO> CREATION_DATE = new BasicProperty<DateTime, BulkActionVO>("creationDate", DateTime.class,
            BulkActionVO.class);
    public static final BasicProperty<BasicUserVO, BulkActionVO> BY = new BasicProperty<BasicUserVO, BulkActionVO>("by", BasicUserVO.class, BulkActionVO.class);
    public static final BasicProperty<CustomOperationVO, BulkActionVO> CUSTOM_OPERATION = new BasicProperty<CustomOperationVO, BulkActionVO>("customOperation",
            CustomOperationVO.class, BulkActionVO.class);

    public BulkActionVO() {
    }

    /**
     * Use this when only the identifier is known. The other properties stay unset until their
     * setters run.
     */
    public BulkActionVO(final Long id) {
        super(id);
    }

    public BasicUserVO getBy() {
        return get(BY);
    }

    public DateTime getCreationDate() {
        return get(CREATION_DATE);
    }

    public CustomOperationVO getCustomOperation() {
        return get(CUSTOM_OPERATION);
    }

    public BulkActionNature getNature() {
        return get(NATURE);
    }

    public BulkActionStatus getStatus() {
        return get(STATUS);
    }

    public void setBy(final BasicUserVO by) {
        set(BY, by);
    }

    public void setCreationDate(final DateTime creationDate) {
        set(CREATION_DATE, creationDate);
    }

    public void setCustomOperation(final CustomOperationVO customOperation) {
        set(CUSTOM_OPERATION, customOperation);
    }

    public void setNature(final BulkActionNature nature) {
        set(NATURE, nature);
    }

    public void setStatus(final BulkActionStatus status) {
        set(STATUS, status);
    }
}
