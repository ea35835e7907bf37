/*
 * Redeems a voucher from an inbound SMS. All remaining text after the operation becomes the
 * voucher token, which goes to the voucher service. Each refusal the service raises is mapped to
 * an SMS error key, with extra message arguments where the exception carries them. On success the
 * voucher is loaded again by the id in the result, and the reply states its currency and pack
 * amount.
 */
package org.alnovel.impl.utils.sms;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.banking.vouchers.RedeemVoucherDTO;
import org.alnovel.model.banking.vouchers.RedeemVoucherResult;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedForUserException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedForVoucherException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedTodayException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedYetException;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.security.Security;
import org.alnovel.services.banking.VoucherService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.WeekDay;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * SMS operation that redeems a voucher
 * @see SmsOperation
 */
public class RedeemVoucherSmsOperation extends BaseSmsOperation {
    
    /**
     * Pairs each redeem failure with the message key used for the SMS error reply; getMessageKey
     * returns the key given at construction.
     */
    private static enum RedeemVoucherError implements HasMessageKey {
        INVALID_TOKEN(MessagingKeys.Notifications.SMS_REDEEM_VOUCHER_ERROR_INVALID_TOKEN),
        USER_BLOCKED(MessagingKeys.Notifications.SMS_REDEEM_VOUCHER_ERROR_USER_BLOCKED),
        REDEEMING_NOT_ALLOWED_FOR_VOUCHER(MessagingKeys.Notifications.SMS_REDEEM_VOUCHER_ERROR_REDEEMING_NOT_ALLOWED_FOR_VOUCHER),
        REDEEMING_NOT_ALLOWED_FOR_USER(MessagingKeys.Notifications.SMS_REDEEM_VOUCHER_ERROR_REDEEMING_NOT_ALLOWED_FOR_USER),
        REDEEMING_NOT_ALLOWED_YET(MessagingKeys.Notifications.SMS_REDEEM_VOUCHER_ERROR_REDEEMING_NOT_ALLOWED_YET),
        REDEEMING_NOT_ALLOWED_TODAY(MessagingKeys.Notifications.SMS_REDEEM_VOUCHER_ERROR_REDEEMING_NOT_ALLOWED_TODAY), ;
        
        private MessageKey key;
        
        private RedeemVoucherError(final MessageKey key) {
            this.key = key;
        }
        
        @Override
        public MessageKey getMessageKey() {
            return key;
        }
    }
    
    private static final Logger LOG = LoggerFactory.getLogger(RedeemVoucherSmsOperation.class);
    
    /**
     * Performs the actual redeem; the exceptions it throws drive the error replies built in
     * doExecute.
     */
    @Autowired
    @Security
    private VoucherService      voucherService;
    
    @Override
    protected void checkParametersCount(final SmsOperationConfiguration operationConfiguration, final List<String> parameters) throws SmsOperationException {
        // A token needs at least one word; fewer raise the base invalid-count error with no
        // minimum or maximum arguments, unlike the register operation.
        if (CollectionHelper.size(parameters) < 1) {
            throw new SmsOperationException(BaseError.INVALID_PARAMETERS_COUNT.getMessageKey());
        }
    }
    
    @Override
    protected void doExecute(final SmsOperationConfiguration operationConfiguration, final MobilePhone phone, final InboundSmsData sms, final SmsParameterProcessor processor) throws AlnovelException {
        // The phone may be null here, in which case an empty string stands in for the username in
        // the log line.
        LOG.debug(String.format("Executing SMS Redeem voucher operation (user: %1$s, sms: %2$s)", phone != null ? phone.getUser().getUsername() : "", sms));
        RedeemVoucherDTO redeem = new RedeemVoucherDTO();
        // Takes every remaining parameter as one token, with an empty string as the joining text,
        // so words the sender separated by spaces end up back to back.
        String token = processor.remaining(MessagingKeys.Notifications.SMS_REDEEM_VOUCHER_PARAMETER_TOKEN, "");
        redeem.setToken(token);
        RedeemVoucherResult result;
        try {
            result = voucherService.redeem(redeem);
        } catch (EntityNotFoundException e) {
            // A token that matches no voucher surfaces as EntityNotFoundException and becomes the
            // invalid-token reply.
            throw new SmsOperationException(e, RedeemVoucherError.INVALID_TOKEN.getMessageKey());
        } catch (RedeemingNotAllowedForVoucherException e) {
            // The voucher status is turned into its message label so the reply can say which state
            // blocks redeeming.
            String statusLabel = message(e.getStatus().getMessageKey());
            throw new SmsOperationException(e, RedeemVoucherError.REDEEMING_NOT_ALLOWED_FOR_VOUCHER.getMessageKey(), statusLabel);
        } catch (RedeemingNotAllowedForUserException e) {
            throw new SmsOperationException(e, RedeemVoucherError.REDEEMING_NOT_ALLOWED_FOR_USER.getMessageKey());
        } catch (RedeemingNotAllowedYetException e) {
            // The date after which redeeming becomes allowed is passed as the message argument.
            throw new SmsOperationException(e, RedeemVoucherError.REDEEMING_NOT_ALLOWED_YET.getMessageKey(), e.getRedeemAfterDate());
        } catch (RedeemingNotAllowedTodayException e) {
            // Builds the allowed days as short day labels; the ", " separator is added only before
            // the second and later days, so two days give "label1, label2" with no trailing comma.
            StringBuilder sb = new StringBuilder();
            for (WeekDay day : e.getAllowedDays()) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(message(WeekDay.resolverForShort().resolveKey(day)));
            }
            throw new SmsOperationException(e, RedeemVoucherError.REDEEMING_NOT_ALLOWED_TODAY.getMessageKey(), sb.toString());
        }
        // Reloads the voucher by the id in the result to read its configured currency and its pack
        // amount for the success reply.
        Voucher voucher = entityManagerHandler.find(Voucher.class, result.getVoucherId());
        Currency currency = voucher.getConfiguration().getCurrency();
        BigDecimal amount = voucher.getPack().getAmount();
        CurrencyAmount currencyAmount = new CurrencyAmount(currency, amount);
        sendResponse(phone, message(MessagingKeys.Notifications.SMS_REDEEM_VOUCHER_RESPONSE_SUCCESSFULLY, currencyAmount));
    }
    
    @Override
    protected List<String> getHelpComponents(final SmsOperationConfiguration operationConfiguration) {
        List<String> components = new ArrayList<String>();
        
        // Help lists a single parameter, the token, matching what doExecute reads.
        components.add(message(MessagingKeys.Notifications.SMS_REDEEM_VOUCHER_PARAMETER_TOKEN));
        
        return components;
    }
}
