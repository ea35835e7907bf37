/*
 * Gathers what is needed to show one transaction: the detailed transaction, whether it can be
 * canceled, the password input for confirming, and which subjects may be added to contacts or have
 * their profile viewed. It implements IBasicTransData and is the base of TicketData, which adds a
 * payment preview. Values are stored through Bean get and set under the descriptor names.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.passwords.PasswordInputDTO;

/**
 * Data for transaction.
 */
public class TransactionData extends Bean implements IBasicTransData {

    private static final long serialVersionUID = 1L;

    /**
     * isCanCancel unboxes the stored Boolean, so the property must not yield null. The descriptor
     * passes false as its extra argument.
     */
    public static final BasicProperty<Boolean, TransactionData> CAN_CANCEL = new BasicProperty<Boolean, TransactionData>("canCancel", Boolean.class, TransactionData.class, false);
    /**
     * TransactionPreviewVO declares a property with this same name, but bound to its own class, so
     * the two descriptors are distinct.
     */
    public static final BasicProperty<PasswordInputDTO, TransactionData> CONFIRMATION_PASSWORD_INPUT = new BasicProperty<PasswordInputDTO, TransactionData>("confirmationPasswordInput", PasswordInputDTO.class, TransactionData.class);
    /**
     * Typed as TransactionDetailedVO, so a subclass such as TicketVO can be stored here.
     * getTransaction returns the declared type, so reaching ticket-specific fields needs a cast.
     */
    public static final BasicProperty<TransactionDetailedVO, TransactionData> TRANSACTION = new BasicProperty<TransactionDetailedVO, TransactionData>("transaction", TransactionDetailedVO.class, TransactionData.class);
    /**
     * Both user properties use TransactionSubjects, one for adding to contacts and one for viewing
     * profiles. They are set independently and either may be unset.
     */
    public static final BasicProperty<TransactionSubjects, TransactionData> USERS_WHICH_CAN_ADD_TO_CONTACTS = new BasicProperty<TransactionSubjects, TransactionData>("usersWhichCanAddToContacts", TransactionSubjects.class, TransactionData.class);
    public static final BasicProperty<TransactionSubjects, TransactionData> USERS_WHICH_CAN_VIEW_PROFILE = new BasicProperty<TransactionSubjects, TransactionData>("usersWhichCanViewProfile", TransactionSubjects.class, TransactionData.class);

    public boolean isCanCancel() {
        return get(CAN_CANCEL);
    }

    public void setCanCancel(final boolean canCancel) {
        set(CAN_CANCEL, canCancel);
    }

    public PasswordInputDTO getConfirmationPasswordInput() {
        return get(CONFIRMATION_PASSWORD_INPUT);
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        set(CONFIRMATION_PASSWORD_INPUT, confirmationPasswordInput);
    }

    public TransactionDetailedVO getTransaction() {
        return get(TRANSACTION);
    }

    public void setTransaction(final TransactionDetailedVO transaction) {
        set(TRANSACTION, transaction);
    }

    public TransactionSubjects getUsersWhichCanAddToContacts() {
        return get(USERS_WHICH_CAN_ADD_TO_CONTACTS);
    }

    public void setUsersWhichCanAddToContacts(final TransactionSubjects usersWhichCanAddToContacts) {
        set(USERS_WHICH_CAN_ADD_TO_CONTACTS, usersWhichCanAddToContacts);
    }

    public TransactionSubjects getUsersWhichCanViewProfile() {
        return get(USERS_WHICH_CAN_VIEW_PROFILE);
    }

    public void setUsersWhichCanViewProfile(final TransactionSubjects usersWhichCanViewProfile) {
        set(USERS_WHICH_CAN_VIEW_PROFILE, usersWhichCanViewProfile);
    }
}
