/*
 * Builds the form for buying vouchers. It shows the origin account and its available balance when
 * an account is given, and the minimum wait before redeeming. It then adds the required count and
 * amount inputs bound to BuyVouchersDTO, the minimum and maximum amount hints, and the custom
 * fields. When the data has a fixed amount, the amount input is read-only.
 */
package org.alnovel.client.app.banking.vouchers;

import java.math.BigDecimal;

import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.vouchers.BuyVoucherData;
import org.alnovel.model.banking.vouchers.BuyVouchersDTO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CustomFieldHelper;

/**
 * Form to buy a voucher
 */
public class BuyVoucherForm extends BaseVoucherActionForm<BuyVouchersDTO> {
    private IntegerField count;
    private CurrencyAmountField amount;

    public BuyVoucherForm(final BuyVoucherData data, final BuyVouchersDTO dto) {
        // The details column is enabled from the custom fields, using the helper's check for any
        // field with information.
        super(data, dto, CustomFieldHelper.hasAnyFieldWithInformation(data.getCustomFields()));

        final AccountWithStatusVO accountWithStatus = data.getAccount();
        // Without an account, the account and balance rows are skipped, and the amount hints fall
        // back to the type's configured currency.
        if (accountWithStatus != null) {
            final LabelField account = new LabelField(BankingKeys.Vouchers.ORIGIN_ACCOUNT, accountWithStatus);
            add(account);

            final BigDecimal availableBalance = accountWithStatus.getStatus().getAvailableBalance();
            if (availableBalance != null) {
                final LabelField balance = new LabelField(BankingKeys.Accounts.AVAILABLE_BALANCE, ModelHelper.currencyAmount(accountWithStatus.getCurrency(), availableBalance));
                add(balance);
            }
        }
        
        // The hint is shown only when both the period and its amount are present.
        if (data.getMinimumTimeToRedeem() != null && data.getMinimumTimeToRedeem().getAmount() != null) {
            final String text = message(BankingKeys.Vouchers.BUY_MIN_TIME_TO_REDEEM_AFTER_BUY, data.getMinimumTimeToRedeem());
            add(new LabelField(BankingKeys.Vouchers.BUY_MIN_TIME_TO_REDEEM, text));
        }

        // Count is bound through the form's own bind. Amount below is bound straight to the DTO
        // with bindDecimal.
        count = bind(BuyVouchersDTO.COUNT, new IntegerField(message(BankingKeys.Vouchers.CREATE_COUNT)));
        count.setRequired(true);
        add(count);

        amount = new CurrencyAmountField(message(BankingKeys.Vouchers.CREATE_AMOUNT));
        amount.setRequired(true);
        // Amount input is limited to the voucher type's configured currency.
        amount.setSingleCurrency(data.getType().getConfiguration().getCurrency());
        amount.bindDecimal(dto, BuyVouchersDTO.AMOUNT);
        add(amount);

        final BigDecimal fixed = data.getFixedAmount();
        final DecimalRangeDTO amountRange = data.getAmountRange();
        final BigDecimal min = amountRange == null ? null : amountRange.getMin();
        final BigDecimal max = amountRange == null ? null : amountRange.getMax();
        // Currency used only for the min and max hints. It is the account's currency when there is
        // an account, otherwise the type's currency.
        final CurrencyVO currency = accountWithStatus == null ? data.getType().getConfiguration().getCurrency() : accountWithStatus.getCurrency();

        // A fixed amount locks the input. The page has already copied that amount into the DTO.
        setReadOnly(amount, fixed != null);
        // A limit equal to the fixed amount is not shown. For example, min 10 with fixed 10 shows
        // no min row. BigDecimal.equals also compares scale, so 10.00 and 10 count as different.
        if (min != null && !min.equals(fixed)) {
            add(new LabelField(BankingKeys.Vouchers.BUY_MIN_AMOUNT, ModelHelper.currencyAmount(currency, min)));
        }
        if (max != null && !max.equals(fixed)) {
            add(new LabelField(BankingKeys.Vouchers.BUY_MAX_AMOUNT, ModelHelper.currencyAmount(currency, max)));
        }
        // Custom fields come last, after the amount hints.
        addCustomValues(dto.getCustomValues(), data.getCustomFields());
    }
}
