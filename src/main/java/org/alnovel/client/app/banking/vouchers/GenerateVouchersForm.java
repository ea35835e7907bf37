/*
 * Form for generating vouchers. It shows the voucher type, the origin account and its available
 * balance, then adds the required count and amount inputs bound to the DTO taken from the data.
 * When the data asks for it, a confirmation password input is added. That input is not bound to
 * the DTO, so callers read it through getConfirmationPassword and reset it with
 * clearConfirmationPassword.
 */
package org.alnovel.client.app.banking.vouchers;

import java.math.BigDecimal;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.vouchers.GenerateVouchersDTO;
import org.alnovel.model.banking.vouchers.GenerateVouchersData;
import org.alnovel.model.utils.ModelHelper;

/**
 * Shows an voucher type's information, and allows to edit the vouchers transfer info.
 */
public class GenerateVouchersForm extends Form<GenerateVouchersDTO> {
    private IntegerField count;
    private CurrencyAmountField amount;
    private ConfirmationPasswordInput confirmationPassword;

    public GenerateVouchersForm(final GenerateVouchersData data) {
        // The DTO inside data is the form model and also the target of the field bindings, so
        // edits change that object.
        super(data.getDto());
        final GenerateVouchersDTO dto = data.getDto();

        final LabelField type = new LabelField(BankingKeys.Vouchers.TYPE, dto.getType());
        add(type);

        final AccountWithStatusVO accountWithStatus = data.getAccount();
        final LabelField account = new LabelField(BankingKeys.Vouchers.ORIGIN_ACCOUNT, accountWithStatus);
        add(account);

        // The balance row is added only when the account status reports an available balance.
        final BigDecimal availableBalance = accountWithStatus.getStatus().getAvailableBalance();
        if (availableBalance != null) {
            final LabelField balance = new LabelField(BankingKeys.Accounts.AVAILABLE_BALANCE, ModelHelper.currencyAmount(accountWithStatus.getCurrency(), availableBalance));
            add(balance);
        }

        count = bind(GenerateVouchersDTO.COUNT, new IntegerField(message(BankingKeys.Vouchers.CREATE_COUNT)));
        count.setRequired(true);
        add(count);

        amount = new CurrencyAmountField(message(BankingKeys.Vouchers.CREATE_AMOUNT));
        amount.setRequired(true);
        // Amounts are entered only in the origin account's currency.
        amount.setSingleCurrency(accountWithStatus.getCurrency());
        amount.bindDecimal(dto, GenerateVouchersDTO.AMOUNT);
        add(amount);

        final PasswordInputDTO confirmationPasswordInput = data.getConfirmationPasswordInput();
        // Without a password input, confirmationPassword stays null and both methods below handle
        // that.
        if (confirmationPasswordInput != null) {
            confirmationPassword = new ConfirmationPasswordInput(confirmationPasswordInput);
            confirmationPassword.getAuthenticationField().addStyleDependentName("centered");
            addFull(confirmationPassword);
        }
    }

    public void clearConfirmationPassword() {
        // Does nothing when the form has no password input.
        if (confirmationPassword != null) {
            confirmationPassword.clear();
        }
    }

    public String getConfirmationPassword() {
        // Null when no password is required. Otherwise it returns the currently typed value.
        return confirmationPassword == null ? null : confirmationPassword.getValue();
    }
}
