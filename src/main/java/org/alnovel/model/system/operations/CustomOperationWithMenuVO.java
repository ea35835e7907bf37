/*
 * Adds to the custom operation reference the places where it appears: an admin main menu, a user
 * main menu and a profile management section, each a typed property. The three are independent
 * properties. Nothing here requires any of them to be set, or stops more than one from being set
 * at once.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.AdminMainMenu;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.model.utils.UserMainMenu;

/**
 * A custom operation with the menu or profile section where it is shown.
 */
public class CustomOperationWithMenuVO extends CustomOperationVO {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike the boolean flag in CustomOperationVO, these three getters return object types, so
     * reading an unset menu or section involves no unboxing.
     */
    public static final BasicProperty<AdminMainMenu, CustomOperationWithMenuVO> ADMIN_MENU = new BasicProperty<AdminMainMenu, CustomOperationWithMenuVO>(
            "adminMenu", AdminMainMenu.class, CustomOperationWithMenuVO.class);
    public static final BasicProperty<UserMainMenu, CustomOperationWithMenuVO> USER_MENU = new BasicProperty<UserMainMenu, CustomOperationWithMenuVO>(
            "userMenu", UserMainMenu.class, CustomOperationWithMenuVO.class);
    public static final BasicProperty<ProfileManagementSection, CustomOperationWithMenuVO> PROFILE_SECTION = new BasicProperty<ProfileManagementSection, CustomOperationWithMenuVO>(
            "profileSection", ProfileManagementSection.class, CustomOperationWithMenuVO.class);

    public CustomOperationWithMenuVO() {
    }

    public CustomOperationWithMenuVO(final Long id) {
        super(id);
    }

    public AdminMainMenu getAdminMenu() {
        return get(ADMIN_MENU);
    }

    public ProfileManagementSection getProfileSection() {
        return get(PROFILE_SECTION);
    }

    public UserMainMenu getUserMenu() {
        return get(USER_MENU);
    }

    public void setAdminMenu(final AdminMainMenu adminMenu) {
        set(ADMIN_MENU, adminMenu);
    }

    public void setProfileSection(final ProfileManagementSection profileSection) {
        set(PROFILE_SECTION, profileSection);
    }

    public void setUserMenu(final UserMainMenu userMenu) {
        set(USER_MENU, userMenu);
    }
}
