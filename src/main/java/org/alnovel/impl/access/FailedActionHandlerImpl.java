/*
 * Tracks failed actions such as wrong passwords or bad login names, counts recent ones and, once a
 * limit is hit, wipes that count and runs a penalty such as an alert or a block on the remote
 * address. Each record method counts existing log rows now and adds one for the current attempt.
 * It defers the write (a new log, or a clear plus the penalty) to a callback registered on the
 * current InvocationContext, which runs as the system context. Guest failures are keyed by remote
 * address and user failures by user. The mappings table picks the log subclass for each
 * FailedAction, and deletes go through runInReadWriteOrSubmit so they run in a read-write
 * transaction.
 */
package org.alnovel.impl.access;

import com.querydsl.core.types.Predicate;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.alnovel.entities.access.FailedActionLog;
import org.alnovel.entities.access.FailedPasswordLog;
import org.alnovel.entities.access.FailedPrincipalLog;
import org.alnovel.entities.access.FailedSecurityAnswerLog;
import org.alnovel.entities.access.FailedTokenActivationLog;
import org.alnovel.entities.access.FailedUserLocationLog;
import org.alnovel.entities.access.FailedVoucherRedeemingLog;
import org.alnovel.entities.access.ForgotPasswordRequestLog;
import org.alnovel.entities.access.GuestFailedActionLog;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.QFailedPasswordLog;
import org.alnovel.entities.access.QGuestFailedActionLog;
import org.alnovel.entities.access.QRemoteAddessBlock;
import org.alnovel.entities.access.QUserFailedActionLog;
import org.alnovel.entities.access.RemoteAddessBlock;
import org.alnovel.entities.access.UserFailedActionLog;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.users.UserLocatorHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.DateHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FailedActionHandlerImpl extends BaseNetworkedHandlerImpl implements FailedActionHandler {

    @Autowired
    private AlertServiceLocal alertService;

    @Autowired
    private InvokerHandler invokerHandler;
    /**
     * Maps each FailedAction to its log entity subclass. It is filled once in initialize, used as
     * the instanceOf filter by the clear and count methods, and used as the class to instantiate
     * by recordUserActionFailure. Callers cast the value to the guest or user log branch, so an
     * action must map to a class of the branch it is used with.
     */
    private Map<FailedAction, Class<? extends FailedActionLog>> mappings;

    @Override
    public void clearGuestFailures(final FailedAction action, final String remoteAddress) throws FrameworkException {
        runInReadWriteOrSubmit(() -> {
            final QGuestFailedActionLog l = QGuestFailedActionLog.guestFailedActionLog;
            final Class<? extends GuestFailedActionLog> clazz = (Class<? extends GuestFailedActionLog>) mappings.get(action);
            // The instanceOf filter limits the delete to logs of this action's class, so other
            // failure kinds from the same address are kept.
            delete(l).where(l.remoteAddress.eq(remoteAddress), l.instanceOf(clazz)).execute();
        });
    }

    @Override
    public void clearPasswordFailures(final BasicUser user, final PasswordType passwordType) {
        runInReadWriteOrSubmit(() -> {
            final QFailedPasswordLog l = QFailedPasswordLog.failedPasswordLog;
            delete(l).where(l.user().eq(user), l.passwordType().eq(passwordType)).execute();
        });
    }

    @Override
    public void clearUserFailures(final FailedAction action, final BasicUser user) throws FrameworkException {
        runInReadWriteOrSubmit(() -> {
            final QUserFailedActionLog l = QUserFailedActionLog.userFailedActionLog;
            final Class<? extends UserFailedActionLog> clazz = (Class<? extends UserFailedActionLog>) mappings.get(action);
            delete(l).where(l.user().eq(user), l.instanceOf(clazz)).execute();
        });
    }

    @Override
    public int countGuestFailures(final FailedAction action, final String remoteAddress, final TimeInterval time) throws FrameworkException {
        final QGuestFailedActionLog l = QGuestFailedActionLog.guestFailedActionLog;
        final Class<? extends GuestFailedActionLog> clazz = (Class<? extends GuestFailedActionLog>) mappings.get(action);
        DBQuery<?> query = (DBQuery<?>) from(l).where(l.remoteAddress.eq(remoteAddress),
                l.instanceOf(clazz));
        // A null interval means no date bound, so every stored failure for the address and action
        // is counted. With a one-hour interval the limit is now minus one hour, and only logs
        // strictly after it count.
        if (time != null) {
            final Date limit = DateHelper.subtract(new Date(), time);
            query.where(l.date.after(limit));
        }
        return query.count();
    }

    @Override
    public int countPasswordFailures(final BasicUser user, final PasswordType passwordType) throws FrameworkException {
        // Password failures are always counted over the last day, with an inclusive bound (goe),
        // unlike the strict after used for user actions.
        final Date limitCheck = DateHelper.subtract(DateHelper.now(), TimeField.DAYS, 1);
        final QFailedPasswordLog l = QFailedPasswordLog.failedPasswordLog;
        DBQuery<?> query = from(l);
        query.where(l.user().eq(user), l.passwordType().eq(passwordType));
        // The date bound is added only when QueryHelper.useParameter accepts the limit.
        if (QueryHelper.useParameter(limitCheck)) {
            query.where(l.date.goe(limitCheck));
        }
        return query.count();
    }

    @Override
    public int countUserFailures(final FailedAction action, final BasicUser user) throws FrameworkException {
        final QUserFailedActionLog l = QUserFailedActionLog.userFailedActionLog;
        final Class<? extends UserFailedActionLog> clazz = (Class<? extends UserFailedActionLog>) mappings.get(action);
        // Fixed one-day window; a log exactly at the limit is excluded because after is strict.
        final Date limit = DateHelper.subtract(new Date(), TimeField.DAYS, 1);
        return from(l).where(l.user().eq(user), l.instanceOf(clazz), l.date.after(limit)).count();
    }

    @PostConstruct
    public void initialize() {
        mappings = new HashMap<>();
        mappings.put(FailedAction.FAILED_PASSWORD, FailedPasswordLog.class);
        mappings.put(FailedAction.FAILED_PRINCIPAL, FailedPrincipalLog.class);
        mappings.put(FailedAction.FAILED_SECURITY_ANSWER, FailedSecurityAnswerLog.class);
        mappings.put(FailedAction.FAILED_TOKEN_ACTIVATION, FailedTokenActivationLog.class);
        mappings.put(FailedAction.FAILED_VOUCHER_REDEEM, FailedVoucherRedeemingLog.class);
        mappings.put(FailedAction.FAILED_USER_LOCATION, FailedUserLocationLog.class);
        mappings.put(FailedAction.FORGOT_PASSWORD_REQUEST, ForgotPasswordRequestLog.class);

        // Every FailedAction must be mapped. A put with a repeated key would leave the size short,
        // and any missing action fails bean startup with IllegalStateException instead of causing
        // a null lookup later.
        if (mappings.size() != FailedAction.values().length) {
            throw new IllegalStateException("Not all failed actions were mapped");
        }
    }

    @Override
    public boolean isBlocked(final String remoteAddress) throws FrameworkException {
        final QRemoteAddessBlock b = QRemoteAddessBlock.remoteAddessBlock;
        // An address counts as blocked only while a block row exists whose blockedUntil is still
        // in the future; expired rows are ignored, not removed.
        return from(b).where(b.remoteAddress.eq(remoteAddress), b.blockedUntil.after(DateHelper.now())).hasResults();
    }

    @Override
    public boolean recordForgotPasswordRequestFailure(final String remoteAddress, final UserLocatorVO locator, final Integer maxAttempts,
            final TimeInterval blockTime) throws FrameworkException {
        // A null or zero limit turns tracking off: nothing is logged and false is returned.
        if (maxAttempts == null || maxAttempts == 0) {
            return false;
        }

        // The one-hour count plus one includes the current attempt. With maxAttempts 3 and two
        // logs in the last hour, failures is 3, so the limit is reached and true is returned.
        int failures = countGuestFailures(FailedAction.FORGOT_PASSWORD_REQUEST, remoteAddress, new TimeInterval(1, TimeField.HOURS)) + 1;
        final boolean maxReached = failures >= maxAttempts;
        // No alert type is passed, so on reaching the limit only the address block applies, and
        // only if blockTime has a positive amount.
        final Runnable onMaxReached = !maxReached ? null : new FailedLoginHandler(null, remoteAddress, blockTime, maxAttempts);

        InvocationContext invocationContext = InvocationContext.get();
        // The work is deferred to the transaction end listener. Reaching the limit clears this
        // address's logs instead of adding one, so counting starts from zero after a penalty.
        invocationContext.addTransactionEndListener(true, () -> {
            invokerHandler.runAs(InvocationContext.system(), () -> {
                if (maxReached) {
                    clearGuestFailures(FailedAction.FORGOT_PASSWORD_REQUEST, remoteAddress);
                    if (onMaxReached != null) {
                        onMaxReached.run();
                    }
                } else {
                    final ForgotPasswordRequestLog log = new ForgotPasswordRequestLog();
                    log.setDate(DateHelper.now());
                    log.setRemoteAddress(remoteAddress);
                    log.setPrincipal(UserLocatorHandler.asString(locator));
                    persist(log);
                }
                return null;
            });
        });
        return maxReached;
    }

    @Override
    public boolean recordPasswordFailure(final BasicUser user, final PasswordType passwordType, final Integer maxAttempts, final String remoteAddress,
            final Runnable onMaxReached) throws FrameworkException {
        if (maxAttempts == null || maxAttempts == 0) {
            return false;
        }
        // Counts the user's failures of this password type in the last day, plus the current one;
        // onMaxReached is the caller's penalty and may be null.
        int failures = countPasswordFailures(user, passwordType) + 1;
        final boolean maxReached = failures >= maxAttempts;

        InvocationContext invocationContext = InvocationContext.get();
        invocationContext.addTransactionEndListener(true, () -> {
            invokerHandler.runAs(InvocationContext.system(), () -> {
                if (maxReached) {
                    clearPasswordFailures(user, passwordType);
                    if (onMaxReached != null) {
                        onMaxReached.run();
                    }
                } else {
                    final FailedPasswordLog log = new FailedPasswordLog();
                    log.setDate(DateHelper.now());
                    log.setUser(user);
                    log.setRemoteAddress(remoteAddress);
                    log.setPasswordType(passwordType);
                    persist(log);
                }
                return null;
            });
        });
        return maxReached;
    }

    @Override
    public boolean recordPrincipalFailure(final String remoteAddress, final UserLocatorVO locator, final Integer maxAttempts, final TimeInterval blockTime)
            throws FrameworkException {
        // Unlike the forgot-password path, a missing or invalid blockTime also disables tracking
        // here.
        if (maxAttempts == null || maxAttempts == 0 || blockTime == null || !blockTime.isValid()) {
            return false;
        }

        int failures = countGuestFailures(FailedAction.FAILED_PRINCIPAL, remoteAddress, new TimeInterval(1, TimeField.HOURS)) + 1;
        final boolean maxReached = failures >= maxAttempts;
        // On reaching the limit the handler raises a MAX_INCORRECT_LOGIN_ATTEMPTS alert carrying
        // maxAttempts and the address, then blocks the address.
        final Runnable onMaxReached = !maxReached ? null
                : new FailedLoginHandler(SystemAlertType.MAX_INCORRECT_LOGIN_ATTEMPTS, remoteAddress, blockTime, maxAttempts);

        InvocationContext invocationContext = InvocationContext.get();
        invocationContext.addTransactionEndListener(true, () -> {
            invokerHandler.runAs(InvocationContext.system(), () -> {
                if (maxReached) {
                    clearGuestFailures(FailedAction.FAILED_PRINCIPAL, remoteAddress);
                    if (onMaxReached != null) {
                        onMaxReached.run();
                    }
                } else {
                    final FailedPrincipalLog log = new FailedPrincipalLog();
                    log.setDate(DateHelper.now());
                    log.setRemoteAddress(remoteAddress);
                    log.setPrincipal(UserLocatorHandler.asString(locator));
                    persist(log);
                }
                return null;
            });
        });
        return maxReached;
    }

    @Override
    public boolean recordUserActionFailure(final FailedAction action, final BasicUser user, final Integer maxAttempts, final Runnable onMaxReached)
            throws FrameworkException {
        if (maxAttempts == null || maxAttempts == 0) {
            return false;
        }
        final int failures = countUserFailures(action, user) + 1;
        final boolean maxReached = failures >= maxAttempts;
        InvocationContext invocationContext = InvocationContext.get();
        invocationContext.addTransactionEndListener(true, () -> {
            invokerHandler.runAs(InvocationContext.system(), () -> {
                if (maxReached) {
                    clearUserFailures(action, user);
                    if (onMaxReached != null) {
                        onMaxReached.run();
                    }
                } else {
                    final UserFailedActionLog log;
                    try {
                        // The log is created reflectively from mappings, so the mapped class needs
                        // an accessible no-argument constructor and must be a UserFailedActionLog.
                        // A creation failure surfaces as IllegalArgumentException.
                        log = (UserFailedActionLog) mappings.get(action).newInstance();
                    } catch (final InstantiationException | IllegalAccessException e) {
                        throw new IllegalArgumentException();
                    }
                    log.setDate(DateHelper.now());
                    log.setUser(user);
                    // The remote address comes from the session data, not from a parameter.
                    log.setRemoteAddress(getSessionData().getRemoteAddress());
                    persist(log);
                }
                return null;
            });
        });
        return maxReached;
    }

    /**
     * Acts as an upsert. If the update moves an existing row for the address to the new end time,
     * nothing is inserted; only when zero rows change is a new block persisted. A later block
     * therefore replaces an earlier one rather than extending it.
     */
    private void blockRemoteAddress(final String remoteAddress, final Date blockedUntil) {
        final QRemoteAddessBlock b = QRemoteAddessBlock.remoteAddessBlock;
        final boolean updated = update(b).set(b.blockedUntil, blockedUntil).where(b.remoteAddress.eq(remoteAddress)).execute() > 0L;
        if (!updated) {
            final RemoteAddessBlock block = new RemoteAddessBlock();
            block.setRemoteAddress(remoteAddress);
            block.setBlockedUntil(blockedUntil);
            persist(block);
        }
    }

    /**
     * Penalty run when a guest reaches its limit: an optional system alert, then an optional
     * address block. The end time is taken when run executes, so a one-hour blockTime run at 10:00
     * blocks until 11:00.
     */
    private class FailedLoginHandler implements Runnable {
        private SystemAlertType alertType;
        private String remoteAddress;
        private TimeInterval blockTime;
        private int failures;

        public FailedLoginHandler(final SystemAlertType alertType, final String remoteAddress, final TimeInterval blockTime, final int failures) {
            this.alertType = alertType;
            this.remoteAddress = remoteAddress;
            this.blockTime = blockTime;
            this.failures = failures;
        }

        @Override
        public void run() {
            invokerHandler.runAs(InvocationContext.system(), () -> {
                if (alertType != null) {
                    alertService.create(alertType, failures, remoteAddress);
                }
                // No block is made when blockTime or its amount is null or not positive; the alert
                // above is still created.
                if (blockTime == null || blockTime.getAmount() == null || blockTime.getAmount() <= 0) {
                    return null;
                }
                blockRemoteAddress(remoteAddress, DateHelper.add(DateHelper.now(), blockTime));
                return null;
            });
        }
    }

    /**
     * Runs the callback in the current transaction if that is already READ_WRITE. Otherwise it
     * runs in a separate READ_WRITE transaction started through invokerHandler with the same
     * session data, so the deletes never run under a weaker level.
     */
    private void runInReadWriteOrSubmit(Runnable callback) {
        InvocationContext context = InvocationContext.ensure();
        if (context.getTransactionLevel() == TransactionLevel.READ_WRITE) {
            callback.run();
        } else {
            invokerHandler.runAsInParallelTransaction(context.sessionData(), TransactionLevel.READ_WRITE, status -> {
                callback.run();
                return null;
            });
        }
    }

}
