/*
 * Id mask that leaves ids unchanged: apply and remove return their input.
 */
package org.alnovel.impl.utils;

public class NoOpIdMask extends AbstractIdMask {

    @Override
    public long apply(final long id) {
        return id;
    }

    @Override
    public long remove(final long id) {
        return id;
    }

}
