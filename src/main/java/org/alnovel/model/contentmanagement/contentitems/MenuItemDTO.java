/*
 * Form data for a menu item: a MenuItemType chooses what the item shows, and the title, rich
 * content, url and custom operation hold the values for it. MenuItemType has three constants,
 * CONTENT, URL and CUSTOM_OPERATION, which line up with the content, url and customOperation
 * properties here. FloatingPageDTO extends this class without adding anything.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * DTO for menu items.
 */
public class MenuItemDTO extends MenuEntryDTO {

    private static final long serialVersionUID = 1L;

    /**
     * TYPE is separate from the entry's nature: the nature is inherited from MenuEntryDTO, while
     * the type is specific to items.
     */
    public static final BasicProperty<MenuItemType, MenuItemDTO> TYPE =
            new BasicProperty<MenuItemType, MenuItemDTO>("type", MenuItemType.class, MenuItemDTO.class);
    public static final BasicProperty<String, MenuItemDTO> TITLE = new BasicProperty<String, MenuItemDTO>("title", String.class, MenuItemDTO.class);
    /**
     * Only CONTENT passes TrimMode.BOTH and TextMode.RICH; the title and url are declared with
     * name, type and owner alone.
     */
    public static final BasicProperty<String, MenuItemDTO> CONTENT =
            new BasicProperty<String, MenuItemDTO>("content", String.class, MenuItemDTO.class, TrimMode.BOTH, TextMode.RICH);
    public static final BasicProperty<String, MenuItemDTO> URL = new BasicProperty<String, MenuItemDTO>("url", String.class, MenuItemDTO.class);
    public static final BasicProperty<CustomOperationVO, MenuItemDTO> CUSTOM_OPERATION =
            new BasicProperty<CustomOperationVO, MenuItemDTO>("customOperation", CustomOperationVO.class, MenuItemDTO.class);

    public String getContent() {
        return get(CONTENT);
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

    public void setContent(final String content) {
        set(CONTENT, content);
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
