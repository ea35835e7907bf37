/*
 * Wraps an AgreementDTO through EntityData and adds a list of agreement contents under one
 * property constant.
 */
package org.alnovel.model.access.agreements;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;

/**
 * Data for an agreement.
 */
public class AgreementData extends EntityData<AgreementDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * A ListProperty rather than a BasicProperty; its element type, AgreementContentVO, matches
     * the list the accessors take and return.
     */
    public static final ListProperty<AgreementContentVO, AgreementData> CONTENT_HISTORY = new ListProperty<AgreementContentVO, AgreementData>("contentHistory",
            AgreementContentVO.class, AgreementData.class);

    public List<AgreementContentVO> getContentHistory() {
        return get(CONTENT_HISTORY);
    }

    public void setContentHistory(final List<AgreementContentVO> contentHistory) {
        set(CONTENT_HISTORY, contentHistory);
    }
}
