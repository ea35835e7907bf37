/*
 * Lists seven advertisement statuses. Each is bound at construction to the message key that
 * getMessageKey returns for display. A static factory supplies a different set of keys, meant for
 * reports, for the same statuses.
 */
package org.alnovel.model.marketplace.advertisements;

import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible statuses of advertisements.
 */
public enum AdStatus implements HasMessageKey {

    DRAFT(MarketplaceKeys.Advertisements.STATUS_DRAFT),
    PENDING(MarketplaceKeys.Advertisements.STATUS_PENDING),
    ACTIVE(MarketplaceKeys.Advertisements.STATUS_ACTIVE),
    SCHEDULED(MarketplaceKeys.Advertisements.STATUS_SCHEDULED),
    HIDDEN(MarketplaceKeys.Advertisements.STATUS_HIDDEN),
    EXPIRED(MarketplaceKeys.Advertisements.STATUS_EXPIRED),
    DISABLED(MarketplaceKeys.Advertisements.STATUS_DISABLED);

    /**
     * Assigned once per constant by the constructor and final, so a constant's key cannot change
     * afterwards.
     */
    private final MessageKey messageKey;

    private AdStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    /**
     * Whether advertisements with this status are published
     */
    public boolean isActive() {
        // Identity comparison: only ACTIVE returns true, so DRAFT, PENDING, SCHEDULED, HIDDEN,
        // EXPIRED and DISABLED all return false.
        return this == ACTIVE;
    }

    /**
     * Resolves the label of each status in reports, as a count of advertisements with it
     */
    public static EnumMessageKeyResolver<AdStatus> resolverForReport() {
        // Each call builds a new anonymous resolver. It keeps no state, so a caller can hold one
        // instance and reuse it.
        return new EnumMessageKeyResolver<AdStatus>() {
            @Override
            public MessageKey resolveKey(final AdStatus value) {
                // Null input yields null before the switch, where switching on a null enum would
                // throw NullPointerException.
                if (value == null) {
                    return null;
                }
                switch (value) {
                    case DRAFT:
                        return MarketplaceKeys.Advertisements.REPORT_STATUS_DRAFT;
                    case PENDING:
                        return MarketplaceKeys.Advertisements.REPORT_STATUS_PENDING;
                    case ACTIVE:
                        return MarketplaceKeys.Advertisements.REPORT_STATUS_ACTIVE;
                    case SCHEDULED:
                        return MarketplaceKeys.Advertisements.REPORT_STATUS_SCHEDULED;
                    case HIDDEN:
                        return MarketplaceKeys.Advertisements.REPORT_STATUS_HIDDEN;
                    case EXPIRED:
                        return MarketplaceKeys.Advertisements.REPORT_STATUS_EXPIRED;
                    case DISABLED:
                        return MarketplaceKeys.Advertisements.REPORT_STATUS_DISABLED;
                    // Not reached by any of the seven current constants. A constant added later
                    // without its own case would resolve to null here instead of a report key.
                    default:
                        return null;
                }
            }
        };
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
