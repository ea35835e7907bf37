/*
 * Turns the stored colour rows of mobile themes into LESS variable text, prepends it to each
 * theme's advanced definitions, then deletes those rows. All rows are first grouped by theme id.
 * Then each theme gets one variable per entry of the static definitions map, using its own value
 * or the map default, followed by a LESS template read from a resource, all wrapped in header
 * comments. The result counts updated theme rows.
 */
package org.alnovel.db.migrations.v4_8;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.mutable.MutableObject;
import org.alnovel.db.BaseMigration;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.ResourceHelper;
import org.alnovel.utils.Pair;
import org.springframework.jdbc.core.RowCallbackHandler;

public class MobileThemesMigration extends BaseMigration {

    /**
     * One stored row: the definition name as key and its colour value.
     */
    private class Definition {
        private String key;
        private String value;
        public Definition(String key, String value) {
            this.key = key;
            this.value = value;
        }
        public String getKey() {
            return key;
        }
        public String getValue() {
            return value;
        }

    }

    /**
     * LinkedHashMap insertion order fixes the order of variables in the output; each entry maps a
     * variable name to its default colour (first) and description (second).
     */
    private static Map<String, Pair<String, String>> definitions = new LinkedHashMap<>();
    static {
        definitions.put("BACKGROUND_COLOR", Pair.create("#E8E8EB", "General background"));
        definitions.put("TOPBAR_BACKGROUND_COLOR", Pair.create("#085A6F", "Top bar background color"));
        definitions.put("TOPBAR_TEXT_COLOR", Pair.create("#FFFFFF", "Top bar text"));
        definitions.put("MAINBOX_BACKGROUND_COLOR", Pair.create("#FFFFFF", "Background on main box"));
        definitions.put("MAINBOX_BORDER_COLOR", Pair.create("#DDDDDD", "Border on main box"));
        definitions.put("SECONDARYBOX_BACKGROUND_COLOR", Pair.create("#F9F9FC", "Background on secondary box"));
        definitions.put("BASE_TEXT_COLOR", Pair.create("#777777", "Text"));
        definitions.put("BUTTON_TEXT_COLOR", Pair.create("#555555", "Button text"));
        definitions.put("BUTTON_ICON_COLOR", Pair.create("#FFFFFF", "Button icon"));
        definitions.put("BUTTON_BACKGROUND_COLOR", Pair.create("#FFFFFF", "Button background"));
        definitions.put("BUTTON_BACKGROUND_ACTIVE_COLOR", Pair.create("#FFF6DA", "Button active background"));
        definitions.put("INPUT_LINE_COLOR", Pair.create("#CCCCCC", "Input line color"));
        definitions.put("INPUT_LINE_FOCUS_COLOR", Pair.create("#085A6F", "Input line focus"));
        definitions.put("INPUT_BACKGROUND_COLOR", Pair.create("#FFFFFF", "Background on input"));
        definitions.put("USER_COLOR", Pair.create("#E8E8EB", "User no image color"));
        definitions.put("USER_BACKGROUND_COLOR", Pair.create("#999999", "User no image background"));
        definitions.put("LISTPICTURE_COLOR", Pair.create("#085A6F", "List picture color"));
        definitions.put("LISTPICTURE_BACKGROUND_COLOR", Pair.create("#65B9D4", "List picture background color"));
        definitions.put("HIGHLIGHT_POSITIVE", Pair.create("#0A6DA4", "Highlight positive"));
        definitions.put("HIGHLIGHT_NEGATIVE", Pair.create("#BD4426", "Highlight negative"));
    }

    @Override
    public int run() throws Exception {
        // Read once and appended unchanged to every theme's text.
        final String variablesTemplate = IOHelper.readContentAsString(ResourceHelper.getResource("/styles/variables-MOBILE-1_4.less"));
        final String query = "select d.theme_id as id, d.value as value, d.definition as definition from theme_definitions d, themes t where t.type = 'MOBILE' and t.id = d.theme_id";
        final MutableObject<Integer> count = new MutableObject<>(0);
        final Map<Long, List<Definition>> themeDefinitions = new HashMap<>();

        // Only themes with at least one definition row enter the map, so mobile themes without
        // rows are not updated at all.
        jdbcTemplate.query(query, (RowCallbackHandler) rs -> {
            final long id = rs.getLong("id");
            final String value = rs.getString("value");
            final String definition = rs.getString("definition");
            if(themeDefinitions.get(id) == null) {themeDefinitions.put(id, new ArrayList<>());}
            themeDefinitions.get(id).add(new Definition(definition, value));
        });

        for (final Long id : themeDefinitions.keySet()) {
            final StringBuilder advancedDefinitions = new StringBuilder();
            final List<Definition> defs = themeDefinitions.get(id);
            // Only names in the static map are written; stored rows with any other name do not
            // appear in the generated text.
            definitions.keySet().forEach(key -> {
                final Optional<Definition> optional = defs.stream()
                        .filter(definition -> key.equals(definition.getKey()))
                        .findFirst();
                String value;
                // get() throws when the theme has no row for this key, and the catch falls back to
                // the map default. A stored row with a null value is kept and later becomes the
                // text "null".
                try {
                    value = optional.get().getValue();
                } catch (final Exception e) {
                    value =definitions.get(key).getFirst();
                }
                final String description = new StringBuilder("/*").append(definitions.get(key).getSecond()).append("*/").toString();

                final StringBuilder advancedDefinition = new StringBuilder();
                advancedDefinition.append(new StringBuilder(description).append("\n").toString());
                advancedDefinition.append((new StringBuilder("@").append(key.toLowerCase().replace('_', '-')).append(": ").toString()));
                advancedDefinition.append(new StringBuilder(String.valueOf(value)).append(";\n\n").toString());

                advancedDefinitions.append(advancedDefinition.toString());
            });

            // The template follows the variables, so it comes after every declaration written
            // above.
            advancedDefinitions.append(new StringBuilder(variablesTemplate).append("\n\n").toString());
            final String newDefinitions = new StringBuilder("/* ----- MOBILE 1.4 DEFINITIONS ----- */\n\n")
                    .append(advancedDefinitions)
                    .append("/* ----- ADVANCED LESS VARIABLES ----- */\n\n")
                    .toString();
            // concat puts the new text before whatever the theme already had.
            final String updateQuery = "update themes set advanced_definitions = concat(?, advanced_definitions) where id = ?";

            final int i = jdbcTemplate.update(updateQuery, newDefinitions, id);
            count.setValue(count.getValue()+i);

            final String deleteQuery = new StringBuilder("delete from theme_definitions where theme_id = ")
                    .append(id)
                    .toString();
            // All rows were read into memory before this loop, so deleting one theme's rows does
            // not change the values used for later themes.
            jdbcTemplate.execute(deleteQuery);

        }

        // Only update counts are summed; deleted definition rows are not included.
        return count.getValue();
    }
}
