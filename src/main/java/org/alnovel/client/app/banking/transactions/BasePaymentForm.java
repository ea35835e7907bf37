/*
 * Builds and rebuilds an abstract payment form whose subclasses supply the accounts, the from/to
 * owners, message keys and the DTO type. The constructor creates the subject, amount, type and
 * description fields without adding them. renderFields clears the panel and adds everything in a
 * fixed order, with subclass hooks for the accounts and for extra fields under the type. Payment
 * type data, set through setPaymentTypeData, drives the custom fields, the fixed amount, the
 * description requirement and whether submit is enabled. On submit, getTransactionDTO copies the
 * field values into the DTO from newPerformDTO and passes it to the submit handler.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.event.dom.client.ClickHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelItemValueField;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.PrincipalField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputs;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.AbstractPaymentTypeData;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;

/**
 * A reusable form for performing a payment.
 * <p>
 * This form:
 * <ul>
 * <li>Allows selection of payment subject (in external payments)</li>
 * <li>Allows eventual custom fields</li>
 * </ul>
 */
public abstract class BasePaymentForm<D extends AbstractPaymentTypeData> extends FieldsPanel {

    /**
     * True only while renderFields runs, so that getPrincipalField, called from addPaymentSubject
     * during rendering, does not start a nested renderFields.
     */
    private boolean rendering;

    private UserRpcService userService = UserRpcService.get();

    // *** Data required for rendering
    // Raw data

    private HasPrincipalTypeInputs hasPrincipalTypes;

    // Types, fields and accounts
    protected D paymentTypeData;

    /**
     * Read into the DTO only when the payment type has no fixed amount; otherwise renderFields
     * shows it read-only.
     */
    protected CurrencyAmountField amount;

    // If a remote operator is operating

    private UserVO asUser;
    /**
     * Non-null only when asUser was given; renderFields then adds it as the first field.
     */
    protected ProfileLinkField asUserLink;

    // *** External transaction related metadata - external transactions
    // Current fixed payment subject
    protected AccountOwner fixedSubject;
    // Link to the fixed subject, when it is a user
    private ProfileLinkField subjectLink;
    // Whether the selected subject is locked
    private boolean subjectLocked;
    // Payment subject field
    protected Field<PrincipalTypeInputVO> subject;
    // Used for adding text item
    protected LabelItemValueField<UserVO> subjectItemValue;
    // Multiple possible subject fields, depending on the possible input
    protected Map<PrincipalTypeInputVO, Field<? extends UserVO>> subjectUserFieldMap;

    /**
     * Options must be set before rendering: the field is hidden with one option or none, and
     * hasMultiplePaymentTypes counts them.
     */
    protected SingleSelectionField<TransferTypeVO> paymentType;
    /**
     * Rebuilt by setPaymentTypeData and updatePaymentTypeData, and shown only while
     * paymentTypeData is non-null.
     */
    protected List<CustomValueField> customValueFields = new ArrayList<CustomValueField>();
    protected TextAreaField description;

    // Buttons / actions
    protected ClickHandler calculateInstallmentsHandler;
    /**
     * Replaced on every renderFields call, so it is null before the first render and callers must
     * re-read it afterwards.
     */
    protected ActionButton submitButton;

    /**
     * Until this is set, changing the payment type does nothing, including the
     * description-requirement update.
     */
    protected Consumer<TransferTypeVO> typeChangeHandler;
    protected boolean limitedAwaitingAuthorization;
    /**
     * Kept so that each new submit button built by renderFields gets the same handler again.
     */
    protected Consumer<PerformTransactionDTO> submitHandler;
    /**
     * Recomputed by every renderFields as "payment type data present", so disablePayment lasts
     * only until the next render.
     */
    protected boolean paymentEnabled;

    /**
     * Only builds the fields; nothing is added to the panel until renderFields runs.
     */
    @SuppressWarnings("unchecked")
    public BasePaymentForm(final UserVO asUser, AccountOwner fixedSubject, HasPrincipalTypeInputs hasPrincipalTypes) {
        this.hasPrincipalTypes = hasPrincipalTypes;
        this.fixedSubject = fixedSubject;
        this.asUser = asUser;
        setMonitorFocus(true);

        if (asUser != null) {
            asUserLink = new ProfileLinkField(message(asUserKey()), asUser);
        }

        // Computed even when no subject label or selector is created.
        String subjectLabel = message(subjectKey());
        // The subject may be fixed
        if (fixedSubject instanceof UserVO) {
            subjectLink = new ProfileLinkField(subjectLabel, (UserVO) fixedSubject);
        }

        // Check if a payment subject should be shown
        if (fixedSubject == null && CollectionHelper.isNotEmpty(hasPrincipalTypes.getPrincipalTypes())) {
            // The type selector and per-type inputs exist only when there is no fixed subject and
            // at least one principal type; otherwise subject and subjectUserFieldMap stay null.
            final List<PrincipalTypeInputVO> principalTypes = hasPrincipalTypes.getPrincipalTypes();
            PrincipalTypeInputVO defaultPrincipalType = hasPrincipalTypes.getDefaultPrincipalType();
            // Uses the default principal type if one is set, else the first listed type.
            PrincipalTypeInputVO initialPrincipalType = ObjectHelper.defaultValue(defaultPrincipalType, CollectionHelper.first(principalTypes));

            subjectUserFieldMap = new HashMap<PrincipalTypeInputVO, Field<? extends UserVO>>();

            for (PrincipalTypeInputVO principalType : principalTypes) {

                // Each type gets its own input field up front; a contacts field starts its user
                // search here, during construction.
                final Field<? extends UserVO> principalField = createField(principalType);

                // A reference comparison, so the field gets initial focus only when the default is
                // the same object found in the list.
                if (initialPrincipalType == principalType) {
                    setLastFocusedField(principalField);
                }

                subjectUserFieldMap.put(principalType, principalField);
            }

            // More than three types use a dropdown, for example four types, while one to three
            // types use radio buttons.
            if (CollectionHelper.size(principalTypes) > 3) {
                SingleSelectionField<PrincipalTypeInputVO> toSelection = new SingleSelectionField<PrincipalTypeInputVO>();
                toSelection.setOptions(principalTypes);
                subject = toSelection;
            } else {
                RadioButtonGroupField<PrincipalTypeInputVO> toRadio = new RadioButtonGroupField<PrincipalTypeInputVO>();
                toRadio.setOptions(principalTypes);
                subject = toRadio;
            }

            subject.setLabel(subjectLabel);
            subject.setValue(initialPrincipalType);
            // Switching the principal type clears every subject input and drops any locked label.
            subject.addChangeHandler(event -> {
                unlockSubject();
            });
        }

        amount = new CurrencyAmountField(message(BankingKeys.Transactions.AMOUNT));
        // Named after the DTO's amount property.
        amount.setName(PerformTransactionDTO.AMOUNT.getName());
        amount.setRequired(true);

        paymentType = new SingleSelectionField<TransferTypeVO>(message(BankingKeys.Transactions.TYPE));
        paymentType.setRequired(true);
        paymentType.addChangeHandler(event -> {
            if (typeChangeHandler != null) {
                typeChangeHandler.accept(paymentType.getValue());
                // Uses whatever paymentTypeData holds after the handler returns; renderFields
                // applies the same rule again after new data arrives.
                if (paymentTypeData != null && paymentTypeData.isRequiresDescription()) {
                    description.setRequired(true);
                } else {
                    description.setRequired(false);
                }
            }
        });

        description = new TextAreaField(message(GeneralKeys.Ui.DESCRIPTION));
        description.setName(PerformTransactionDTO.DESCRIPTION.getName());
    }

    /**
     * Disables payment
     */
    public void disablePayment() {
        // The button is only switched off if it already exists.
        this.paymentEnabled = false;
        updateSubmit();
    }

    public abstract InternalAccountOwner getFrom();

    public PrincipalTypeInputVO getPrincipalType() {
        // Null when the constructor created no type selector, such as with a fixed subject.
        return subject == null ? null : subject.getValue();
    }

    public AccountOwner getSubject() {
        // Precedence is the fixed subject, then the locked label value, then the input field for
        // the selected principal type.
        if (fixedSubject != null) {
            return fixedSubject;
        } else {
            if (subjectItemValue != null) {
                return subjectItemValue.getValue();
            }
            PrincipalTypeInputVO principalType = getPrincipalType();
            Field<? extends UserVO> field = principalType == null ? null : subjectUserFieldMap.get(principalType);
            return field == null ? null : field.getValue();
        }
    }

    public final ActionButton getSubmitButton() {
        return submitButton;
    }

    public abstract AccountOwner getTo();

    public PerformTransactionDTO getTransactionDTO() {
        // The concrete DTO comes from the subclass; only internal DTOs receive a "to" owner.
        PerformTransactionDTO transaction = newPerformDTO();
        // Set from
        transaction.setFrom(getFrom());
        // Set to
        if (transaction instanceof PerformInternalTransactionDTO) {
            PerformInternalTransactionDTO internalTransaction = (PerformInternalTransactionDTO) transaction;
            internalTransaction.setTo((InternalAccountOwner) getTo());
        }
        // Set amount
        if (paymentTypeData == null || paymentTypeData.getFixedAmount() == null) {
            // With a fixed amount the amount is left unset on the DTO.
            transaction.setAmount(amount.getAmountField().getValue());
        }
        // Set type
        transaction.setType(paymentType.getValue());
        // Set description
        transaction.setDescription(description.getValue());
        // Set custom fields
        List<CustomFieldValueDTO> customValues = new ArrayList<CustomFieldValueDTO>(customValueFields.size());
        for (CustomValueField customValueField : customValueFields) {
            customValues.add(customValueField.getValue());
        }
        transaction.setCustomValues(customValues);

        return transaction;
    }

    public final boolean hasMultiplePaymentTypes() {
        // True only with two or more options.
        if (paymentType.getOptions().size() > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Marks the subject as read-only for the next render and moves focus to the amount. It does
     * not re-render itself.
     */
    public void lockSubject() {

        // The subject field may be is not shown
        if (subject == null) {
            return;
        }
        subjectLocked = true;
        setLastFocusedField(amount);

        PrincipalTypeInputVO principalType = subject.getValue();

        if (principalType == null) {
            return;
        }

        // User selection fields stay in place; any other kind is replaced by a text label holding
        // its current value.
        final Field<? extends UserVO> field = subjectUserFieldMap.get(principalType);

        // Show the subject as text
        if (!(field instanceof UserSelectionField)) {
            subjectItemValue = new LabelItemValueField<UserVO>(principalType.getName());
            subjectItemValue.setLabelResolver(new LabelResolver<UserVO>() {
                @Override
                public String resolveLabelFor(UserVO user) {
                    // Locators are shown by their principal text, other users by toString, and
                    // null as empty text.
                    if (user instanceof UserLocatorVO) {
                        return ((UserLocatorVO) user).getPrincipal();
                    } else {
                        return user != null ? user.toString() : "";
                    }
                }
            });
            // Any change on the label unlocks the subject and clears the inputs.
            subjectItemValue.addChangeHandler(event -> {
                unlockSubject();
            });
            subjectItemValue.setValue(field.getValue());
        }
    }

    public void setPaymentTypeData(D data) {
        // Null data clears the custom fields, and the re-render then disables submit.
        paymentTypeData = data;

        final Collection<CustomFieldDetailedVO> customFields = paymentTypeData == null ? null : paymentTypeData.getCustomFields();

        customValueFields.clear();

        if (CollectionHelper.isNotEmpty(customFields)) {
            for (CustomFieldDetailedVO field : customFields) {
                CustomValueField valueField = new CustomValueField(field);
                customValueFields.add(valueField);
            }
        }
        renderFields();
    }

    public final void setSubmitHandler(final Consumer<PerformTransactionDTO> submitHandler) {
        this.submitHandler = submitHandler;
        // The listener reads submitHandler at click time and builds the DTO from the current field
        // values. submitButton must exist, so renderFields has to have run first.
        submitButton.addClickHandler(event -> {
            this.submitHandler.accept(getTransactionDTO());
        });
    }

    public final void setTypeChangeHandler(Consumer<TransferTypeVO> actionHandler) {
        typeChangeHandler = actionHandler;
        // Fires a change event right away so the new handler runs for the type already selected.
        paymentType.fireChangeEvent();
    }

    public void unlockSubject() {
        // Clears every per-type input, not only the one that is shown.
        if (subjectUserFieldMap != null) {
            for (Field<?> currentField : subjectUserFieldMap.values()) {
                currentField.clear();
            }
        }
        subjectLocked = false;
        subjectItemValue = null;
        focusPrincipalOrAmount();
        // Notify derivations that the subject was cleared (null value)
        onSubjectChange(null);
    }

    /**
     * Updates the current focus
     */
    public final void updateFocus() {
        Field<?> lastFocusedField = getLastFocusedField();
        // With nothing focused before, the panel's first field receives focus.
        if (lastFocusedField == null) {
            focusFirstField();
        } else {
            lastFocusedField.setFocus(true);
        }
    }

    public void updateSubmit() {
        // Safe to call before the first render, when there is no button yet.
        if (submitButton != null) {
            submitButton.setEnabled(paymentEnabled);
        }
    }

    /**
     * Adds the accounts to the form
     */
    protected abstract void addAccounts();

    /**
     * Add payment subject field
     */
    protected void addPaymentSubject() {
        // The fixed-user link, the type selector, and then either the locked label or the selected
        // type's input.
        if (subjectLink != null) {
            add(subjectLink);
        }
        if (subject != null) {
            add(subject);
            // The selector is hidden when there is only one principal type, and read-only while
            // the subject is locked.
            setVisible(subject, CollectionHelper.size(hasPrincipalTypes.getPrincipalTypes()) > 1);
            setReadOnly(subject, subjectLocked);
        }
        if (subjectItemValue != null) {
            add(subjectItemValue);
        } else {
            Field<?> principalField = getPrincipalField();
            if (principalField != null) {
                add(principalField);
            }
        }
    }

    protected abstract MessageKey asUserKey();

    protected Field<? extends UserVO> createField(PrincipalTypeInputVO principalType) {
        Field<? extends UserVO> field;
        // A type counts as contacts or autocomplete only when both its id and its internal name
        // match the page constants; anything else becomes a principal input for that single type.
        if (principalType.getId().equals(BasePaymentPage.CONTACTS_ID) && BasePaymentPage.CONTACTS.equals(principalType.getInternalName())) {
            final SingleSelectionField<UserWithFieldsVO> contact = new SingleSelectionField<UserWithFieldsVO>(principalType.getName());
            contact.setAllowEmpty(true);
            contact.setEmptyLabel(message(GeneralKeys.Ui.LOADING));
            // A single null option shows the loading label until the search returns.
            contact.setOptions(Collections.<UserWithFieldsVO> singleton(null));
            // Get the contacts
            UserQuery query = new UserQuery();
            query.setIgnoreProfileFieldsInList(true);
            query.setUnlimited();
            query.setOnlyContacts(true);
            if (asUser != null) {
                // Exclude the selected user
                query.setUsersToExclude(CollectionHelper.asSet(asUser));
            }
            // Asynchronous: the callback swaps in the results and shows either a no-options label
            // or a please-select label.
            userService.search(query, page -> {
                List<UserWithFieldsVO> contacts = page.getPageItems();
                if (CollectionHelper.isEmpty(contacts)) {
                    contact.setEmptyLabel(message(GeneralKeys.Ui.MULTI_SELECTION_FIELD_EMPTY_LABEL_NO_OPTIONS));
                } else {
                    contact.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
                }
                contact.setOptions(contacts);
            });
            field = contact;
        } else if (principalType.getId().equals(BasePaymentPage.AUTOCOMPLETE_ID) && BasePaymentPage.AUTOCOMPLETE.equals(principalType.getInternalName())) {
            // Autocomplete
            final UserSelectionField user = new UserSelectionField(principalType.getName());
            user.getQuery().setLocateFirst(false);
            if (asUser != null) {
                // Exclude the selected user
                user.addUserToExclude(asUser);
            }
            field = user;
        } else {
            // Defined principal type
            final PrincipalField principalField = new PrincipalField(Collections.singletonList(principalType), principalType, principalType.getName(), false);
            // Outside the external payment form, the field's change action fires its own change
            // event, so the handler below runs.
            if (!(this instanceof PerformExternalPaymentForm)) {
                principalField.setChangeActionHandler(param -> principalField.fireChangeEvent());
            }
            field = principalField;
        }
        // Every subject input is required and large, whatever its kind.
        field.setRequired(true);
        field.setSize(FieldSize.LARGE);
        field.addChangeHandler(event -> {
            // A cleared user unlocks the subject, otherwise derivations are notified
            UserVO user = field.getValue();
            // Clearing the user unlocks the subject, and unlocking calls onSubjectChange(null); a
            // chosen user is passed to onSubjectChange directly.
            if (user == null) {
                unlockSubject();
            } else {
                onSubjectChange(user);
            }
        });
        return field;
    }

    protected void focusPrincipalOrAmount() {
        Field<?> field = getPrincipalField();
        // Falls back to the amount when there is no principal field or it cannot take focus.
        if (field != null && field.canReceiveFocus()) {
            setLastFocusedField(field);
        } else {
            setLastFocusedField(amount);
        }
    }

    protected Field<?> getPrincipalField() {
        // Returns null when there is no selector or nothing is selected.
        PrincipalTypeInputVO principalType = subject == null ? null : subject.getValue();
        if (principalType == null) {
            return null;
        }
        Field<? extends UserVO> field = subjectUserFieldMap.get(principalType);

        // Note that, when we are calling this method during rendering,
        // then we're interested of getting the field even if it's not
        // being shown yet.
        if (field != null && !rendering && !isVisible(field)) {
            // Outside rendering, re-render so the field is added to the form
            renderFields();
        }

        return field;
    }

    protected abstract boolean isFromUnlimitedAccount();

    /**
     * Marks the accounts field as read-only when there is a single account
     */
    protected <T extends AccountWithCurrencyVO> void markAccountsAsReadOnlyIfNeeded(RadioButtonGroupField<T> accounts) {
        // With exactly one account, the field is read-only and shows that account; otherwise the
        // view value is reset to null.
        boolean isAccountsReadOnly = accounts.getOptionsCount() == 1;
        T valueForViewWidget = isAccountsReadOnly ? CollectionHelper.first(accounts.getOptions()) : null;
        accounts.setValueForViewWidget(valueForViewWidget);
        setReadOnly(accounts, isAccountsReadOnly);
    }

    protected abstract PerformTransactionDTO newPerformDTO();

    /**
     * Called when the user is selected
     */
    protected abstract void onSubjectChange(UserVO user);

    /**
     * Render the form's fields
     */
    protected void renderFields() {
        rendering = true;
        // Starts from an empty panel each time, so every field must be added again below.
        clear();

        // Payment is enabled exactly when payment type data is present, overriding any earlier
        // disablePayment.
        paymentEnabled = paymentTypeData != null;
        boolean hasCustomFields = paymentEnabled && CollectionHelper.isNotEmpty(customValueFields);

        // If there are custom fields, determine if we should show the details column
        if (hasCustomFields) {
            // Shows the details column only if some custom field has information to display.
            setShowDetailsColumn(CustomFieldHelper.hasAnyFieldWithInformation(paymentTypeData.getCustomFields()));
        }

        // Reset the actions
        ActionPanel actionPanel = getActionPanel();
        if (actionPanel != null) {
            actionPanel.clear();
        }
        // Cleared so that a new button is built below, unless addAccounts or
        // renderFieldsUnderPaymentType assign one first.
        submitButton = null;

        // Add the header fields
        if (asUserLink != null) {
            add(asUserLink);
        }
        addAccounts();
        addPaymentSubject();
        add(paymentType);
        // The payment type selector is visible only when there are at least two options.
        setVisible(paymentType, CollectionHelper.size(paymentType.getOptions()) > 1);
        add(amount);
        // Add the extra fields, even if there's no payment type data yet!
        renderFieldsUnderPaymentType();
        // If given, set the fixed amount
        boolean useFixedAmount = paymentTypeData != null && paymentTypeData.getFixedAmount() != null;
        // A fixed amount is shown in the type's currency, and the amount field becomes read-only.
        if (useFixedAmount) {
            CurrencyAmountDTO fixedAmount = ModelHelper.currencyAmount(paymentTypeData.getCurrency(), paymentTypeData.getFixedAmount());
            amount.setValueForViewWidget(fixedAmount);
            // Check if the amount was previously set
            CurrencyAmountDTO currentValue = amount.getValue();
            // A previous entry that differs from the fixed amount is cleared and the user is
            // warned; for example, fixed 10 with 15 entered clears the 15.
            if (currentValue != null && !BigDecimalHelper.areEquals(currentValue.getAmount(), paymentTypeData.getFixedAmount())) {
                // Amount different from fixed
                amount.setValue(null);
                Notification.warning(message(BankingKeys.Transactions.PAYMENT_AMOUNT_DIFFERENT_FROM_FIXED, fixedAmount));
            }
        } else {
            amount.setValueForViewWidget(null);
        }
        // Editable again as soon as the data has no fixed amount.
        setReadOnly(amount, useFixedAmount);

        // Add custom fields
        if (hasCustomFields) {
            for (CustomValueField valueField : customValueFields) {
                add(valueField);
            }
        }

        // Add the description
        add(description);
        // Applies the description requirement for the current data, or makes it optional when
        // there is none.
        if (paymentTypeData != null && paymentTypeData.isRequiresDescription()) {
            description.setRequired(true);
        } else {
            description.setRequired(false);
        }

        // Finalize the submit button rendering
        if (submitButton == null) {
            submitButton = new ActionButton(message(GeneralKeys.Ui.SUBMIT));
            if (submitHandler != null) {
                // Attaches the stored handler to the newly built button.
                setSubmitHandler(submitHandler);
            }
        }

        // Added after the panel clear and the action panel reset above, so only one submit action
        // is shown.
        addAction(submitButton, ActionPanel.Position.RIGHT);

        submitButton.setEnabled(paymentEnabled);

        // Restores focus to the last focused field, or to the first field.
        updateFocus();

        rendering = false;
    }

    /**
     * Method to be optionally overriden by derivations to add fields under the payment type field
     */
    protected void renderFieldsUnderPaymentType() {
    }

    protected abstract MessageKey subjectKey();

    /**
     * Update the amount field currency when the current account is selected
     */
    protected void updateCurrencyAmount(CurrencyVO currency) {
        if (currency != null) {
            // Restricts the amount to that one currency and selects it; a null currency leaves the
            // field unchanged.
            amount.setCurrencies(Collections.singleton(currency));
            amount.setCurrency(currency);
        }
    }

    /**
     * Like setPaymentTypeData, but paymentTypeData is left as is, so with null data these fields
     * are built but not shown.
     */
    protected void updatePaymentTypeData(final Collection<CustomFieldDetailedVO> customFields) {
        customValueFields.clear();
        if (CollectionHelper.isNotEmpty(customFields)) {
            for (CustomFieldDetailedVO field : customFields) {
                CustomValueField valueField = new CustomValueField(field);
                customValueFields.add(valueField);
            }
        }
        renderFields();
    }

    /**
     * Labels accounts by type name, adding balance details when a status is known.
     */
    public static class AccountWithStatusLabelResolver implements LabelResolver<AccountWithStatusVO> {

        @Override
        public String resolveLabelFor(AccountWithStatusVO account) {
            AccountStatusVO status = account.getStatus();
            AccountTypeVO type = account.getType();
            if (status == null) {
                // Without a status, only the account type name is shown.
                return type.getName();
            } else {
                CurrencyAmountDTO balance = new CurrencyAmountDTO();
                balance.setAmount(status.getBalance());
                balance.setCurrency(account.getCurrency());
                CurrencyAmountDTO availableBalance = new CurrencyAmountDTO();
                availableBalance.setAmount(status.getAvailableBalance());
                availableBalance.setCurrency(account.getCurrency());
                MessageKey key;
                // The available variant is used only when an available balance exists and differs
                // from the balance, for example balance 100 with 80 available.
                if (status.getAvailableBalance() != null && !status.getBalance().equals(status.getAvailableBalance())) {
                    key = BankingKeys.Transactions.PAYMENT_FROM_ACCOUNT_DETAILS_AVAILABLE;
                } else {
                    key = BankingKeys.Transactions.PAYMENT_FROM_ACCOUNT_DETAILS;
                }
                // Both amounts are passed in either case; the message key decides which ones
                // appear.
                return Translation.message(key, type, balance, availableBalance);
            }
        }

    }
}
