/*
 * Holds the form state for creating or editing an operator. EntityData is parameterized with
 * OperatorDTO, and this class adds the profile field actions, an email pending validation, whether
 * an email is required, and the operator's phone list data. Each value is stored through the get
 * and set inherited from EntityData, keyed by the static property constants.
 */
package org.alnovel.model.users.operators;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.products.UserProfileFieldActions;

/**
 * Data for creating or editing an operator.
 */
public class OperatorData extends EntityData<OperatorDTO> {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<UserProfileFieldActions, OperatorData> PROFILE_FIELD_ACTIONS = new ListProperty<UserProfileFieldActions, OperatorData>("profileFieldActions",
            UserProfileFieldActions.class, OperatorData.class);
    /**
     * A String with no default declared. It is read as an object, so an unset value does not fail
     * on unboxing.
     */
    public static final BasicProperty<String, OperatorData> EMAIL_PENDING_VALIDATION = new BasicProperty<String, OperatorData>("emailPendingValidation",
            String.class, OperatorData.class);
    /**
     * This is the only Boolean here and is declared with false as its last argument.
     * isEmailRequired unboxes it to a primitive boolean, so a null would throw
     * NullPointerException.
     */
    public static final BasicProperty<Boolean, OperatorData> EMAIL_REQUIRED = new BasicProperty<Boolean, OperatorData>("emailRequired", Boolean.class, OperatorData.class,
            false);
    /**
     * Holds a PhoneListData from the phones package as one whole value, not as individual phone
     * fields on this class.
     */
    public static final BasicProperty<PhoneListData, OperatorData> PHONE_LIST_DATA = new BasicProperty<PhoneListData, OperatorData>("phoneListData",
            PhoneListData.class, OperatorData.class);

    public String getEmailPendingValidation() {
        return get(EMAIL_PENDING_VALIDATION);
    }

    public boolean isEmailRequired() {
        return get(EMAIL_REQUIRED);
    }

    public PhoneListData getPhoneListData() {
        return get(PHONE_LIST_DATA);
    }

    public List<UserProfileFieldActions> getProfileFieldActions() {
        return get(PROFILE_FIELD_ACTIONS);
    }

    public void setEmailRequired(final boolean emailRequired) {
        set(EMAIL_REQUIRED, emailRequired);
    }

    public void setEmailPendingValidation(final String emailPendingValidation) {
        set(EMAIL_PENDING_VALIDATION, emailPendingValidation);
    }

    public void setPhoneListData(final PhoneListData phoneListData) {
        set(PHONE_LIST_DATA, phoneListData);
    }

    public void setProfileFieldActions(final List<UserProfileFieldActions> profileFieldActions) {
        set(PROFILE_FIELD_ACTIONS, profileFieldActions);
    }
}
