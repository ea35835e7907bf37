/*
 * VO counterpart of MenuItemDTO holding a menu item's type, title, url and custom operation on top
 * of MenuEntryVO, but without the content, which MenuItemDetailedVO adds. It is also the base of
 * FloatingPageVO. Values live behind the inherited get and set, keyed by descriptors owned by
 * MenuItemVO.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * VO for menu items.
 */
public class MenuItemVO extends MenuEntryVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<MenuItemType, MenuItemVO> TYPE =
            new BasicProperty<MenuItemType, MenuItemVO>("type", MenuItemType.class, MenuItemVO.class);
    public static final BasicProperty<String, MenuItemVO> TITLE = new BasicProperty<String, MenuItemVO>("title", String.class, MenuItemVO.class);
    /**
     * URL and CUSTOM_OPERATION are stored alongside TYPE as separate values; nothing in this class
     * clears or changes them when the type is set.
     */
    public static final BasicProperty<String, MenuItemVO> URL = new BasicProperty<String, MenuItemVO>("url", String.class, MenuItemVO.class);
    public static final BasicProperty<CustomOperationVO, MenuItemVO> CUSTOM_OPERATION =
            new BasicProperty<CustomOperationVO, MenuItemVO>("customOperation", CustomOperationVO.class, MenuItemVO.class);

    public MenuItemVO() {
    }

    public MenuItemVO(final Long id) {
        super(id);
    }

    public CustomOperationVO getCustomOperation() {
        return get(CUSTOM_OPERATION);
    }

    public String getTitle() {
        return get(TITLE);
    }

    public MenuItemType getType() {
        return get(TYPE);
    }

    public String getUrl() {
        return get(URL);
    }

    public void setCustomOperation(final CustomOperationVO customOperation) {
        set(CUSTOM_OPERATION, customOperation);
    }

    public void setTitle(final String title) {
        set(TITLE, title);
    }

    public void setType(final MenuItemType type) {
        set(TYPE, type);
    }

    public void setUrl(final String url) {
        set(URL, url);
    }
}
