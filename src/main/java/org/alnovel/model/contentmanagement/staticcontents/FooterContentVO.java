/*
 * Carries the footer text and a themed flag for display, both read and written through property
 * keys on the inherited entity base; the id constructor passes its id to that base.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;

/**
 * The footer content shown to users.
 */
public class FooterContentVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, FooterContentVO> CONTENT =
            new BasicProperty<String, FooterContentVO>("content", String.class, FooterContentVO.class, TrimMode.BOTH, TextMode.RICH);
    /**
     * This key is built with a trailing false argument; isThemed and setThemed use a primitive
     * boolean, so isThemed unboxes whatever get returns.
     */
    public static final BasicProperty<Boolean, FooterContentVO> THEMED =
            new BasicProperty<Boolean, FooterContentVO>("themed", Boolean.class, FooterContentVO.class, false);

    public FooterContentVO() {
    }

    public FooterContentVO(final Long id) {
        super(id);
    }

    public String getContent() {
        return get(CONTENT);
    }

    public boolean isThemed() {
        return get(THEMED);
    }

    public void setContent(final String content) {
        set(CONTENT, content);
    }

    public void setThemed(final boolean themed) {
        set(THEMED, themed);
    }
}
