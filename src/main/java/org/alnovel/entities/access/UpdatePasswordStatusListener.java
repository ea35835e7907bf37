package org.alnovel.entities.access;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.PostRemove;
import javax.persistence.PostUpdate;
import javax.persistence.PrePersist;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * JPA listener that keeps the password statuses summary of the user up to date whenever one of the
 * user's passwords is stored, changed or removed. The summary, read by the password service, holds one
 * <code>typeId,dateTime,status</code> entry per password type, joined by <code>|</code>.
 */
public class UpdatePasswordStatusListener {

    /**
     * A new password is summarized when it is persisted, before it is written: a user changed while
     * the flush writes the new password has the password inserted twice
     */
    @PrePersist
    @PostUpdate
    public void passwordStored(final Password password) {
        // Persisting and updating both go through the same path, so a stored password always
        // replaces its own entry in the summary rather than adding a second one.
        update(password, false);
    }

    @PostRemove
    public void passwordRemoved(final Password password) {
        update(password, true);
    }

    private void update(final Password password, final boolean removed) {
        final BasicUser user = password.getUser();
        final PasswordType type = password.getType();
        final InvocationContext invocationContext = InvocationContext.get();
        // Without an invocation context no conversion handler can be looked up, and the summary
        // is left as it is, to be rebuilt by the password service.
        if (user == null || type == null || type.getId() == null || invocationContext == null) {
            return;
        }
        final String typeId = type.getId().toString();
        final List<String> parts = new ArrayList<String>();
        // Keeps every entry of another type and drops the entry for this type, so it is replaced
        // and never duplicated. Entries that split to nothing are dropped as well.
        for (final String part : StringHelper.split(user.getPasswordStatuses(), "|")) {
            final List<String> subParts = StringHelper.split(part, ",");
            if (!subParts.isEmpty() && !typeId.equals(subParts.get(0))) {
                parts.add(part);
            }
        }
        // On removal, or when the status is null, the entry for this type is only dropped. For
        // example, "1,d1,A|2,d2,B" updated for type 2 with status C becomes "1,d1,A|2,d3,C".
        if (!removed && password.getStatus() != null) {
            final ConversionHandler conversionHandler = invocationContext.applicationContext().getBean(ConversionHandler.class);
            parts.add(typeId + "," + conversionHandler.toDateTime(password.getDate()) + "," + password.getStatus());
        }
        // The rewritten entry always goes last, so the order of entries follows the order of
        // updates, not the type ids.
        user.setPasswordStatuses(CollectionHelper.join(parts, "|"));
    }
}
