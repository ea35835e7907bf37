package org.alnovel.db.migrations.v4_4;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.db.BaseMigration;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.support.GeneratedKeyHolder;

/**
 * Sets the parent of languages which share the same template
 */
public class LanguagesMigration extends BaseMigration {

    /**
     * Minimal row bean; only id and template are mapped, other selected columns are ignored.
     */
    public static class LanguageHolder {
        private Long id;
        private String template;

        public Long getId() {
            return id;
        }

        public String getTemplate() {
            return template;
        }

        public void setId(final Long id) {
            this.id = id;
        }

        public void setTemplate(final String template) {
            this.template = template;
        }

        @Override
        public String toString() {
            return id + " " + template;
        }
    }

    @Override
    public int run() {
        final BeanPropertyRowMapper<LanguageHolder> rowMapper = new BeanPropertyRowMapper<LanguageHolder>(LanguageHolder.class);

        // 1) Get all the global languages
        final List<LanguageHolder> globalLanguages = jdbcTemplate.query("select id, name, template from languages where network_id is null order by id", rowMapper);

        // 2) Group by template, so when there are 2 languages with the same
        // template we have to mark one as child of the other
        final Map<String, List<LanguageHolder>> globalByTemplate = new HashMap<>();
        for (final LanguageHolder language : globalLanguages) {
            List<LanguageHolder> languages = globalByTemplate.get(language.getTemplate());
            if (languages == null) {
                languages = new ArrayList<>();
                globalByTemplate.put(language.getTemplate(), languages);
            }
            languages.add(language);
        }

        // 3) The first language of each template is the template language,
        // i.e., a language without a parent. The others become its children
        // This map is used later, to re-use template languages for all languages
        // with the same template
        final Map<String, LanguageHolder> templates = new HashMap<String, LanguageHolder>();
        // Each list is visited once per member, so setParent runs repeatedly for the same rows;
        // the result is the same each time.
        for (final LanguageHolder language : globalLanguages) {
            final String template = language.getTemplate();
            final List<LanguageHolder> languages = globalByTemplate.get(template);
            // Every language's template appears in the map, so the list is never null or empty
            // here.
            final LanguageHolder templateLanguage = languages.get(0);
            templates.put(template, templateLanguage);
            for (int i = 1; i < languages.size(); i++) {
                setParent(languages.get(i), templateLanguage);
            }
        }

        // 4) All network languages now must get their parent updated
        final List<LanguageHolder> networkLanguages = jdbcTemplate.query("select id, name, template from languages where network_id is not null", rowMapper);
        for (final LanguageHolder language : networkLanguages) {
            final String template = language.getTemplate();
            LanguageHolder templateLanguage = templates.get(template);
            // A network language whose template has no global counterpart gets a new global
            // language as its parent, created once per template.
            if (templateLanguage == null) {
                // We have a network language which doesn't exist in the global languages' list
                templateLanguage = createTemplateLanguage(template);
                templates.put(template, templateLanguage);
            }
            setParent(language, templateLanguage);
        }

        // Counts every language examined, not only those whose parent actually changed.
        return globalLanguages.size() + networkLanguages.size();
    }

    /**
     * Inserts a global, parentless language named after the template; templateName must match a
     * BuiltinLanguage constant or valueOf throws.
     */
    private LanguageHolder createTemplateLanguage(final String templateName) {
        final BuiltinLanguage template = BuiltinLanguage.valueOf(templateName);
        final LanguageHolder templateLanguage = new LanguageHolder();
        templateLanguage.setTemplate(templateName);

        final GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();
        jdbcTemplate.update(new PreparedStatementCreator() {
            @Override
            public PreparedStatement createPreparedStatement(final Connection con) throws SQLException {
                final PreparedStatement ps = con.prepareStatement("insert into languages (version, name, template, last_modified) values (0, ?, ?, current_timestamp)", new String[] { "id" });
                ps.setString(1, template.getDisplayName());
                ps.setString(2, template.name());
                return ps;
            }
        }, keyHolder);
        // The generated id is required, since network languages are linked to it as parent.
        templateLanguage.setId(keyHolder.getKey().longValue());
        return templateLanguage;
    }

    private void setParent(final LanguageHolder language, final LanguageHolder parent) {
        jdbcTemplate.update("update languages set parent_id = ? where id = ?", parent.getId(), language.getId());
    }
}
