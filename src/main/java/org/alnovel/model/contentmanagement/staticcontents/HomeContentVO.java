/*
 * Carries a home page title and rich content for display, both stored through property keys on the
 * inherited entity base; the id constructor passes its id to that base.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;

/**
 * The home page content shown to users.
 */
public class HomeContentVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * The title key takes no trim or text mode arguments, while the content key below passes
     * TrimMode.BOTH and TextMode.RICH.
     */
    public static final BasicProperty<String, HomeContentVO> TITLE = new BasicProperty<String, HomeContentVO>("title", String.class, HomeContentVO.class);
    public static final BasicProperty<String, HomeContentVO> CONTENT = new BasicProperty<String, HomeContentVO>("content", String.class, HomeContentVO.class, TrimMode.BOTH, TextMode.RICH);

    public HomeContentVO() {
    }

    public HomeContentVO(final Long id) {
        super(id);
    }

    public String getContent() {
        return get(CONTENT);
    }

    public String getTitle() {
        return get(TITLE);
    }

    public void setContent(final String content) {
        set(CONTENT, content);
    }

    public void setTitle(final String title) {
        set(TITLE, title);
    }
}
