/*
 * Bundles a MessageQuery with the destinations allowed for sending and three lists of message
 * categories for managing, sending and viewing. All five are plain fields stored and returned by
 * reference, and they are null until set.
 */
package org.alnovel.model.messaging.messages;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;

/**
 * Data for searching messages.
 */
public class MessageSearchData implements Serializable {

    private static final long serialVersionUID = 1L;

    private MessageQuery query;
    /**
     * A Set of MessageDestination, so each destination appears at most once, while the category
     * Lists below can hold repeats.
     */
    private Set<MessageDestination> sendDestinations;
    /**
     * The three category lists are separate fields; setting one leaves the others as they were.
     */
    private List<MessageCategoryVO> visibleManageCategories;
    private List<MessageCategoryVO> visibleSendCategories;
    private List<MessageCategoryVO> visibleViewCategories;

    public MessageQuery getQuery() {
        return query;
    }

    public Set<MessageDestination> getSendDestinations() {
        return sendDestinations;
    }

    public List<MessageCategoryVO> getVisibleManageCategories() {
        return visibleManageCategories;
    }

    public List<MessageCategoryVO> getVisibleSendCategories() {
        return visibleSendCategories;
    }

    public List<MessageCategoryVO> getVisibleViewCategories() {
        return visibleViewCategories;
    }

    public void setQuery(final MessageQuery query) {
        this.query = query;
    }

    public void setSendDestinations(final Set<MessageDestination> sendDestinations) {
        this.sendDestinations = sendDestinations;
    }

    public void setVisibleManageCategories(final List<MessageCategoryVO> visibleManageCategories) {
        this.visibleManageCategories = visibleManageCategories;
    }

    public void setVisibleSendCategories(final List<MessageCategoryVO> visibleSendCategories) {
        this.visibleSendCategories = visibleSendCategories;
    }

    public void setVisibleViewCategories(final List<MessageCategoryVO> visibleViewCategories) {
        this.visibleViewCategories = visibleViewCategories;
    }
}
