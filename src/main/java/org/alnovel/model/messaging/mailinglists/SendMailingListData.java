/*
 * Wraps a SendMailingListDTO together with a list of BasicGroupVO groups for sending a mailing
 * list; both are plain fields held by reference.
 */
package org.alnovel.model.messaging.mailinglists;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Data to send a mailing list.
 */
public class SendMailingListData implements Serializable {

    private static final long serialVersionUID = 1L;

    private SendMailingListDTO dto;
    /**
     * A List, while the DTO takes its chosen groups as a Set, so groups taken from here must be
     * put into a Set before setToGroups accepts them.
     */
    private List<BasicGroupVO> possibleGroups;

    public SendMailingListDTO getDto() {
        return dto;
    }

    public List<BasicGroupVO> getPossibleGroups() {
        return possibleGroups;
    }

    public void setDto(final SendMailingListDTO dto) {
        this.dto = dto;
    }

    public void setPossibleGroups(final List<BasicGroupVO> possibleGroups) {
        this.possibleGroups = possibleGroups;
    }
}
