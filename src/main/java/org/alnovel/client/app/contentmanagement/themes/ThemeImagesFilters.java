/*
 * Search filter form for theme images with two filters bound to the query. One is an optional
 * image type limited to the types supported by the theme's type. The other is a customized-only
 * checkbox.
 */
package org.alnovel.client.app.contentmanagement.themes;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.themes.ThemeDTO;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.general.GeneralKeys;

public class ThemeImagesFilters extends SearchFiltersForm<ThemeImagesQuery> {

    public ThemeImagesFilters(final ThemeDTO theme, final ThemeImagesQuery query) {
        super(2, query);
        this.setNoWrapLabels(true);

        // Build the list of supported types
        final List<ThemeImageType> types = Arrays.asList(ThemeImageType.values()).stream()//
                .filter(t -> t.isSupported(theme.getType()))//
                .collect(Collectors.toList());
        // CUSTOM is dropped even when the theme type supports it, so it can never be picked as a
        // filter.
        types.remove(ThemeImageType.CUSTOM);

        final SingleSelectionField<ThemeImageType> type = this.bind(ThemeImagesQuery.TYPE, new SingleSelectionField<>(this.message(ContentManagementKeys.Themes.IMAGE_TYPE)));
        // An empty choice is allowed and shown with the search-all label, alongside the supported
        // types.
        type.setAllowEmpty(true);
        type.setEmptyLabel(this.message(GeneralKeys.Ui.SEARCH_ALL));
        type.setOptions(types);
        this.add(type);

        // Bound to the query's customized-only property, next to the type filter.
        final BooleanField customizedOnly = this.bind(ThemeImagesQuery.CUSTOMIZED_ONLY, new BooleanField(ContentManagementKeys.Themes.IMAGE_CUSTOMIZED_ONLY));
        this.add(customizedOnly);
    }

}
