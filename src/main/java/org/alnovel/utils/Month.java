/*
 * Maps each month of the year to the translation key of its name, so a month can be shown
 * translated through its message key.
 */
package org.alnovel.utils;

import org.alnovel.model.general.GeneralKeys;

/**
 * The months of the year, in order, so the ordinal is the month number from 0
 */
public enum Month implements HasMessageKey {
    /**
     * Declaration order matters: JANUARY must stay first so its ordinal is 0, and DECEMBER is 11.
     */
    JANUARY(GeneralKeys.Ui.MONTH_JANUARY),
    FEBRUARY(GeneralKeys.Ui.MONTH_FEBRUARY),
    MARCH(GeneralKeys.Ui.MONTH_MARCH),
    APRIL(GeneralKeys.Ui.MONTH_APRIL),
    MAY(GeneralKeys.Ui.MONTH_MAY),
    JUNE(GeneralKeys.Ui.MONTH_JUNE),
    JULY(GeneralKeys.Ui.MONTH_JULY),
    AUGUST(GeneralKeys.Ui.MONTH_AUGUST),
    SEPTEMBER(GeneralKeys.Ui.MONTH_SEPTEMBER),
    OCTOBER(GeneralKeys.Ui.MONTH_OCTOBER),
    NOVEMBER(GeneralKeys.Ui.MONTH_NOVEMBER),
    DECEMBER(GeneralKeys.Ui.MONTH_DECEMBER);

    private final MessageKey key;

    private Month(final MessageKey key) {
        this.key = key;
    }

    @Override
    public MessageKey getMessageKey() {
        return key;
    }
}
