/*
 * Finds each configuration that declares the dictionaries property yet has no dictionary rows. It
 * walks that configuration's hierarchy path from itself toward the root, looking for the nearest
 * configuration with a language, then inserts a dictionary derived from that language's template,
 * or 'unaccent' if none is found. A single update afterwards rewrites every dictionary not listed
 * in dictionaries. The result adds the insert and update counts.
 */
package org.alnovel.db.migrations.v4_4;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.db.BaseMigration;
import org.springframework.jdbc.core.SingleColumnRowMapper;

/**
 * Adds a dictionary to configurations which define the dictionaries property
 * without having any, and replaces dictionaries which don't exist by
 * 'unaccent'.
 */
public class DictionaryMigration extends BaseMigration {

    @Override
    public int run() {

        int rows = 0;

        // 1. Configurations defining dictionaries but without any: use the
        // dictionary of the nearest configuration language, or 'unaccent'
        SingleColumnRowMapper<String> rowStringMapper = new SingleColumnRowMapper<>();
        String query = "SELECT name_hierarchy(id, 'configurations', 'id') "
                + "FROM configurations c "
                + "INNER JOIN configurations_defined_properties cdp ON (cdp.configuration_id=c.id AND cdp.name='dictionaries') "
                + "WHERE default_type is not null AND language_id IS NULL "
                + "AND NOT EXISTS ("
                + "    SELECT * "
                + "    FROM configurations_dictionaries cd "
                + "    WHERE c.id=cd.configuration_id"
                + ")";

        List<String> paths = jdbcTemplate.query(query, rowStringMapper);
        for (String path : paths) {

            // The path is trimmed of outer underscores and split with StringUtils.split, which
            // treats each '_' and each 'a' as a separator character rather than matching the whole
            // '_a_' string. For example, _12_a_34_ becomes 12 and 34.
            path = StringUtils.removeStart(path, "_");
            path = StringUtils.removeEnd(path, "_");
            String[] parts = StringUtils.split(path, "_a_");

            Long languageId = null;
            // Scanning from the last id visits the configuration itself first, then its ancestors,
            // nearest first, and stops at the first one with a language.
            for (int i = parts.length - 1; i >= 0; i--) {
                long id = Long.parseLong(parts[i]);
                String qryTemplateLanguage = "SELECT language_id FROM configurations WHERE id=" + id + " AND language_id IS NOT NULL";
                SingleColumnRowMapper<Long> rowLongMapper = new SingleColumnRowMapper<>();
                List<Long> languages = jdbcTemplate.query(qryTemplateLanguage, rowLongMapper);
                if (!languages.isEmpty()) {
                    languageId = languages.get(0);
                    break;
                }
            }

            // The last id in the path is the configuration that lacks dictionaries.
            long configurationToFix = Long.parseLong(parts[parts.length - 1]);

            String insertQuery;
            if (languageId != null) {
                // The dictionary name is the first two characters of the lowercased template, so a
                // template EN yields en.
                insertQuery =
                        "INSERT INTO configurations_dictionaries "
                                + "   SELECT " + configurationToFix + ", substring(lower(template) from '..')"
                                + "    FROM languages"
                                + "    WHERE id=" + languageId;
            } else {
                insertQuery =
                        "INSERT INTO configurations_dictionaries"
                                + " VALUES("
                                + configurationToFix
                                + ", 'unaccent')";
            }
            rows += jdbcTemplate.update(insertQuery);
        }

        // 2. Replace dictionaries which are not installed by 'unaccent'
        String updateQuery = "UPDATE configurations_dictionaries cd "
                + "SET dictionary='unaccent' "
                + "WHERE NOT EXISTS ("
                + "    SELECT * FROM dictionaries d "
                + "    WHERE cd.dictionary=d.dictionary"
                + ")";
        // This runs after the inserts, so a derived name with no installed dictionary is also
        // turned into 'unaccent'.
        rows += jdbcTemplate.update(updateQuery);

        return rows;
    }
}
