/*
 * Name column for the languages table that indents each row by its depth along the PARENT chain,
 * restarting the depth below the nearest global ancestor.
 */
package org.alnovel.client.app.system.languages;

import org.alnovel.client.ui.widgets.RecursiveHierarchyIndicatorColumn;
import org.alnovel.model.system.languages.LanguageDetailedVO;

public class LanguageHierarchyIndicatorColumn extends RecursiveHierarchyIndicatorColumn<LanguageDetailedVO> {
    public LanguageHierarchyIndicatorColumn() {
        super(LanguageDetailedVO.PARENT);
    }

    public LanguageHierarchyIndicatorColumn(String heading) {
        this();
        setHeading(heading);
    }

    /**
     * For a non-global row, walks up its parents to the first global ancestor and subtracts that
     * ancestor's level plus one from the row's own level; e.g. a row at level 3 whose grandparent
     * is global at level 1 gets 3 - 2 = 1. Global rows and rows with no global ancestor keep the
     * base level.
     */
    @Override
    protected int resolveLevel(LanguageDetailedVO row, int index, boolean last) {
        int diff = 0;
        if (!row.isGlobal()) {
            LanguageDetailedVO current = row;
            while (current != null) {
                current = current.getParent();
                if (current == null) {
                    break;
                }
                if (current.isGlobal()) {
                    int higerParentLevel = super.resolveLevel(current, 0, false);
                    diff = higerParentLevel + 1;
                    break;
                }
            }
        }
        int level = super.resolveLevel(row, index, last);
        return level - diff;
    }

}
