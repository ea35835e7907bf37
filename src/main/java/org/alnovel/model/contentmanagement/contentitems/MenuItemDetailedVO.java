/*
 * Adds the content string to MenuItemVO, which otherwise carries a type, title, url and custom
 * operation but no content. Its CONTENT is owned by MenuItemDetailedVO and passes no trim or text
 * mode, unlike MenuItemDTO.CONTENT.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;

/**
 * Menu item VO which also carries the content.
 */
public class MenuItemDetailedVO extends MenuItemVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, MenuItemDetailedVO> CONTENT =
            new BasicProperty<String, MenuItemDetailedVO>("content", String.class, MenuItemDetailedVO.class);

    public MenuItemDetailedVO() {
    }

    public MenuItemDetailedVO(final Long id) {
        super(id);
    }

    public String getContent() {
        return get(CONTENT);
    }

    public void setContent(final String content) {
        set(CONTENT, content);
    }
}
