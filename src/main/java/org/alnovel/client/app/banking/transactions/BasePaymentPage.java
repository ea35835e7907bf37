/*
 * Builds a payment page and routes each submitted payment through a preview to a confirmation
 * page. initialize checks that accounts and payment types exist and prepares the list of ways to
 * identify the other party, adding pseudo entries for contacts and autocomplete and moving the
 * default to the front. It then creates the subclass's form and wires its submit to the subclass
 * preview call. A successful preview hands from, to and the preview to ConfirmPaymentPage through
 * its static fields, then pushes the confirmation anchor. When the page is activated again after
 * ConfirmPaymentPage.confirmed was set, it resets so that a fresh form is built.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.List;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputs;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputsWithIdMethods;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.transactions.BasePaymentPreviewVO;
import org.alnovel.model.banking.transactions.PerformExternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.rpc.banking.PaymentRpcService;
import org.alnovel.rpc.banking.RecurringPaymentRpcService;
import org.alnovel.rpc.banking.ScheduledPaymentRpcService;
import org.alnovel.rpc.banking.TransactionRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ExceptionTranslationHelper;
import org.alnovel.utils.Submodule;
import org.alnovel.utils.TranslationMessageSpecification;

/**
 * Contains the logic for making a payment
 */
public abstract class BasePaymentPage<F extends BasePaymentForm<?>> extends Page {

    /**
     * Internal name and id of the pseudo principal type that lets the other party be picked from
     * contacts; initialize inserts it only when the data allows contacts.
     */
    static final String CONTACTS = "contacts";
    static final Long CONTACTS_ID = -1L;

    /**
     * Internal name and id of the pseudo principal type for picking a user by autocomplete,
     * inserted only when the data allows autocomplete.
     */
    static final String AUTOCOMPLETE = "autocomplete";
    static final Long AUTOCOMPLETE_ID = -2L;

    protected TransactionRpcService transactionService = TransactionRpcService.get();
    protected PaymentRpcService paymentService = PaymentRpcService.get();
    protected RecurringPaymentRpcService recurringPaymentService = RecurringPaymentRpcService.get();
    protected ScheduledPaymentRpcService scheduledPaymentService = ScheduledPaymentRpcService.get();
    protected F form;
    /**
     * Time in milliseconds of the previous okToLocate call; it starts at 0, so the first call
     * always sees a large difference and returns true.
     */
    private long lastLocate;

    @Override
    public void onActivate() {
        // The flag is static and shared with ConfirmPaymentPage, so it is cleared before the reset
        // to stop every later activation from resetting the page again.
        if (ConfirmPaymentPage.confirmed) {
            ConfirmPaymentPage.confirmed = false;
            // As the payment was confirmed, prepare the page for a new payment
            reset();
        }

    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS, BankingSubmodule.RATES, GeneralSubmodule.UI);
    }

    /**
     * Always reset and recreate the form
     */
    @Override
    public void reset() {
        Notification.hide();
        // With form null, resolveCurrentForm returns null until initialize creates a new form.
        form = null;
        ConfirmPaymentPage.clearState();
        super.reset();
    }

    @Override
    public final IsForm resolveCurrentForm() {
        return form;
    }

    /**
     * Create and return the form to make the payment
     */
    protected abstract F createForm();

    /**
     * Return the data with the principal types used to identify the other party
     */
    protected abstract HasPrincipalTypeInputs getData();

    /**
     * Rethrowing the caught throwable lets the catch clauses pick by runtime type: a
     * TransferException becomes a translated notification built from its key and arguments, and
     * anything else goes to the general ErrorHandler unchanged.
     */
    protected void handlePaymentException(Throwable caught) {
        try {
            throw caught;
        } catch (TransferException te) {
            final TranslationMessageSpecification translation = ExceptionTranslationHelper.getForTransferException(te);
            Notification.error(Translation.message(translation.getKey(), translation.getArguments()));
        } catch (Throwable e) {
            ErrorHandler.handle(caught);
        }
    }

    /**
     * Returns whether there are any accounts that can be used to make the payment
     */
    protected abstract boolean hasAccounts();

    /**
     * The two checks only show notifications and do not return, so the form is still built when
     * there are no accounts or no payment types.
     */
    protected final void initialize() {
        ConfirmPaymentPage.clearState();
        if (!hasAccounts()) {
            Notification.errorFull(message(BankingKeys.Transfers.ERROR_NO_ACCOUNTS));
        }
        if (isNoPaymentTypes()) {
            Notification.error(message(BankingKeys.Transactions.PAYMENT_NO_PAYMENT_TYPES));
        }

        final HasPrincipalTypeInputs data = getData();
        // Only data that also implements the id-methods interface can offer contacts or
        // autocomplete; otherwise the default identification method is PRINCIPAL_TYPE.
        final HasPrincipalTypeInputsWithIdMethods dataWithIdMethods = (data instanceof HasPrincipalTypeInputsWithIdMethods) ? (HasPrincipalTypeInputsWithIdMethods) data : null;
        final List<PrincipalTypeInputVO> principalTypes = data.getPrincipalTypes();
        final IdentificationMethod defaultIdentificationMethod = dataWithIdMethods == null ? IdentificationMethod.PRINCIPAL_TYPE : dataWithIdMethods.getDefaultIdMethod();

        PrincipalTypeInputVO defaultPrincipalType = data.getDefaultPrincipalType();

        // Add the option to identify the user by autocomplete
        if (dataWithIdMethods != null && dataWithIdMethods.isAllowAutocomplete()) {
            final PrincipalTypeInputVO autocomplete = new PrincipalTypeInputVO();
            autocomplete.setId(AUTOCOMPLETE_ID);
            autocomplete.setInternalName(AUTOCOMPLETE);
            autocomplete.setName(message(BankingKeys.Transactions.USER));
            // The list returned by getPrincipalTypes is changed in place, so it must be mutable;
            // contacts is inserted at index 0 after this, so with both allowed the order is
            // contacts, autocomplete, then the real types.
            principalTypes.add(0, autocomplete);
            if (defaultIdentificationMethod == IdentificationMethod.AUTOCOMPLETE) {
                defaultPrincipalType = autocomplete;
            }
        }

        // Add the option to select the user from the contacts
        if (dataWithIdMethods != null && dataWithIdMethods.isAllowContacts()) {
            final PrincipalTypeInputVO contacts = new PrincipalTypeInputVO();
            contacts.setId(CONTACTS_ID);
            contacts.setInternalName(CONTACTS);
            contacts.setName(message(BankingKeys.Transactions.CONTACT));
            principalTypes.add(0, contacts);
            if (defaultIdentificationMethod == IdentificationMethod.CONTACTS) {
                defaultPrincipalType = contacts;
            }
        }

        // With no default, the first list entry is used, which may be a pseudo entry: for example,
        // with both options allowed, contacts becomes the default and is stored back on the data.
        if (defaultPrincipalType == null) {
            // Use the first principal type as default
            defaultPrincipalType = CollectionHelper.first(principalTypes);
            data.setDefaultPrincipalType(defaultPrincipalType);
        }

        // Move the default principal type to the first position
        if (defaultPrincipalType != null && !CollectionHelper.isEmpty(principalTypes)) {
            // Remove and re-insert at index 0 put the default first; the default must be an
            // element of the list, as indexOf finds it by equals.
            principalTypes.remove(principalTypes.indexOf(defaultPrincipalType));
            principalTypes.add(0, defaultPrincipalType);
        }

        data.setPrincipalTypes(principalTypes);

        // If a subclass returns null, the page gets no form and no submit handler.
        form = createForm();
        if (form == null) {
            return;
        }
        form.setSubmitHandler(transaction -> {
            // Old validation messages are cleared before each preview, so only results of the
            // current attempt remain shown.
            form.clearValidationResult();
            final RpcCallback<BasePaymentPreviewVO> callback = new RpcCallback<BasePaymentPreviewVO>() {
                @Override
                public void onFailure(Throwable caught) {
                    handlePaymentException(caught);
                }

                @Override
                public void onSuccess(BasePaymentPreviewVO result) {
                    goToConfirmation(transaction, result);
                }
            };
            preview(transaction, callback);
        });
        add(form);
        form.updateFocus();
    }

    @Override
    protected void initializeHeading() {
        // The page must be reached through a TransactionsPageAnchor, which supplies the heading
        // key; any other anchor type fails this cast.
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    protected abstract boolean isNoPaymentTypes();

    /**
     * Whether a location can be done now
     */
    protected boolean okToLocate() {
        // lastLocate is updated even when the answer is false, so calls every 500 ms keep
        // returning false; for example, calls at 5000 and 5600 give a difference of 600, and only
        // a gap over 1000 ms allows a new locate.
        final long now = System.currentTimeMillis();
        final long diff = now - lastLocate;
        lastLocate = now;
        // At least 1 second after the last locate
        if (diff > 1000) {
            return true;
        }
        return false;
    }

    /**
     * Calls a service method to describe the preview of this payment
     */
    protected abstract void preview(PerformTransactionDTO transaction, RpcCallback<BasePaymentPreviewVO> callback);

    /**
     * Resolves the confirmation link
     */
    protected abstract PageAnchor<?> resolveConfirmationPageAnchor();

    /**
     * An internal transaction yields its recipient, an external one the shared
     * ExternalAccountOwner instance, and any other DTO type null.
     */
    private AccountOwner getTo(final PerformTransactionDTO transaction) {
        if (transaction instanceof PerformInternalTransactionDTO) {
            return ((PerformInternalTransactionDTO) transaction).getTo();
        } else if (transaction instanceof PerformExternalTransactionDTO) {
            return ExternalAccountOwner.instance();
        }
        return null;
    }

    /**
     * Redirects to the confirmation payment page
     */
    private void goToConfirmation(final PerformTransactionDTO transaction, BasePaymentPreviewVO result) {
        // These static fields are how the confirmation page receives the payment, since only the
        // current page token is passed as the "payment" navigation parameter.
        ConfirmPaymentPage.from = transaction.getFrom();
        ConfirmPaymentPage.to = getTo(transaction);
        ConfirmPaymentPage.preview = result;
        final String token = Pages.token(getPageAnchor(), getParameters());
        Navigation.push(resolveConfirmationPageAnchor(), "payment", token);
    }
}
