/*
 * Client-side proxy for the remote messageService, covering reading, searching, sending and bulk
 * updates of messages. Each method passes invoke the remote method name, the result class, an
 * element class (only for Page results, null otherwise), the callback and then its arguments, and
 * returns the AlnovelRequest. The class keeps no state between calls apart from the lazily created
 * shared instance.
 */
package org.alnovel.rpc.messaging;

import java.util.Set;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.messaging.messages.MessageData;
import org.alnovel.model.messaging.messages.MessageQuery;
import org.alnovel.model.messaging.messages.MessageSearchData;
import org.alnovel.model.messaging.messages.MessageVO;
import org.alnovel.model.messaging.messages.SendInviteMessageDTO;
import org.alnovel.model.messaging.messages.SendInviteMessageData;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.model.messaging.messages.SendMessageData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the message service from the browser client
 */
public class MessageRpcService extends RpcService {

    /**
     * Set by the first get() call and returned unchanged after that.
     */
    private static MessageRpcService instance;

    /**
     * Returns the shared instance
     */
    public static MessageRpcService get() {
        // Only the first call builds the proxy, with the fixed name messageService.
        if (instance == null) {
            instance = new MessageRpcService("messageService");
        }
        return instance;
    }

    protected MessageRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Counts the unread messages
     */
    public AlnovelRequest countUnreadMessages(final RpcCallback<? super Integer> callback) {
        // The count arrives as a boxed Integer, so the callback may be typed for any supertype
        // such as Number or Object.
        return invoke("countUnreadMessages", Integer.class, null, callback);
    }

    /**
     * Returns the data
     */
    public AlnovelRequest getData(final Long id, final RpcCallback<? super MessageData> callback) {
        return invoke("getData", MessageData.class, null, callback, id);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final RpcCallback<? super MessageSearchData> callback) {
        return invoke("getSearchData", MessageSearchData.class, null, callback);
    }

    /**
     * Returns the send data
     */
    public AlnovelRequest getSendData(final Long replyId, final UserLocatorVO toUserVO, final RpcCallback<? super SendMessageData> callback) {
        // Arguments after the callback are passed by position, so swapping replyId and toUserVO
        // here changes what the remote method receives.
        return invoke("getSendData", SendMessageData.class, null, callback, replyId, toUserVO);
    }

    /**
     * Returns the send invite message data
     */
    public AlnovelRequest getSendInviteMessageData(final RpcCallback<? super SendInviteMessageData> callback) {
        return invoke("getSendInviteMessageData", SendInviteMessageData.class, null, callback);
    }

    /**
     * Marks the message as read
     */
    public AlnovelRequest markAsRead(final Set<Long> ids, final boolean isRead, final RpcCallback<? super Void> callback) {
        // The same isRead value is sent with the whole set of ids in one call.
        return invoke("markAsRead", Void.class, null, callback, ids, isRead);
    }

    /**
     * Moves the message to trash
     */
    public AlnovelRequest moveToTrash(final Set<Long> ids, final RpcCallback<? super Void> callback) {
        // The ids come as a Set, so each id appears at most once in the request.
        return invoke("moveToTrash", Void.class, null, callback, ids);
    }

    /**
     * Removes all the given message entries
     */
    public AlnovelRequest removeAll(final Set<Long> ids, final RpcCallback<? super Void> callback) {
        // Takes a Set of ids, so duplicates are already gone, and sends them in a single call.
        return invoke("removeAll", Void.class, null, callback, ids);
    }

    /**
     * Restores all the given message entries
     */
    public AlnovelRequest restoreAll(final Set<Long> ids, final RpcCallback<? super Void> callback) {
        // Mirrors removeAll: one call for the whole Set of ids, with a Void result.
        return invoke("restoreAll", Void.class, null, callback, ids);
    }

    /**
     * Searches the message for the given query
     */
    public AlnovelRequest search(final MessageQuery query, final RpcCallback<? super Page<MessageVO>> callback) {
        // Page.class is the raw result type and MessageVO.class its element type, because the type
        // argument of Page<MessageVO> is erased at runtime.
        return invoke("search", Page.class, MessageVO.class, callback, query);
    }

    /**
     * Sends the message for the given params
     */
    public AlnovelRequest send(final SendMessageDTO params, final RpcCallback<? super Void> callback) {
        // A Void result has no value, so the callback's result can only be null.
        return invoke("send", Void.class, null, callback, params);
    }

    /**
     * Sends the invite message
     */
    public AlnovelRequest sendInviteMessage(final SendInviteMessageDTO inviteMessageDTO, final RpcCallback<? super Void> callback) {
        // The DTO is the only argument sent, and the result is Void, as with send.
        return invoke("sendInviteMessage", Void.class, null, callback, inviteMessageDTO);
    }
}
