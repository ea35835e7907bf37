/*
 * Carries one DetailedMessageVO, its replies as a list of MessageVO, and four boolean flags: mark
 * unread, move to trash, remove and restore. The flags are primitive fields, so they are false
 * until a setter is called, and the message and replies stay null until set.
 */
package org.alnovel.model.messaging.messages;

import java.io.Serializable;
import java.util.List;

/**
 * Data of a message.
 */
public class MessageData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Plain boolean fields rather than Bean properties, read through the isCan getters and written
     * directly by the setters.
     */
    private boolean canMarkUnread;
    private boolean canMoveToTrash;
    private boolean canRemove;
    private boolean canRestore;
    private DetailedMessageVO message;
    /**
     * Typed as MessageVO, so getReplies exposes only MessageVO members even when entries are
     * subclasses.
     */
    private List<MessageVO> replies;

    public DetailedMessageVO getMessage() {
        return message;
    }

    public List<MessageVO> getReplies() {
        return replies;
    }

    public boolean isCanMarkUnread() {
        return canMarkUnread;
    }

    public boolean isCanMoveToTrash() {
        return canMoveToTrash;
    }

    public boolean isCanRemove() {
        return canRemove;
    }

    public boolean isCanRestore() {
        return canRestore;
    }

    public void setCanMarkUnread(final boolean canMarkUnread) {
        this.canMarkUnread = canMarkUnread;
    }

    public void setCanMoveToTrash(final boolean canMoveToTrash) {
        this.canMoveToTrash = canMoveToTrash;
    }

    public void setCanRemove(final boolean canRemove) {
        this.canRemove = canRemove;
    }

    public void setCanRestore(final boolean canRestore) {
        this.canRestore = canRestore;
    }

    public void setMessage(final DetailedMessageVO message) {
        this.message = message;
    }

    public void setReplies(final List<MessageVO> replies) {
        this.replies = replies;
    }
}
