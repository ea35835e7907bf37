/*
 * Masks IDs with an IdCipher whose rounds are loaded from stored IdCipherRound rows once injection
 * is done. apply ciphers and remove unciphers, so one round list serves both directions.
 */
package org.alnovel.impl.utils;

import java.util.List;

import javax.annotation.PostConstruct;

import org.alnovel.entities.IdCipherRound;
import org.alnovel.entities.QIdCipherRound;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Mask an ID using the {@link IdCipher}
 */
public class IdMaskCipher extends AbstractIdMask {

    private IdCipher idCipher;

    @Autowired
    private EntityManagerHandler entityManagerHandler;

    /**
     * idCipher is null until initialize has run.
     */
    @Override
    public long apply(final long id) {
        return idCipher.cipher(id);
    }

    @PostConstruct
    public void initialize() {
        final QIdCipherRound r = QIdCipherRound.idCipherRound;
        idCipher = new IdCipher();
        // Sorting by order ascending gives the same round sequence each time it loads, so an id
        // masked in one run unmasks to the same value in another.
        final List<IdCipherRound> rounds = entityManagerHandler.from(r).orderBy(r.order.asc()).list(r);
        for (final IdCipherRound round : rounds) {
            idCipher.addRound(round.getMask(), round.getRotateBits());
        }
    }

    @Override
    public long remove(final long id) {
        return idCipher.uncipher(id);
    }
}
