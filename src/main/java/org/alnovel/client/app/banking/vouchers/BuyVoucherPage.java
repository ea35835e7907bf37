/*
 * Page for buying vouchers. initializeComponents builds request params from the page parameters
 * and fetches BuyVoucherData. Its callback then runs initialize, which creates the DTO and the
 * form. The submit action asks for a plain confirmation or a confirmation password, then submit
 * sends the DTO to buy. The result either opens a voucher's details, returns to a bought-vouchers
 * list, or shows an error message chosen by exception type. The fields data, dto and form are set
 * only after the fetch completes, so methods that use them must run later.
 */
package org.alnovel.client.app.banking.vouchers;

import java.util.ArrayList;
import java.util.Set;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Bean;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.vouchers.BuyVoucherData;
import org.alnovel.model.banking.vouchers.BuyVoucherDataParams;
import org.alnovel.model.banking.vouchers.BuyVouchersDTO;
import org.alnovel.model.banking.vouchers.BuyingMaxAmountReachedForPeriodException;
import org.alnovel.model.banking.vouchers.BuyingMaxOpenAmountException;
import org.alnovel.model.banking.vouchers.BuyingNotAllowedForUserException;
import org.alnovel.model.banking.vouchers.MaxTotalOpenAmountException;
import org.alnovel.model.banking.vouchers.VoucherPackWithIdsVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.rpc.banking.VoucherRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ExceptionTranslationHelper;
import org.alnovel.utils.Submodule;
import org.alnovel.utils.TranslationMessageSpecification;

public class BuyVoucherPage extends AbstractMutableFormPage {

    private VoucherRpcService voucherService = VoucherRpcService.get();
    private BuyVoucherForm form;
    private BuyVoucherData data;
    private BuyVouchersDTO dto;

    @Override
    public void onDisplay() {
        if (form != null) {
            form.focusFirstField();
        }
    }

    @Override
    public Submodule requiredTranslation() {
        // Transfer translations are included because failures may be TransferException messages.
        return Submodules.aggregate(BankingSubmodule.VOUCHERS, BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSFERS);
    }

    @Override
    protected void initializeComponents() {
        BuyVoucherDataParams params = new BuyVoucherDataParams();
        fill(params);
        // data must be assigned before initialize, which reads it to build the DTO and form.
        voucherService.getBuyData(params, (BuyVoucherData result) -> {
            data = result;
            setHeading(data.getTitle());
            setBreadCrumbDetails(message(BankingKeys.Vouchers.HEADING_BUY));
            initialize();
        });
    }

   @Override
   protected void initializeHeading() {    
   }

    /**
     * Used for both the fetch params and the DTO, so both carry the same type and user. The MY_BUY
     * anchor buys for the logged user. Any other anchor takes userId from the page parameters.
     */
    private void fill(Bean params) {
        Long typeId = parameters.getRequiredLong("type");
        Long userId = getPageAnchor() == VouchersPageAnchor.MY_BUY ? LoggedUser.getUserId() : parameters.getRequiredLong("userId");
        params.set(BuyVouchersDTO.TYPE, new VoucherTypeVO(typeId));
        params.set(BuyVouchersDTO.USER, new UserLocatorVO(userId));
    }

    private void initialize() {
        dto = new BuyVouchersDTO();
        fill(dto);
        // Defaults to one voucher. A fixed amount is copied into the DTO because the form makes
        // that input read-only.
        dto.setCount(1);
        if (data.getFixedAmount() != null) {
            dto.setAmount(data.getFixedAmount());
        }
        // Starts empty, so the form's lookup finds no earlier value for any custom field.
        dto.setCustomValues(new ArrayList<>());
        form = new BuyVoucherForm(data, dto);
        form.addAction(message(GeneralKeys.Ui.SUBMIT), param -> {
            // The confirmation text uses the count, the amount in the type's currency and the
            // type. For example, count 3 and amount 10 confirm buying 3 vouchers of 10 each.
            CurrencyAmountDTO amount = ModelHelper.currencyAmount(data.getType().getConfiguration().getCurrency(), dto.getAmount());
            String message = message(BankingKeys.Vouchers.BUY_CONFIRMATION, dto.getCount(), amount, data.getType());
            // Without a password input, a plain confirm calls submit with null. Otherwise the
            // popup passes the typed password to submit.
            if (data.getConfirmationPasswordInput() == null) {
                Notification.confirm(message, new NotificationCallback() {
                    @Override
                    public void onSuccess(Void result) {
                        submit(null);
                    }
                });
            } else {
                ConfirmationPasswordPopup.show(data.getConfirmationPasswordInput(), message, confirmationPassword -> submit(confirmationPassword));
            }
        });
        add(form);
        setCurrentForm(form);
        form.focusFirstField();
    }

    private void onBuyVoucherFailure(Throwable caught) {
        // Rethrowing lets the catch clauses dispatch on the exception type. They are tried in
        // order, so the voucher-specific types match before the general TransferException.
        // Anything else gets the default RPC failure handling.
        try {
            throw caught;
        } catch (BuyingNotAllowedForUserException e) {
            Notification.error(message(BankingKeys.Vouchers.BUY_ERROR_USER));
        } catch (BuyingMaxOpenAmountException e) {
            Notification.error(message(BankingKeys.Vouchers.BUY_ERROR_MAX_OPEN_AMOUNT_FOR_USER, e.getMaxOpenAmount(), e.getCurrentOpenAmount()));
        } catch (BuyingMaxAmountReachedForPeriodException e) {
            Notification.error(message(BankingKeys.Vouchers.BUY_ERROR_MAX_AMOUNT_PER_PERIOD, e.getDateAllowedAgain(), e.getAmountLeftForBuying()));

        } catch (MaxTotalOpenAmountException e) {
            Notification.error(message(BankingKeys.Vouchers.ERROR_MAX_TOTAL_OPEN_AMOUNT, e.getMaxOpenAmount(), e.getCurrentOpenAmount()));
        } catch (TransferException e) {
            // The helper supplies the message key and arguments for this transfer error.
            TranslationMessageSpecification translation = ExceptionTranslationHelper.getForTransferException(e);
            Notification.error(message(translation.getKey(), translation.getArguments()));
        } catch (Throwable e) {
            RpcCallback.defaultFailureAction(caught);
        }
    }

    private void onBuyVoucherSuccess(VoucherPackWithIdsVO pack) {
        Notification.information(message(BankingKeys.Vouchers.BUY_DONE)).incrementStickiness();
        Set<Long> voucherIds = pack.getVoucherIds();
        // Exactly one created voucher opens its details in place of this page. Any other count
        // goes back to a bought-vouchers list.
        if (CollectionHelper.size(voucherIds) == 1) {
            Navigation.replace(VouchersPageAnchor.DETAILS, "id", CollectionHelper.first(voucherIds));
        } else {
            if (getPageAnchor() == VouchersPageAnchor.MY_BUY) {
                Navigation.backOrGo(VouchersPageAnchor.MY_BOUGHT);
            } else {
                // Uses the same userId parameter that fill read for the purchase.
                Navigation.backOrGo(VouchersPageAnchor.USER_BOUGHT, "userId", parameters.getLong("userId"));
            }
        }
    }

    private void submit(String confirmationPassword) {
        // Set on every submit, so a retry overwrites the earlier password. It is null when no
        // password was asked for.
        dto.setConfirmationPassword(confirmationPassword);
        voucherService.buy(dto, RpcCallback.callback(pack -> onBuyVoucherSuccess(pack), caught -> onBuyVoucherFailure(caught)));
    }
}
