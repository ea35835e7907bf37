/*
 * Turns a payment failure into the translation key and optional argument shown to users. The
 * exception's concrete type is checked against each known balance or limit failure in turn, and
 * the exceeded maximum amount or payment count becomes the message argument where the exception
 * carries one. Anything else falls back to the general error key.
 */
package org.alnovel.utils;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.InsufficientBalanceException;
import org.alnovel.model.banking.MaxAmountExceededException;
import org.alnovel.model.banking.MaxAmountPerDayExceededException;
import org.alnovel.model.banking.MaxAmountPerMonthExceededException;
import org.alnovel.model.banking.MaxAmountPerWeekExceededException;
import org.alnovel.model.banking.MaxPaymentsPerDayExceededException;
import org.alnovel.model.banking.MaxPaymentsPerMonthExceededException;
import org.alnovel.model.banking.MaxPaymentsPerWeekExceededException;
import org.alnovel.model.banking.MinTimeBetweenPaymentsException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.UpperCreditLimitReachedException;
import org.alnovel.model.general.GeneralKeys;

/**
 * Resolves the message shown to users for exceptions
 */
public class ExceptionTranslationHelper {

    /**
     * Returns the message for an error performing a payment. The maximum amount or number of
     * payments, when known, is the message argument.
     */
    public static TranslationMessageSpecification getForTransferException(final TransferException e) {
        // The first matching type wins, so the order of these checks decides the key for an
        // exception that matches more than one of them.
        if (e instanceof InsufficientBalanceException) {
            return new TranslationMessageSpecification(BankingKeys.Transfers.ERROR_INSUFFICIENT_BALANCE);
        } else if (e instanceof MaxAmountPerDayExceededException) {
            // The per-day, per-week and per-month amount errors all read their limit through
            // MaxAmountExceededException, so the argument is that exception's maximum amount.
            return new TranslationMessageSpecification(BankingKeys.Transfers.ERROR_MAX_AMOUNT_PER_DAY_EXCEEDED, ((MaxAmountExceededException) e).getMaxAmount());
        } else if (e instanceof MaxAmountPerWeekExceededException) {
            return new TranslationMessageSpecification(BankingKeys.Transfers.ERROR_MAX_AMOUNT_PER_WEEK_EXCEEDED, ((MaxAmountExceededException) e).getMaxAmount());
        } else if (e instanceof MaxAmountPerMonthExceededException) {
            return new TranslationMessageSpecification(BankingKeys.Transfers.ERROR_MAX_AMOUNT_PER_MONTH_EXCEEDED, ((MaxAmountExceededException) e).getMaxAmount());
        } else if (e instanceof MaxPaymentsPerDayExceededException) {
            // Payment count limits cast to their own type for getMaxPayments, so a daily limit of
            // 3 gives the per-day key with 3 as its argument.
            return new TranslationMessageSpecification(BankingKeys.Transfers.ERROR_MAX_PAYMENTS_PER_DAY_EXCEEDED,
                    ((MaxPaymentsPerDayExceededException) e).getMaxPayments());
        } else if (e instanceof MaxPaymentsPerWeekExceededException) {
            return new TranslationMessageSpecification(BankingKeys.Transfers.ERROR_MAX_PAYMENTS_PER_WEEK_EXCEEDED,
                    ((MaxPaymentsPerWeekExceededException) e).getMaxPayments());
        } else if (e instanceof MaxPaymentsPerMonthExceededException) {
            return new TranslationMessageSpecification(BankingKeys.Transfers.ERROR_MAX_PAYMENTS_PER_MONTH_EXCEEDED,
                    ((MaxPaymentsPerMonthExceededException) e).getMaxPayments());
        } else if (e instanceof MinTimeBetweenPaymentsException) {
            // The minimum time between payments and credit limit errors carry no argument.
            return new TranslationMessageSpecification(BankingKeys.Transfers.ERROR_MIN_TIME_BETWEEN_PAYMENTS_EXCEPTION);
        } else if (e instanceof UpperCreditLimitReachedException) {
            return new TranslationMessageSpecification(BankingKeys.Transfers.ERROR_UPPER_CREDIT_LIMIT_REACHED);
        }
        // Any other transfer exception gets the general error message, and so does null, since
        // instanceof is false for null.
        return new TranslationMessageSpecification(GeneralKeys.Errors.GENERAL);
    }

    /**
     * The private constructor keeps this class to its static method.
     */
    private ExceptionTranslationHelper() {
    }
}
