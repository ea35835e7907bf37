package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Transaction subjects.
 */
public class TransactionSubjects extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, TransactionSubjects> FROM = new BasicProperty<Boolean, TransactionSubjects>("from", Boolean.class, TransactionSubjects.class, false);
    public static final BasicProperty<Boolean, TransactionSubjects> TO = new BasicProperty<Boolean, TransactionSubjects>("to", Boolean.class, TransactionSubjects.class, false);

    public boolean isFrom() {
        return get(FROM);
    }

    public void setFrom(final boolean from) {
        set(FROM, from);
    }

    public boolean isTo() {
        return get(TO);
    }

    public void setTo(final boolean to) {
        set(TO, to);
    }

    /**
     * Returns the subjects with the given flags for the payer (from) and the payee (to)
     */
    public static TransactionSubjects of(final boolean from, final boolean to) {
        final TransactionSubjects subjects = new TransactionSubjects();
        subjects.setFrom(from);
        subjects.setTo(to);
        return subjects;
    }
}
