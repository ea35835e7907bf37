/*
 * Applies permission checks to transaction feedback operations, then hands the work to the local
 * feedback service and narrows the flags on the data it returns. comment and
 * getTransactionFeedback load the transaction, report transfers from or to the system as not
 * found, and check the give permission against the paying user. reply instead requires existing
 * feedback and checks the receive permission against the paid user. Query-based reads go through
 * checkView, which applies the same owner, member or manager rule that doHasViewAccess uses.
 * customizeData looks up both parties by id and only ever turns the editable, comment and reply
 * flags off.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.users.TransactionFeedback;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.TransactionFeedbackServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.references.TransactionFeedbackDTO;
import org.alnovel.model.users.references.TransactionFeedbackData;
import org.alnovel.model.users.references.TransactionFeedbackQuery;
import org.alnovel.model.users.references.TransactionFeedbackSearchData;
import org.alnovel.model.users.references.TransactionFeedbackVO;
import org.alnovel.model.users.references.TransactionsAwaitingFeedbackQuery;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.TransactionFeedbackService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link TransactionFeedbackService}
 */
@Security
public class TransactionFeedbackServiceSecurity extends
        CRUDServiceSecurity<TransactionFeedbackDTO, TransactionFeedback, TransactionFeedbackData, Long> implements
        TransactionFeedbackService {

    /**
     * Local service that does the actual work once the checks here pass; getImplementation also
     * returns it to the base class.
     */
    @Autowired
    private TransactionFeedbackServiceLocal transactionFeedbackService;
    /**
     * Loads the from and to users by id in customizeData.
     */
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    /**
     * Supplies the profile visibility check used in getSearchData.
     */
    @Autowired
    private UserServiceLocal userService;

    /**
     * Gives the base CRUD security the entity class it guards.
     */
    public TransactionFeedbackServiceSecurity() {
        super(TransactionFeedback.class);
    }

    /**
     * Lets the payer leave feedback on a transaction. A transfer from or to the system raises
     * EntityNotFoundException, so it is reported as missing rather than forbidden. After that, the
     * logged user must pass the give permission check for the transaction's from user before the
     * local service records the level and comment.
     */
    @Override
    public Long comment(final Long transactionId, final ReferenceLevel level, final String comment) throws FrameworkException, IllegalActionException {
        Transaction transaction = find(Transaction.class, transactionId);
        if (transaction.isFromSystem() || transaction.isToSystem()) {
            throw new EntityNotFoundException();
        }
        User fromUser = transaction.getFromUser();
        permission(fromUser).my(Permission.MY_TRANSACTION_FEEDBACKS_GIVE).check();
        return transactionFeedbackService.comment(transactionId, level, comment);
    }

    /**
     * Manage access depends only on the giver of the feedback: the logged user needs the manage
     * permission over the from user.
     */
    @Override
    public boolean doHasManageAccess(final TransactionFeedback entity) {
        return permission(entity.getFrom()).user(Permission.USER_TRANSACTION_FEEDBACKS_MANAGE).granted();
    }

    /**
     * Decides view access in two layers. The first picks a role. A party to the feedback needs the
     * receive or give permission, combined as hasPermission decides. A member who manages neither
     * party needs the view permission. Anyone else needs the manage permission and must manage one
     * of the parties. The second layer then also requires a relation to one party.
     */
    @Override
    public boolean doHasViewAccess(final TransactionFeedback entity) {
        boolean hasView = false;
        final boolean canManage = canManage(entity.getFrom()) || canManage(entity.getTo());
        final boolean isOwner = entity.getFrom().equals(getLoggedUser()) || entity.getTo().equals(getLoggedUser());
        if (isOwner) {
            hasView = hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE, Permission.MY_TRANSACTION_FEEDBACKS_GIVE);
        } else if (isMember() && !canManage) {
            hasView = hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_VIEW);
        } else {
            // This branch is also reached by a member who manages one party, so canManage must be
            // true for it to grant.
            hasView = hasPermission(Permission.USER_TRANSACTION_FEEDBACKS_MANAGE) && canManage;
        }
        // Example: a member with the view permission looking at feedback between two other users
        // gets hasView true, but the method still returns false unless isRelatedToUser holds for
        // the from or to user.
        return ((isRelatedToUser(entity.getTo()) || isRelatedToUser(entity.getFrom())) && hasView);
    }

    /**
     * Builds the search form data for a user's feedback page. A locator that converts to no user
     * and a profile the logged user can't view both give PermissionDeniedException, so an unknown
     * user looks the same as a hidden one.
     */
    @Override
    public TransactionFeedbackSearchData getSearchData(final UserLocatorVO locator) throws FrameworkException {
        User user = conversionHandler.convert(User.class, locator);
        if (user == null || !userService.canViewProfile(user)) {
            throw new PermissionDeniedException();
        }
        TransactionFeedbackSearchData data = transactionFeedbackService.getSearchData(locator);
        // Editable follows the manage permission over the viewed user. canComment needs the viewed
        // user not to be removed and the logged user to hold the give permission.
        data.setEditable(permission(user).user(Permission.USER_TRANSACTION_FEEDBACKS_MANAGE).granted());
        data.setCanComment(!user.isRemoved() && hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_GIVE));
        return data;
    }

    /**
     * checkView throws before any statistics are computed when the query's user is not viewable.
     */
    @Override
    public ReferenceStatisticsVO getStatistics(final TransactionFeedbackQuery query) {
        checkView(query);
        return transactionFeedbackService.getStatistics(query);
    }

    /**
     * Applies the same checks as comment, so only a caller allowed to give feedback on this
     * transaction can read its feedback here.
     */
    @Override
    public TransactionFeedbackVO getTransactionFeedback(final Long transactionId) throws FrameworkException {
        Transaction transaction = find(Transaction.class, transactionId);
        if (transaction.isFromSystem() || transaction.isToSystem()) {
            throw new EntityNotFoundException();
        }
        User fromUser = transaction.getFromUser();
        permission(fromUser).my(Permission.MY_TRANSACTION_FEEDBACKS_GIVE).check();
        return transactionFeedbackService.getTransactionFeedback(transactionId);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final TransactionFeedback entity) {
        return false;
    }

    @Override
    public List<UserVO> listIgnoredUsers() {
        // Only the give permission is checked here, because no target user is involved.
        checkPermission(Permission.MY_TRANSACTION_FEEDBACKS_GIVE);
        return transactionFeedbackService.listIgnoredUsers();
    }

    @Override
    public boolean markAsIgnored(final UserLocatorVO locator, final boolean ignored) {
        // Besides the give permission, checkRelatesToUser must accept the located user before the
        // local service stores the flag.
        checkPermission(Permission.MY_TRANSACTION_FEEDBACKS_GIVE);
        checkRelatesToUser(locator);
        return transactionFeedbackService.markAsIgnored(locator, ignored);
    }

    @Override
    public Long reply(final Long transactionId, final String replyComments) throws FrameworkException, IllegalActionException {
        BasePayment transaction = find(BasePayment.class, transactionId);
        if (transaction.getFeedback() == null) {
            throw new EntityNotFoundException();
        }
        User toUser = transaction.getToUser();
        permission(toUser).my(Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE).check();
        return transactionFeedbackService.reply(transactionId, replyComments);
    }

    @Override
    public Page<TransactionFeedbackVO> search(final TransactionFeedbackQuery query) {
        // Same viewing rule as getStatistics, applied before the page is fetched.
        checkView(query);
        return transactionFeedbackService.search(query);
    }

    @Override
    public Page<TransactionVO> searchTransactionsAwaitingFeedback(final TransactionsAwaitingFeedbackQuery query) {
        checkPermission(Permission.MY_TRANSACTION_FEEDBACKS_GIVE);
        // The from user in the query must be visible and be the logged user, or the search could
        // list another user's pending payments.
        checkVO(User.class, query.getFrom());
        // When from is null this extra check is skipped, and only the give permission and checkVO
        // apply.
        if (query.getFrom() != null) {
            permission(find(User.class, query.getFrom().getId())).my(Permission.MY_TRANSACTION_FEEDBACKS_GIVE).check();
        }
        return transactionFeedbackService.searchTransactionsAwaitingFeedback(query);
    }

    @Override
    protected void checkCreateNew(final Long transactionId) {
        BasePayment transaction = find(BasePayment.class, transactionId);
        if (transaction.getFeedback() != null) {
            throw new PermissionDeniedException();
        }
        if (!transaction.getFromOwner().equals(getLoggedUser())) {
            throw new PermissionDeniedException();
        }
        if (!transaction.isToUser()) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    protected void customizeData(final TransactionFeedbackData data) {
        final Long fromId = EntityVO.getId(data.getDto().getFrom());
        final User from = fromId == null ? null : rawEntityManagerHandler.find(User.class, fromId);
        final Long toId = EntityVO.getId(data.getDto().getTo());
        final User to = toId == null ? null : rawEntityManagerHandler.find(User.class, toId);
        final boolean toVisible = to != null && isRelatedToUser(to);
        boolean isRemoved = isFromOrToRemoved(from, to);
        // A party reference that is present but has a null id is treated like a removed user.
        if ((data.getDto().getFrom() != null && data.getDto().getFrom().getId() == null)
                || (data.getDto().getTo() != null && data.getDto().getTo().getId() == null)) {
            isRemoved = true;
        }

        // Check edit permission
        data.setEditable(from != null && permission(from).user(Permission.USER_TRANSACTION_FEEDBACKS_MANAGE).granted());

        // Check allowed actions
        data.setCanComment(data.isCanComment() && hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_GIVE) && toVisible && !isRemoved);
        // Each flag only narrows: its incoming value is ANDed with the permission and state
        // checks, so it never turns from false to true.
        data.setCanReply(data.isCanReply() && hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE) && !isRemoved);
    }

    @Override
    protected TransactionFeedbackServiceLocal getImplementation() {
        return transactionFeedbackService;
    }

    /**
     * Check if the user can view the given query
     */
    private User checkView(final TransactionFeedbackQuery query) {
        // Either owner or user must be set; owner is used when present, otherwise user.
        if (query.getOwner() == null && query.getUser() == null) {
            // With neither reference set there is no user to check against.
            throw new PermissionDeniedException();
        }
        // The owner is used when both are set; find loads the user by the referenced id.
        User user = query.getOwner() != null ? find(User.class, query.getOwner().getId()) : find(User.class, query.getUser().getId());
        boolean hasView = false;
        final boolean canManage = canManage(user);
        final boolean isOwner = user.equals(getLoggedUser());
        // Same role rule as doHasViewAccess, but for a single user and without the isRelatedToUser
        // requirement.
        if (isOwner) {
            hasView = hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE, Permission.MY_TRANSACTION_FEEDBACKS_GIVE);
        } else if (isMember() && !canManage) {
            hasView = hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_VIEW);
        } else {
            hasView = hasPermission(Permission.USER_TRANSACTION_FEEDBACKS_MANAGE) && canManage;
        }
        if (!hasView) {
            throw new PermissionDeniedException();
        }
        return user;
    }

    /**
     * Checks if the from or to user was removed
     */
    private boolean isFromOrToRemoved(final User from, final User to) {
        // A null party counts as not removed; only a present user whose status is REMOVED makes
        // this true.
        if ((from != null && from.getStatus() == UserStatus.REMOVED)
                || (to != null && to.getStatus() == UserStatus.REMOVED)) {
            return true;
        }
        return false;
    }
}
