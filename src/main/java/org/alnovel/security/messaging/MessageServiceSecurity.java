/*
 * Puts permission checks in front of the message service. General viewing depends on the service's
 * canViewMessages. Per-message access goes through hasAccess. Messages with no owner are system
 * messages, checked against the system view or manage permission for the message's category. Owned
 * messages are checked against MY_MESSAGES_VIEW for their owner. Sending combines the service's
 * canSendMessage with the local canSend, which reads permissions from the session's products. send
 * also clears the recipient fields the chosen destination does not use, and getData narrows action
 * flags to what the caller may manage.
 */
package org.alnovel.security.messaging;

import java.util.Collection;
import java.util.Set;

import org.alnovel.entities.messaging.Message;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.messaging.MessageServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.messaging.messages.MessageData;
import org.alnovel.model.messaging.messages.MessageDestination;
import org.alnovel.model.messaging.messages.MessageQuery;
import org.alnovel.model.messaging.messages.MessageSearchData;
import org.alnovel.model.messaging.messages.MessageVO;
import org.alnovel.model.messaging.messages.SendInviteMessageDTO;
import org.alnovel.model.messaging.messages.SendInviteMessageData;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.model.messaging.messages.SendMessageData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.messaging.MessageService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link MessageService}
 * 
 * 
 */
@Security
public class MessageServiceSecurity extends BaseServiceSecurity implements MessageService {

    @Autowired
    private MessageServiceLocal messageService;

    @Override
    public int countNewMessages() throws FrameworkException {
        checkCanViewMessages();
        return messageService.countNewMessages();
    }

    @Override
    public int countUnreadMessages() {
        checkCanViewMessages();
        return messageService.countUnreadMessages();
    }

    @Override
    public MessageData getData(final Long id) throws FrameworkException {
        // View access is required first; manage access is evaluated separately below, loading the
        // message again.
        checkAccess(false, id);
        final MessageData data = messageService.getData(id);
        final boolean canManage = hasAccess(true, id);
        // Each action flag from the service stays true only if the caller also has manage access;
        // for example, canRemove true with manage access false becomes false.
        data.setCanMoveToTrash(data.isCanMoveToTrash() && canManage);
        data.setCanRestore(data.isCanRestore() && canManage);
        data.setCanRemove(data.isCanRemove() && canManage);
        return data;
    }

    @Override
    public MessageSearchData getSearchData() {
        checkCanViewMessages();
        final MessageSearchData data = messageService.getSearchData();
        // Drops from the returned data every send destination the caller's products do not allow.
        data.getSendDestinations().removeIf(d -> !canSend(d));
        return data;
    }

    @Override
    public SendMessageData getSendData(final Long replyId, final UserLocatorVO toUserVO) {
        final User user = conversionHandler.convert(User.class, toUserVO);
        // Replies skip the send check here; new messages are checked, with a null user treated by
        // checkSend as no destination.
        if (replyId == null) {
            checkSend(user);
        }
        return messageService.getSendData(replyId, toUserVO);
    }

    @Override
    public SendInviteMessageData getSendInviteMessageData() {
        // Both the data and the actual invite send are gated by the same service check.
        if (!messageService.canSendInviteMessage()) {
            throw new PermissionDeniedException();
        }
        return messageService.getSendInviteMessageData();
    }

    @Override
    public void markAsRead(final Set<Long> ids, final boolean isRead) {
        // View-level access suffices to change the read flag of each message.
        checkAccess(false, ids);
        messageService.markAsRead(ids, isRead);
    }

    @Override
    public void moveToTrash(final Set<Long> ids) {
        // Trash, removal and restore all need manage-level access to every id before delegating.
        checkAccess(true, ids);
        messageService.moveToTrash(ids);
    }

    @Override
    public void removeAll(final Set<Long> ids) {
        checkAccess(true, ids);
        messageService.removeAll(ids);
    }

    @Override
    public void restoreAll(final Set<Long> ids) {
        checkAccess(true, ids);
        messageService.restoreAll(ids);
    }

    @Override
    public Page<MessageVO> search(final MessageQuery query) {
        checkCanViewMessages();
        // Both the category and user filters must pass the generic visibility checks.
        checkVO(MessageCategory.class, query.getCategory());
        checkVO(User.class, query.getUser());
        return messageService.search(query);
    }

    @Override
    public void send(final SendMessageDTO params) {
        if (params.getReplyToId() != null) {
            // Replies ignore the given category
            params.setCategory(null);
        }
        final MessageDestination destination = params.getDestination();
        // A missing destination is a validation failure, raised before any permission check.
        if (destination == null) {
            throw new ValidationException();
        }
        // New messages must pass the service's check; replies skip it but still face canSend
        // below.
        if (params.getReplyToId() == null && !messageService.canSendMessage(destination)) {
            throw new PermissionDeniedException();
        }

        // Sanitize parameters
        switch (destination) {
            case USER:
                params.setToGroups(null);
                // For replies the destination users are not checked.
                if (params.getReplyToId() == null) {
                    // Destination users are only checked when not replying
                    checkVOs(User.class, params.getToUsers());
                }
                break;
            case GROUP:
                // Every group id is checked before user recipients are cleared.
                checkIds(Group.class, EntityVO.getIds(params.getToGroups()));
                params.setToUsers(null);
                break;
            // Brokered and system destinations carry no explicit recipients, so both lists are
            // cleared.
            case BROKERED:
                params.setToUsers(null);
                params.setToGroups(null);
                break;
            case SYSTEM:
                params.setToUsers(null);
                params.setToGroups(null);
                break;
            default:
                break;
        }
        // Runs after sanitizing for every message, replies included.
        if (!canSend(destination)) {
            throw new PermissionDeniedException();
        }
        messageService.send(params);
    }

    @Override
    public void sendInviteMessage(final SendInviteMessageDTO inviteMessageDTO) {
        if (!messageService.canSendInviteMessage()) {
            throw new PermissionDeniedException();
        }
        messageService.sendInviteMessage(inviteMessageDTO);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return new BaseEntityCheck<Message>(Message.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final Message entity) {
                // Generic lookups use the view-level rule in isAccessible.
                return MessageServiceSecurity.this.isAccessible(entity);
            }
        };
    }

    /**
     * Decides from product permissions alone. USER needs either the admin or the member or broker
     * permission, GROUP is admin-only, BROKERED is broker-only, and SYSTEM needs at least one
     * category the member may send to admin. Any other destination is refused. For example, a
     * member holding MY_MESSAGES_SEND_TO_USER passes USER but fails GROUP.
     */
    private boolean canSend(final MessageDestination destination) {
        final ProductsAccessor products = getProducts();
        switch (destination) {
            case USER:
                if (!products.admin().hasPermission(Permission.SYSTEM_MESSAGES_SEND_TO_USER)
                        && !products.memberOrBroker().hasPermission(Permission.MY_MESSAGES_SEND_TO_USER)) {
                    return false;
                }
                return true;
            case GROUP:
                return products.admin().hasPermission(Permission.SYSTEM_MESSAGES_SEND_TO_GROUPS);
            case BROKERED:
                return products.broker().hasPermission(Permission.MY_MESSAGES_SEND_TO_BROKERED_USERS);
            case SYSTEM:
                return CollectionHelper.isNotEmpty(products.member().getSendMessagesToAdmin());
            default:
                return false;
        }
    }

    private void checkAccess(final boolean manage, final Collection<Long> ids) {
        // Stops at the first denied id, so no operation runs on a partially allowed set.
        for (Long id : ids) {
            checkAccess(manage, id);
        }
    }

    private void checkAccess(final boolean manage, final Long id) {
        if (!hasAccess(manage, id)) {
            throw new PermissionDeniedException();
        }
    }

    private void checkCanViewMessages() {
        if (!messageService.canViewMessages()) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Asks the service for the USER destination when a recipient is given, and passes null
     * otherwise.
     */
    private void checkSend(final User toUser) {
        final boolean canSend;
        if (toUser != null) {
            canSend = messageService.canSendMessage(MessageDestination.USER);
        } else {
            // No destination user given
            canSend = messageService.canSendMessage(null);
        }
        if (!canSend) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * For system messages, manage selects SYSTEM_MESSAGES_MANAGE instead of SYSTEM_MESSAGES_VIEW,
     * scoped to the message's category. For owned messages, the check is MY_MESSAGES_VIEW against
     * the owner.
     */
    private boolean hasAccess(final boolean manage, final Long id) {
        final Message message = find(Message.class, id);
        final User owner = message.getOwner();
        final boolean hasAccess;
        if (owner == null) {
            hasAccess = permission(manage ? Permission.SYSTEM_MESSAGES_MANAGE : Permission.SYSTEM_MESSAGES_VIEW).value(message.getCategory()).granted();
        } else {
            hasAccess = permission(owner).my(Permission.MY_MESSAGES_VIEW).granted();
        }
        return hasAccess;
    }

    /**
     * Applies the same rules as hasAccess with manage false, taking an already loaded message.
     */
    private boolean isAccessible(final Message message) {
        final User owner = message.getOwner();
        if (owner == null) {
            return permission(Permission.SYSTEM_MESSAGES_VIEW).value(message.getCategory()).granted();
        }
        return permission(owner).my(Permission.MY_MESSAGES_VIEW).granted();
    }

}
