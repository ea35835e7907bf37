/*
 * Builds a direct payment form from an internal owner's account to an internal recipient, with an
 * optional list of allowed recipients and a maturity-policy limit. The constructor creates the
 * from-account radio group and a read-only maximum-amount field whose link opens a maturity table
 * popup, then calls reloadPaymentData. setPaymentToOwnerData replaces the recipient, payment types
 * and type data in the shared paymentData and reloads. The reload fires the account change event,
 * whose handler sets currency, D and A rates, and the payment types for that account. Recipient
 * changes from the allowed-users selector or the subject field update paymentData and are passed
 * to toChangeHandler.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.dom.client.Document;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.MultiWidgetField;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.MaturityTableQuery;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.PerformPaymentToOwnerData;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

/**
 * Form for payments
 * 
 */
public class PerformPaymentForm extends DirectPaymentForm {

    // The data
    private PerformPaymentData paymentData;

    // Widgets
    private RadioButtonGroupField<AccountWithStatusVO> fromAccount;
    /**
     * Shows the maximum amount allowed by the maturity policy next to a link to the maturity
     * table; it is added to the form only in checkMaturityPolicy.
     */
    private MultiWidgetField<CurrencyAmountDTO> maxDRatedAmount;
    /**
     * Called without a null check in both recipient handlers, so setToChangeHandler must run
     * before the user can change the recipient.
     */
    private Consumer<AccountOwner> toChangeHandler;
    /**
     * Created only when no fixed subject exists and the data lists allowed users.
     */
    private SingleSelectionField<UserVO> allowedUsers;

    public PerformPaymentForm(final PerformPaymentData paymentData, final UserVO asUser) {
        super(asUser, paymentData.getTo(), paymentData);
        this.paymentData = paymentData;

        fromAccount = new RadioButtonGroupField<AccountWithStatusVO>(message(BankingKeys.Transactions.PAYMENT_FROM_ACCOUNT));
        fromAccount.setOnePerLine(true);
        fromAccount.setLabelResolver(new AccountWithStatusLabelResolver());
        fromAccount.addChangeHandler(event -> {
            onFromAccountChanged();
            updateFocus();
        });

        HyperlinkPanel link = new HyperlinkPanel(message(BankingKeys.Transactions.MATURITY_TABLE_REF));
        link.addStyleName("spacedLabel");
        link.addClickHandler(event -> showMaturityTablePopup());

        maxDRatedAmount = new MultiWidgetField<>(new CurrencyAmountField(), message(BankingKeys.Transactions.MAX_AMOUNT), link);
        maxDRatedAmount.setMainViewWidgetStyle("spacedLabel");

        // Reload runs last because it reads and fills fromAccount.
        reloadPaymentData();
    }

    @Override
    public InternalAccountOwner getFrom() {
        return paymentData.getFrom();
    }

    @Override
    public InternalAccountOwner getTo() {
        return paymentData.getTo();
    }

    public void setPaymentToOwnerData(PerformPaymentToOwnerData paymentToOwnerData) {
        // A null argument clears the recipient, payment types and type data. The reload then
        // re-enables accounts and re-filters payment types for the new recipient.
        paymentData.setTo(paymentToOwnerData == null ? null : paymentToOwnerData.getTo());
        paymentData.setPaymentTypes(CollectionHelper.orEmpty(paymentToOwnerData == null ? null : paymentToOwnerData.getPaymentTypes()));
        paymentData.setPaymentTypeData(paymentToOwnerData == null ? null : paymentToOwnerData.getPaymentTypeData());
        reloadPaymentData();
    }

    public void setToChangeHandler(Consumer<AccountOwner> toChangeHandler) {
        this.toChangeHandler = toChangeHandler;
    }

    @Override
    protected void addAccounts() {
        add(fromAccount);
        markAccountsAsReadOnlyIfNeeded(fromAccount);
        // The from-account rate fields render only once payment type data has been loaded.
        renderFromRateFields(paymentTypeData != null);
    }

    @Override
    protected void addPaymentSubject() {
        // The selector is added before the base subject fields. Choosing a user stores it as the
        // recipient and notifies the page, as onSubjectChange does.
        if (fixedSubject == null && CollectionHelper.isNotEmpty(paymentData.getAllowedUsers())) {
            allowedUsers = new SingleSelectionField<>(message(BankingKeys.Transactions.TO));
            allowedUsers.setOptions(paymentData.getAllowedUsers());
            allowedUsers.addChangeHandler(e -> {
                UserVO user = allowedUsers.getValue();
                paymentData.setTo(user);
                toChangeHandler.accept(user);
            });
            add(allowedUsers);
        }
        super.addPaymentSubject();
    }

    @Override
    protected void checkMaturityPolicy() {
        super.checkMaturityPolicy();
        // paymentTypeData is dereferenced without a check, so this needs type data to be loaded
        // already.
        PerformPaymentTypeData performPaymentTypeData = paymentTypeData;
        add(maxDRatedAmount);
        setReadOnly(maxDRatedAmount, true);
        // The max amount field is added read-only and is visible only when the policy returns a
        // limit.
        CurrencyAmountDTO maxAmount = performPaymentTypeData.getMaxAmountByMaturityPolicy();
        setVisible(maxDRatedAmount, maxAmount != null);
        if (maxAmount != null) {
            maxDRatedAmount.setValue(maxAmount);
            // A limit of zero or less blocks the payment, but only when the D rate field holds a
            // value.
            if (BigDecimalHelper.isNegativeOrZero(maxAmount.getAmount())) {
                BigDecimal dRateValue = dRate.getValue();
                if (dRateValue != null) {
                    // The D rate is rounded to a whole number for the warning text; for example,
                    // 12.6 becomes 13 before being formatted by getTimeFieldString.
                    long timeLeft = Math.round(dRateValue.doubleValue());
                    Notification.warning(message(BankingKeys.Transactions.MATURITY_WARNING, getTimeFieldString(timeLeft)));
                    // Disabling happens only together with the warning; a non-positive limit
                    // without a D rate leaves paymentEnabled unchanged.
                    paymentEnabled = false;
                }
            }
        }
    }

    @Override
    protected boolean isFromUnlimitedAccount() {
        final AccountWithStatusVO account = fromAccount.getValue();
        if (account == null) {
            return false;
        }
        return account.isUnlimited();
    }

    @Override
    protected void onSubjectChange(final UserVO user) {
        paymentData.setTo(user);
        toChangeHandler.accept(user);
    }

    @Override
    protected MessageKey subjectKey() {
        return BankingKeys.Transactions.TO;
    }

    private void onFromAccountChanged() {
        final AccountWithStatusVO account = fromAccount.getValue();
        if (account == null) {
            return;
        }
        updateCurrencyAmount(account.getCurrency());
        // Rates are copied from the account status when present; otherwise the D and A fields keep
        // their previous values.
        AccountStatusVO status = account.getStatus();
        if (status != null) {
            dRate.setValue(status.getDRate());
            aRate.setValue(status.getARate());
        }
        List<TransferTypeVO> allowedPaymentTypes = new ArrayList<TransferTypeVO>();
        // With no recipient chosen, no payment types are offered and the field is hidden further
        // down.
        if (paymentData.getTo() != null) {
            List<TransferTypeWithCurrencyVO> allPaymentTypes = paymentData.getPaymentTypes();
            for (TransferTypeWithCurrencyVO paymentType : allPaymentTypes) {
                if (paymentType.getFrom().equals(account.getType())) {
                    allowedPaymentTypes.add(paymentType);
                }
            }
        }
        paymentType.setOptions(allowedPaymentTypes);
        paymentType.setValue(CollectionHelper.<TransferTypeVO> first(allowedPaymentTypes));
        paymentType.fireChangeEvent();
        setVisible(paymentType, !allowedPaymentTypes.isEmpty());
    }

    /**
     * Works like the external form's reload, except that with no recipient every account stays
     * enabled and the current selection is kept. When the selection is replaced, a warning tells
     * the user.
     */
    private void reloadPaymentData() {
        paymentType.clearOptions();

        AccountWithStatusVO selectedAccount = fromAccount.getValue();
        fromAccount.setOptions(paymentData.getAccounts());

        // With a null recipient the payment type list is not yet specific to a recipient, so it
        // does not restrict accounts.
        boolean emptyTo = paymentData.getTo() == null;

        Set<AccountTypeVO> accountsWithPaymentTypes = new LinkedHashSet<AccountTypeVO>();
        if (paymentData.getPaymentTypes() != null) {
            for (TransferTypeVO paymentType : paymentData.getPaymentTypes()) {
                accountsWithPaymentTypes.add(paymentType.getFrom());
            }
        }

        // Disable payments for accounts where there's no possible payment type
        for (CheckableImage<AccountWithStatusVO> radio : fromAccount.getGroup()) {
            AccountVO account = radio.getValue();
            radio.setEnabled(emptyTo || accountsWithPaymentTypes.contains(account.getType()));
        }

        // Reset the selected account if not valid anymore
        if (!emptyTo && selectedAccount != null && !accountsWithPaymentTypes.contains(selectedAccount.getType())) {
            // The warning appears only when a replacement account is found. Otherwise the
            // enabled-radio search below takes over.
            selectedAccount = null;
            for (AccountWithStatusVO account : paymentData.getAccounts()) {
                if (accountsWithPaymentTypes.contains(account.getType())) {
                    selectedAccount = account;
                    Notification.warning(message(BankingKeys.Transactions.NO_PAYMENT_TYPES_FOR_ACCOUNT));
                    break;
                }
            }
        }

        // No account selected? Then, select the first enabled one
        if (selectedAccount == null) {
            for (CheckableImage<AccountWithStatusVO> radio : fromAccount.getGroup()) {
                if (radio.isEnabled()) {
                    selectedAccount = radio.getValue();
                    break;
                }
            }
        }
        // Unlike the external form, no first-account fallback is used here, so the value can stay
        // null.
        fromAccount.setValue(selectedAccount);
        // When no account could be chosen and exactly one payment type exists, the amount field
        // takes that type's currency.
        if (selectedAccount == null && CollectionHelper.size(paymentData.getPaymentTypes()) == 1) {
            updateCurrencyAmount(paymentData.getPaymentTypes().get(0).getCurrency());
        }
        // Fired even when the value is null; onFromAccountChanged then returns early without
        // touching the payment types.
        fromAccount.fireChangeEvent();
        renderFields();
    }

    /**
     * Does nothing until payment type data is loaded. The query combines the source owner, the
     * selected payment type, the winning transfer id and the currency, and the same max amount
     * shown in the form is passed to the table.
     */
    private void showMaturityTablePopup() {
        PerformPaymentTypeData performPaymentTypeData = paymentTypeData;
        if (paymentTypeData != null) {
            MaturityTableQuery query = new MaturityTableQuery();
            query.setOwner(getFrom());
            query.setTransferType(paymentType.getValue());
            query.setWinningTransfer(performPaymentTypeData.getMaturityTableWinnerId());
            query.setCurrency(performPaymentTypeData.getCurrency());

            CurrencyAmountDTO maxAmount = performPaymentTypeData.getMaxAmountByMaturityPolicy();
            MaturityTablePanel maturityTable = new MaturityTablePanel(query, maxAmount);

            // Show inside a modal popup
            ContainerPopup popup = new ContainerPopup(message(BankingKeys.Rates.MATURITY_TABLE_HEADING));
            popup.setModal(true);
            // The width is 85% of the page body's offset width, about 850 pixels for a 1000-pixel
            // body.
            popup.setWidth(Document.get().getBody().getOffsetWidth() * 0.85 + "px");
            popup.setGlassStyle(Popup.GlassStyle.LIGHT);
            popup.add(maturityTable);
            // The popup is repositioned after each table search, so its placement follows the
            // table's new contents.
            maturityTable.setSearchCallback(() -> popup.position());
            popup.setAlignment(Popup.WidgetAlignment.CENTER);
            // Closing only hides the popup; nothing else is cleaned up here.
            popup.addAction(message(GeneralKeys.Ui.CLOSE), () -> popup.setVisible(false), ActionPanel.Position.RIGHT);
            popup.setVisible(true);
        }
    }
}
