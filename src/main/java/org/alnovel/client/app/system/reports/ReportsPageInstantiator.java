/*
 * Turns each reports anchor into a fresh page for the REPORTS submodule, using a single shared
 * instance. The private constructor means instance() is the only way to get it.
 */
package org.alnovel.client.app.system.reports;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

public class ReportsPageInstantiator extends BasePageInstantiator<ReportsPageAnchor> {
    private static final ReportsPageInstantiator INSTANCE = new ReportsPageInstantiator();

    public static ReportsPageInstantiator instance() {
        return INSTANCE;
    }

    private ReportsPageInstantiator() {
        super(SystemSubmodule.REPORTS, ReportsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final ReportsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case SYSTEM_REPORTS:
                return new SystemReportPage();
            case USER_REPORTS:
                return new UserReportsPage();
            case USER_REPORTS_PANEL:
                return new UserReportsPanelPage();
            // USER_REPORTS and USER_REPORTS_LIST build the same page type. UserReportsBrowsePanel
            // pushes these two anchors with different "type" parameters.
            case USER_REPORTS_LIST:
                return new UserReportsPage();
        }
        // Returned only when an anchor has no case above.
        return null;
    }
}
