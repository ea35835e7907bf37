package org.alnovel.model.access.passwords;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.SendMedium;

/**
 * Parameters to reset and send a password.
 */
public class ResetAndSendPasswordDTO extends PasswordActionDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Collection.class cannot be typed as Class<Collection<SendMedium>>, which is why the raw cast
     * and the suppressed warnings are needed.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static final BasicProperty<Collection<SendMedium>, ResetAndSendPasswordDTO> SEND_MEDIUMS = new BasicProperty<Collection<SendMedium>, ResetAndSendPasswordDTO>(
            "sendMediums", (Class) Collection.class, ResetAndSendPasswordDTO.class);

    /**
     * The mediums to send the new password by. The bound field may hold any collection, which is
     * returned as a set.
     */
    @SuppressWarnings("unchecked")
    public Set<SendMedium> getSendMediums() {
        final Collection<SendMedium> sendMediums = get(SEND_MEDIUMS);
        // Null and sets come back as the same instance. Any other collection is copied, dropping
        // duplicates but keeping first-seen order.
        if (sendMediums == null || sendMediums instanceof Set) {
            return (Set<SendMedium>) sendMediums;
        }
        return new LinkedHashSet<SendMedium>(sendMediums);
    }

    public void setSendMediums(final Collection<SendMedium> sendMediums) {
        set(SEND_MEDIUMS, sendMediums);
    }
}
