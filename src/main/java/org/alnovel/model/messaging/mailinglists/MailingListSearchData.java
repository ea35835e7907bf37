/*
 * Pairs a MailingListQuery with a list of BasicGroupVO groups for mailing list searches, both held
 * as plain fields by reference.
 */
package org.alnovel.model.messaging.mailinglists;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Data for searching mailing lists.
 */
public class MailingListSearchData implements Serializable {

    private static final long serialVersionUID = 1L;

    private MailingListQuery query;
    /**
     * Stored as given and returned as the same list, so a change through either reference shows
     * through both.
     */
    private List<BasicGroupVO> visibleGroups;

    public MailingListQuery getQuery() {
        return query;
    }

    public List<BasicGroupVO> getVisibleGroups() {
        return visibleGroups;
    }

    public void setQuery(final MailingListQuery query) {
        this.query = query;
    }

    public void setVisibleGroups(final List<BasicGroupVO> visibleGroups) {
        this.visibleGroups = visibleGroups;
    }
}
