package org.alnovel.db.migrations.v4_8;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.db.BaseMigration;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.springframework.jdbc.core.BeanPropertyRowMapper;

/**
 * Fixes the languages parent when they use a builtin template
 *
 */
public class BuiltinLanguagesMigration extends BaseMigration {

    /**
     * Bean filled by BeanPropertyRowMapper, so the setter names must match the column names;
     * parent_id maps to parentId.
     */
    public static class LanguageHolder {
        private Long id;
        private Long parentId;
        private String template;

        public Long getId() {
            return id;
        }

        public Long getParentId() {
            return parentId;
        }

        public String getTemplate() {
            return template;
        }

        public void setId(final Long id) {
            this.id = id;
        }

        public void setParentId(final Long parentId) {
            this.parentId = parentId;
        }

        public void setTemplate(final String template) {
            this.template = template;
        }

        @Override
        public String toString() {
            return id + " " + parentId + " (" + template + ")";
        }

    }

    @Override
    public int run() {
        final BeanPropertyRowMapper<LanguageHolder> rowMapper = new BeanPropertyRowMapper<>(LanguageHolder.class);
        // Ordered by id, so within each template group the language with the lowest id comes first
        // and becomes the template.
        final List<LanguageHolder> globalLanguages = jdbcTemplate.query("select id, name, template, parent_id from languages where network_id is null order by id", rowMapper);

        // First: group the languages by template
        final Map<String, List<LanguageHolder>> globalByTemplate = new HashMap<>();
        for (final LanguageHolder language : globalLanguages) {
            List<LanguageHolder> languages = globalByTemplate.get(language.getTemplate());
            if (languages == null) {
                languages = new ArrayList<>();
                globalByTemplate.put(language.getTemplate(), languages);
            }
            languages.add(language);
        }
        int affected = 0;

        final Map<String, LanguageHolder> templates = new HashMap<>();

        // Second: for each group, set each item's parent as the first item
        for (final LanguageHolder language : globalLanguages) {
            final String template = language.getTemplate();

            // Use the first language as template
            final List<LanguageHolder> languages = globalByTemplate.get(template);
            final LanguageHolder templateLanguage = languages.get(0);
            templates.put(template, templateLanguage);

            // Set all others as children
            for (int i = 1; i < languages.size(); i++) {
                final LanguageHolder current = languages.get(i);
                // The template language is never made its own parent, because the loop starts at
                // index 1.
                if (!templateLanguage.getId().equals(current.getParentId())) {
                    setParent(current, templateLanguage);
                    affected++;
                }
            }
        }

        // Third: set parents to other languages that do not have a parent defined. For those having a template,
        // use that one. Otherwise use English
        final List<LanguageHolder> parentlessNetworkLanguages = jdbcTemplate.query(
                "select id, name, template, parent_id from languages where network_id is not null and parent_id is null",
                rowMapper);
        for (final LanguageHolder language : parentlessNetworkLanguages) {
            LanguageHolder template = templates.get(language.getTemplate());
            if (template == null) {
                template = templates.get("EN");
            }
            // If no global English language exists, template is null here and getId throws a
            // NullPointerException.
            setParent(language, template);
        }

        // Fourth: make sure templates have proper internal name and actual name
        for (final LanguageHolder language : templates.values()) {
            setTemplate(language);
            affected++;
        }
        return affected;
    }

    private void setParent(final LanguageHolder language, final LanguageHolder parent) {
        jdbcTemplate.update("update languages set parent_id = ? where id = ?", parent.getId(), language.getId());
    }

    private void setTemplate(final LanguageHolder language) {
        try {
            // valueOf throws IllegalArgumentException for unknown names and NullPointerException
            // for a null template. Both are caught.
            final BuiltinLanguage template = BuiltinLanguage.valueOf(language.getTemplate());
            jdbcTemplate.update("update languages set internal_name = ?, name = ? where id = ?",
                    template.name(), template.getDisplayName(), language.getId());
        } catch (final IllegalArgumentException | NullPointerException e) {
            // Not a builtin language: leave it as is
        }
    }
}
