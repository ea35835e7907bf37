/*
 * Widens TransactionVO with the details shown for a single transaction: access client, channel,
 * custom field values and the display names of the from and to sides, among others. TicketVO
 * builds on it, and TransactionData holds it under its transaction property. All values pass
 * through Bean get and set, keyed by the static descriptors.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * Value object for transaction detailed.
 */
public class TransactionDetailedVO extends TransactionVO {

    private static final long serialVersionUID = 1L;

    /**
     * Access client is kept as the detailed VO rather than a plain reference, and may be unset.
     */
    public static final BasicProperty<AccessClientDetailedVO, TransactionDetailedVO> ACCESS_CLIENT = new BasicProperty<AccessClientDetailedVO, TransactionDetailedVO>("accessClient", AccessClientDetailedVO.class, TransactionDetailedVO.class);
    public static final BasicProperty<BasicUserVO, TransactionDetailedVO> BY = new BasicProperty<BasicUserVO, TransactionDetailedVO>("by", BasicUserVO.class, TransactionDetailedVO.class);
    public static final BasicProperty<ChannelVO, TransactionDetailedVO> CHANNEL = new BasicProperty<ChannelVO, TransactionDetailedVO>("channel", ChannelVO.class, TransactionDetailedVO.class);
    /**
     * A ListProperty of CustomFieldValueVO, so getCustomValues returns a List rather than a single
     * value.
     */
    public static final ListProperty<CustomFieldValueVO, TransactionDetailedVO> CUSTOM_VALUES = new ListProperty<CustomFieldValueVO, TransactionDetailedVO>("customValues", CustomFieldValueVO.class, TransactionDetailedVO.class);
    /**
     * The from and to names are plain strings, set independently of each other and of any owner
     * object.
     */
    public static final BasicProperty<String, TransactionDetailedVO> FROM_NAME = new BasicProperty<String, TransactionDetailedVO>("fromName", String.class, TransactionDetailedVO.class);
    public static final BasicProperty<String, TransactionDetailedVO> TO_NAME = new BasicProperty<String, TransactionDetailedVO>("toName", String.class, TransactionDetailedVO.class);

    /**
     * TicketVO's no-argument constructor reaches this one through its implicit super() call.
     */
    public TransactionDetailedVO() {
    }

    /**
     * Forwards the id to TransactionVO. TicketVO(Long) reaches this constructor.
     */
    public TransactionDetailedVO(final Long id) {
        super(id);
    }

    public AccessClientDetailedVO getAccessClient() {
        return get(ACCESS_CLIENT);
    }

    public void setAccessClient(final AccessClientDetailedVO accessClient) {
        set(ACCESS_CLIENT, accessClient);
    }

    public BasicUserVO getBy() {
        return get(BY);
    }

    public void setBy(final BasicUserVO by) {
        set(BY, by);
    }

    public ChannelVO getChannel() {
        return get(CHANNEL);
    }

    public void setChannel(final ChannelVO channel) {
        set(CHANNEL, channel);
    }

    public List<CustomFieldValueVO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }

    public String getFromName() {
        return get(FROM_NAME);
    }

    public void setFromName(final String fromName) {
        set(FROM_NAME, fromName);
    }

    public String getToName() {
        return get(TO_NAME);
    }

    public void setToName(final String toName) {
        set(TO_NAME, toName);
    }
}
