/*
 * Carries the header text for display in a single rich-text content property, created empty or
 * with an entity id passed to the base class.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;

/**
 * The header content shown to users.
 */
public class HeaderContentVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Uses the same trim and text modes as the content keys of the footer and home VOs.
     */
    public static final BasicProperty<String, HeaderContentVO> CONTENT =
            new BasicProperty<String, HeaderContentVO>("content", String.class, HeaderContentVO.class, TrimMode.BOTH, TextMode.RICH);

    public HeaderContentVO() {
    }

    public HeaderContentVO(final Long id) {
        super(id);
    }

    public String getContent() {
        return get(CONTENT);
    }

    public void setContent(final String content) {
        set(CONTENT, content);
    }
}
