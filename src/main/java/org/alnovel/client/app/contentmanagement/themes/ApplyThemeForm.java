/*
 * Form for choosing the themes applied to users, guests, mobile and payment pages. Each selector
 * is filled from the same theme list filtered by theme type, using main web themes for users and
 * guests, mobile themes for mobile and pay themes for payment. Each one preselects the currently
 * applied theme. When themes are optional, it allows an empty choice labelled with the inherited
 * theme. The guests selector is built only when the data is for guests, and callers read the
 * chosen themes back through the four getters.
 */
package org.alnovel.client.app.contentmanagement.themes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.model.contentmanagement.themes.ThemeVO;
import org.alnovel.model.contentmanagement.themes.ThemesListData;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.CollectionHelper;

public class ApplyThemeForm extends FieldsPanel {

    private SingleSelectionField<ThemeVO> usersTheme;
    /**
     * Stays null when data.isForGuests() was false at construction; the other three fields are
     * always created.
     */
    private SingleSelectionField<ThemeVO> guestsTheme;
    private SingleSelectionField<ThemeVO> payTheme;
    private SingleSelectionField<ThemeVO> mobileTheme;

    public ApplyThemeForm(ThemesListData data) {
        usersTheme = new SingleSelectionField<>(message(SystemKeys.Configurations.USERS_THEME));
        usersTheme.setAllowEmpty(data.isThemeOptional());
        // The empty choice is labelled with the INHERITED_VALUE message formatted with the
        // inherited users theme, so leaving the field empty shows which theme applies by
        // inheritance.
        usersTheme.setEmptyLabel(message(SystemKeys.Configurations.INHERITED_VALUE, data.getInheritedUsersTheme()));
        usersTheme.setOptions(filterByType(data.getThemes(), ThemeType.MAIN_WEB));
        usersTheme.setValue(data.getAppliedUsersTheme());
        add(usersTheme);
        if (data.isForGuests()) {
            guestsTheme = new SingleSelectionField<>(message(SystemKeys.Configurations.GUESTS_THEME));
            guestsTheme.setAllowEmpty(data.isThemeOptional());
            guestsTheme.setEmptyLabel(message(SystemKeys.Configurations.INHERITED_VALUE, data.getInheritedGuestsTheme()));
            guestsTheme.setOptions(filterByType(data.getThemes(), ThemeType.MAIN_WEB));
            guestsTheme.setValue(data.getAppliedGuestsTheme());
            add(guestsTheme);
        }

        mobileTheme = new SingleSelectionField<>(message(SystemKeys.Configurations.MOBILE_THEME));
        mobileTheme.setAllowEmpty(data.isThemeOptional());
        mobileTheme.setEmptyLabel(message(SystemKeys.Configurations.INHERITED_VALUE, data.getInheritedMobileTheme()));
        mobileTheme.setOptions(filterByType(data.getThemes(), ThemeType.MOBILE));
        mobileTheme.setValue(data.getAppliedMobileTheme());
        add(mobileTheme);

        payTheme = new SingleSelectionField<>(message(SystemKeys.Configurations.PAY_THEME));
        payTheme.setAllowEmpty(data.isThemeOptional());
        payTheme.setEmptyLabel(message(SystemKeys.Configurations.INHERITED_VALUE, data.getInheritedPayTheme()));
        payTheme.setOptions(filterByType(data.getThemes(), ThemeType.PAY));
        payTheme.setValue(data.getAppliedPayTheme());
        add(payTheme);
    }

    /**
     * Returns null both when no guests field was built and when that field has no selection.
     */
    public ThemeVO getAppliedGuestsTheme() {
        return guestsTheme != null ? guestsTheme.getValue() : null;
    }

    public ThemeVO getAppliedMobileTheme() {
        return mobileTheme != null ? mobileTheme.getValue() : null;
    }

    public ThemeVO getAppliedPayTheme() {
        return payTheme != null ? payTheme.getValue() : null;
    }

    /**
     * usersTheme is always set by the constructor, so a null result here means only that nothing
     * is selected.
     */
    public ThemeVO getAppliedUsersTheme() {
        return usersTheme != null ? usersTheme.getValue() : null;
    }
    
    /**
     * Keeps the themes whose type is identical to filterBy, in their original order, in a new
     * list. A null or empty input gives an empty list. For example, [A MAIN_WEB, B MOBILE, C
     * MAIN_WEB] filtered by MAIN_WEB gives [A, C].
     */
    private Collection<ThemeVO> filterByType(List<ThemeVO> themes, ThemeType filterBy) {
        List<ThemeVO> result = new ArrayList<>();
        if(CollectionHelper.isEmpty(themes)) {
            return result;
        }
        for (ThemeVO theme : themes) {
            if(filterBy ==  theme.getType()) {
                result.add(theme);
            }
        }
        return result;
    }
}
