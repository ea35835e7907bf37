/*
 * Reversibly scrambles a long through an ordered list of rounds, each rotating right and then
 * XOR-ing with a mask. uncipher undoes the rounds in reverse order, so both directions need the
 * same rounds added in the same order.
 */
package org.alnovel.impl.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Just a set of rounds of mask+rotate to encrypt IDs
 */
public class IdCipher {
    /**
     * Example with mask 0xFF and 8 bits: forward(1) = rotateRight(1, 8) ^ 0xFF =
     * 0x01000000000000FF, and reverse XORs back to 0x0100000000000000 and rotates left to 1.
     */
    private static class Round {
        private long mask;
        private int rotateBits;

        public Round(final long mask, final int rotateBits) {
            this.mask = mask;
            this.rotateBits = rotateBits;
        }

        public long forward(final long l) {
            return Long.rotateRight(l, rotateBits) ^ mask;
        }

        public long reverse(final long l) {
            return Long.rotateLeft(l ^ mask, rotateBits);
        }
    }

    private List<Round> rounds = new ArrayList<Round>();

    public void addRound(final long mask, final int rotateBits) {
        rounds.add(new Round(mask, rotateBits));
    }

    public long cipher(long id) {
        for (final Round round : rounds) {
            id = round.forward(id);
        }
        return id;
    }

    /**
     * Walks from the last round back to the first, because each reverse only undoes its own
     * forward step.
     */
    public long uncipher(long id) {
        final ListIterator<Round> it =
                rounds.listIterator(rounds.size());
        while (it.hasPrevious()) {
            final Round round = it.previous();
            id = round.reverse(id);
        }
        return id;
    }
}
