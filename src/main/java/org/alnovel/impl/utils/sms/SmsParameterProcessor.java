/*
 * Reads the parameters of one inbound SMS in order through a single cursor, converting each one to
 * a string, number, amount or user. Every read method advances the cursor before reading, so the
 * sequence of calls must match the parameter order of the SMS. Most failures are reported as
 * InboundSmsParameterException, carrying the caller's parameter identifier.
 */
package org.alnovel.impl.utils.sms;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.system.SmsChannelConfiguration;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.entities.users.User;
import org.alnovel.impl.users.LocateUserOption;
import org.alnovel.impl.users.UserLocatorHandler;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

public class SmsParameterProcessor {
    private final UserLocatorHandler userLocatorHandler;
    private final SmsOperationConfiguration operationConfiguration;
    private final List<String> params;
    /**
     * Index of the last parameter read; it is -1 before the first read.
     */
    private int cursor;

    public SmsParameterProcessor(final UserLocatorHandler userLocatorHandler, final SmsOperationConfiguration operationConfiguration, final List<String> params) {
        this.userLocatorHandler = userLocatorHandler;
        this.operationConfiguration = operationConfiguration;
        // A null parameter list is treated as empty, so the first read throws
        // InboundSmsParameterException.
        this.params = ObjectHelper.defaultValue(params, Collections.<String> emptyList());
        this.cursor = -1;
    }

    public boolean hasNext() {
        // True when at least one unread parameter remains. With three parameters and cursor 1, 2 <
        // 3 gives true.
        if(cursor + 1 < params.size()) {
            return true;
        } else {
            return false;
        }
    }

    public BigDecimal nextAmount(Object paramIdentifier, int precision) throws InboundSmsParameterException {
        BigDecimal amount = nextDecimal(paramIdentifier);

        // The positivity check uses the amount rounded to the given precision, but the unrounded
        // amount is returned. With precision 2, "0.004" rounds to 0.00 and is rejected.
        if(BigDecimalHelper.isNegativeOrZero(BigDecimalHelper.round(amount, precision))) {
            throw new InboundSmsParameterException(paramIdentifier, cursor - 1, String.valueOf(amount));
        } else {
            return amount;
        }
    }

    public BigDecimal nextDecimal(Object paramIdentifier) throws InboundSmsParameterException {
        // Commas become dots, so "12,50" parses as 12.50. Every comma is replaced, so "1,000.50"
        // becomes "1.000.50" and is rejected.
        String param = nextString(paramIdentifier).replaceAll("\\,", ".");
        try {
            return new BigDecimal(param);
        } catch(Exception e) {
            throw new InboundSmsParameterException(paramIdentifier, cursor - 1, param);
        }
    }

    public int nextInt(Object paramIdentifier) throws InboundSmsParameterException {
        String param = nextString(paramIdentifier);
        try {
            return Integer.parseInt(param);
        } catch(Exception e) {
            throw new InboundSmsParameterException(paramIdentifier, cursor - 1);
        }
    }

    public String nextString(Object paramIdentifier) throws InboundSmsParameterException {
        cursor++;
        if(cursor >= params.size()) {
            // The cursor has already advanced, so reading past the end reports the index one
            // beyond the last parameter.
            throw new InboundSmsParameterException(paramIdentifier, cursor);
        }
        return params.get(cursor);
    }

    public User nextUser(Object paramIdentifier) throws InboundSmsParameterException {
        return doNextUser(paramIdentifier, null, null);
    }

    public User nextUserForPayment(Object paramIdentifier) throws InboundSmsParameterException {
        final SmsChannelConfiguration channelConfiguration = operationConfiguration.getChannelConfiguration();
        // Payment lookups are limited to the channel's payment principal types and its default
        // one; nextUser passes null for both.
        return doNextUser(paramIdentifier, channelConfiguration.getPaymentPrincipalTypes(), channelConfiguration.getDefaultPaymentPrincipalType());
    }

    public String remaining(Object paramIdentifier, String separator) throws InboundSmsParameterException {
        cursor++;
        if(cursor >= params.size()) {
            throw new InboundSmsParameterException(paramIdentifier, cursor);
        }

        List<String> remaining = params.subList(cursor, params.size());
        // Moving the cursor to the end makes hasNext false and makes any later read throw.
        cursor = params.size();
        return StringHelper.join(remaining, separator);
    }

    private User doNextUser(Object paramIdentifier, Collection<PrincipalType> principalTypes, PrincipalType defaultPrincipalType) {
        // Read outside the try, so a missing parameter propagates its own exception unchanged.
        final String param = nextString(paramIdentifier);

        try {
            UserLocatorVO locator = new UserLocatorVO();
            locator.setPrincipal(param);

            return userLocatorHandler.locate(locator, EnumSet.of(LocateUserOption.IGNORE_HIDDEN), principalTypes, defaultPrincipalType).getUser();
        } catch(Exception e) {
            // Only MessageKey identifiers are reported as a parameter error. With any other
            // identifier, a failed lookup turns into IllegalArgumentException.
            if(paramIdentifier instanceof MessageKey) {
                throw new InboundSmsParameterException(paramIdentifier, cursor - 1, param);
            } else {
                throw new IllegalArgumentException("Unexpected paramIdentifier: " + paramIdentifier);
            }
        }
    }
}
