package org.alnovel.db.migrations.v4_6;

import java.util.Arrays;

import org.alnovel.db.BaseMigration;

/**
 * Moves every configuration off each listed language template onto the English template, then
 * removes all rows that reference those languages before removing the languages themselves, so no
 * foreign key is left pointing at a deleted row.
 */
public class DeleteLanguagesMigration extends BaseMigration {

    private static final String[] TEMPLATES_TO_DELETE = {"EN_AU", "CS", "SL", "SV", "TH", "BG"};

    @Override
    public int run() {
        // Takes the lowest id among root English languages. If there is none, the subquery yields
        // null and configurations are left with no language.
        final String enTemplateQuery = "SELECT min(id) FROM languages WHERE template='EN' and parent_id is null";
        final String templateToDeleteQuery = "SELECT id FROM languages WHERE template= ?";
        int affectedRows = 0;
        // The same statements run once per template. A template with no matching languages just
        // adds zero to the count.
        for (final String template: Arrays.asList(TEMPLATES_TO_DELETE)) {

            // Change all configurations which are associated to this language to the default language (EN -> English)
            affectedRows += jdbcTemplate.update(
                    String.format("UPDATE configurations SET language_id = (%s) WHERE language_id IN (%s)",
                            enTemplateQuery, templateToDeleteQuery),
                    template);

            // Delete all relationships between languages and configurations
            affectedRows += jdbcTemplate.update(
                    String.format("DELETE FROM configurations_languages WHERE language_id in (%s)",
                            templateToDeleteQuery),
                    template);

            // Delete all data translations for this language
            affectedRows += jdbcTemplate.update(
                    String.format("DELETE FROM data_translations WHERE language_id in (%s)",
                            templateToDeleteQuery),
                    template);

            // Delete all relationships between products and languages
            affectedRows += jdbcTemplate.update(
                    String.format("DELETE FROM products_languages WHERE language_id in (%s)",
                            templateToDeleteQuery),
                    template);

            // Delete all messages translations for this language
            affectedRows += jdbcTemplate.update(
                    String.format("DELETE FROM translation_messages WHERE language_id in (%s)",
                            templateToDeleteQuery),
                    template);

            // Set null the parent of language and delete language
            affectedRows += jdbcTemplate.update("UPDATE languages SET parent_id = null WHERE template = ?", template);
            // The parent link is cleared in the previous statement so that languages of this
            // template that point at each other can be deleted in one statement.
            affectedRows += jdbcTemplate.update(String.format("DELETE FROM languages WHERE template = '%s'", template));
        }
        return affectedRows;
    }
}
