/*
 * Describes the state of one password held by a user: its type, status, a date and the set of
 * actions that apply to it. The four values sit behind property constants and are read and written
 * only through the inherited get and set, keyed by those constants.
 */
package org.alnovel.model.access.passwords;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.utils.DateTime;

/**
 * Data of a password of a user.
 */
public class PasswordData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * ACTIONS is a SetProperty rather than a BasicProperty, so the actions are held as a Set of
     * PasswordAction and each action can appear at most once.
     */
    public static final SetProperty<PasswordAction, PasswordData> ACTIONS = new SetProperty<PasswordAction, PasswordData>("actions", PasswordAction.class,
            PasswordData.class);
    public static final BasicProperty<DateTime, PasswordData> DATE = new BasicProperty<DateTime, PasswordData>("date", DateTime.class, PasswordData.class);
    public static final BasicProperty<PasswordStatus, PasswordData> STATUS = new BasicProperty<PasswordStatus, PasswordData>("status", PasswordStatus.class,
            PasswordData.class);
    public static final BasicProperty<PasswordTypeVO, PasswordData> TYPE = new BasicProperty<PasswordTypeVO, PasswordData>("type", PasswordTypeVO.class,
            PasswordData.class);

    public Set<PasswordAction> getActions() {
        return get(ACTIONS);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    /**
     * Returns the stored status only; it is not worked out here from DATE or any other field.
     */
    public PasswordStatus getStatus() {
        return get(STATUS);
    }

    public PasswordTypeVO getType() {
        return get(TYPE);
    }

    public void setActions(final Set<PasswordAction> actions) {
        set(ACTIONS, actions);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public void setStatus(final PasswordStatus status) {
        set(STATUS, status);
    }

    public void setType(final PasswordTypeVO type) {
        set(TYPE, type);
    }
}
