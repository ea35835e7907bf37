/*
 * Bundles what a send-message form needs: the DTO with the entered values, the categories,
 * destinations and groups that may be chosen, and a recipient cap. All are plain fields with only
 * Java defaults, so the lists are null and maxRecipients is zero until their setters run.
 */
package org.alnovel.model.messaging.messages;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.users.groups.GroupVO;

/**
 * Data to send a message.
 */
public class SendMessageData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<MessageCategoryVO> categories;
    private List<MessageDestination> destinations;
    private SendMessageDTO dto;
    /**
     * An int, so zero means both never set and explicitly set to zero; readers cannot tell these
     * apart.
     */
    private int maxRecipients;
    private List<GroupVO> possibleGroups;

    public List<MessageCategoryVO> getCategories() {
        return categories;
    }

    public List<MessageDestination> getDestinations() {
        return destinations;
    }

    public SendMessageDTO getDto() {
        return dto;
    }

    public int getMaxRecipients() {
        return maxRecipients;
    }

    public List<GroupVO> getPossibleGroups() {
        return possibleGroups;
    }

    public void setCategories(final List<MessageCategoryVO> categories) {
        this.categories = categories;
    }

    public void setDestinations(final List<MessageDestination> destinations) {
        this.destinations = destinations;
    }

    public void setDto(final SendMessageDTO dto) {
        this.dto = dto;
    }

    public void setMaxRecipients(final int maxRecipients) {
        this.maxRecipients = maxRecipients;
    }

    public void setPossibleGroups(final List<GroupVO> possibleGroups) {
        this.possibleGroups = possibleGroups;
    }
}
