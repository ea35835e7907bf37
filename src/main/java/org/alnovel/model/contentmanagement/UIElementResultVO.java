/*
 * Holds the id inherited from EntityVO plus a version number and a string content for a UI element
 * sent to a client. Values are not kept in fields of its own but stored through the inherited get
 * and set, keyed by the VERSION and CONTENT descriptors. Subclasses such as ThemeResultVO add more
 * descriptors on top of these.
 */
package org.alnovel.model.contentmanagement;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;

/**
 * A versioned UI element returned to a client: its id, version and content.
 */
public class UIElementResultVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Integer, UIElementResultVO> VERSION =
            new BasicProperty<Integer, UIElementResultVO>("version", Integer.class, UIElementResultVO.class);
    public static final BasicProperty<String, UIElementResultVO> CONTENT =
            new BasicProperty<String, UIElementResultVO>("content", String.class, UIElementResultVO.class);

    public String getContent() {
        return get(CONTENT);
    }

    public Integer getVersion() {
        return get(VERSION);
    }

    public void setContent(final String content) {
        set(CONTENT, content);
    }

    public void setVersion(final Integer version) {
        set(VERSION, version);
    }
}
