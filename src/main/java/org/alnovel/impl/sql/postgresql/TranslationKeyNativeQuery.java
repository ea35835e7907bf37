/*
 * Lists the translation keys of one language's built-in template. Each row carries its effective
 * text, the template's original text and the English text, with customizations resolved through
 * the language and up to three ancestor languages. initializeQuery creates all table aliases,
 * builds the join chain and applies the optional filters. getProjection and getMainEntityAlias
 * read those alias fields, so they only work after initializeQuery has run. The effective text is
 * the first non-null value found walking from the language itself up through its parents, ending
 * at the built-in value.
 */
package org.alnovel.impl.sql.postgresql;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Projections;
import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.SQLQuery;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.entities.contentmanagement.TranslationMessage;
import org.alnovel.entities.system.Language;
import org.alnovel.impl.sql.postgresql.querydsl.TsQueryExpression;
import org.alnovel.impl.sql.postgresql.querytypes.SBuiltinTranslations;
import org.alnovel.impl.sql.postgresql.querytypes.SLanguages;
import org.alnovel.impl.sql.postgresql.querytypes.STranslationMessages;
import org.alnovel.impl.sql.postgresql.querytypes.STsQuery;
import org.alnovel.model.Submodules;
import org.alnovel.model.contentmanagement.translations.TranslationKeyVO;
import org.alnovel.model.contentmanagement.translations.TranslationQuery;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.utils.Module;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class TranslationKeyNativeQuery extends NativeQuery<TranslationQuery, TranslationMessage, TranslationKeyVO> {

    /**
     * Built-in row of the language's template. Every other alias is joined against its message
     * key, and it serves as the main entity alias.
     */
    private SBuiltinTranslations builtin;
    /**
     * Built-in English row for the same key. Because it is inner joined, keys with no English
     * built-in text are left out of the result.
     */
    private SBuiltinTranslations english;
    /**
     * message1 to message4 hold the custom messages of language1 to language4: the selected
     * language, its parent, grandparent and great-grandparent. The left joins leave each one null
     * when that level has no language or no message for the key.
     */
    private STranslationMessages message1;
    private STranslationMessages message2;
    private STranslationMessages message3;
    private STranslationMessages message4;
    private SLanguages language1;
    private SLanguages language2;
    private SLanguages language3;
    private SLanguages language4;

    public TranslationKeyNativeQuery(final TranslationQuery params) {
        super(TranslationMessage.class, TranslationKeyVO.class, params);
    }

    @Override
    protected RelationalPath<?> getMainEntityAlias() {
        return builtin;
    }

    @Override
    protected Expression<TranslationKeyVO> getProjection(final SQLQuery<?> query, final Integer totalCount) {
        // CURRENT_TRANSLATION takes the nearest customization: for example, with no m1 value but
        // an m2 value it yields the parent's text, and with none of m1 to m4 set it falls back to
        // the built-in value. CUSTOMIZED is true only when the selected language itself has a
        // message.
        return Projections.bean(
                TranslationKeyVO.class,
                message1.id.as(TranslationKeyVO.ID.getName()),
                builtin.messageKey.as(TranslationKeyVO.KEY.getName()),
                message1.value.coalesce(message2.value, message3.value, message4.value, builtin.value).as(TranslationKeyVO.CURRENT_TRANSLATION.getName()),
                builtin.value.as(TranslationKeyVO.ORIGINAL_TRANSLATION.getName()),
                english.value.as(TranslationKeyVO.ENGLISH_TRANSLATION.getName()),
                message1.value.isNotNull().as(TranslationKeyVO.CUSTOMIZED.getName())
        );
    }

    @Override
    protected List<Expression<?>> initializeQuery(final SQLQuery<?> query) {
        List<Expression<?>> additionalFrom = new ArrayList<Expression<?>>();

        // The language's template decides which built-in rows are joined and which text search
        // configuration the original and current text filters use.
        Language language = this.rawEntityManagerHandler.find(Language.class, this.params.getLanguageId());
        BuiltinLanguage template = language.getTemplate();
        // Aliases are recreated on each call and stored in fields, so getProjection refers to the
        // same aliases the joins and filters use.
        this.builtin = new SBuiltinTranslations("b");
        this.english = new SBuiltinTranslations("en");
        this.language1 = new SLanguages("l1");
        this.message1 = new STranslationMessages("m1");
        this.language2 = new SLanguages("l2");
        this.message2 = new STranslationMessages("m2");
        this.language3 = new SLanguages("l3");
        this.message3 = new STranslationMessages("m3");
        this.language4 = new SLanguages("l4");
        this.message4 = new STranslationMessages("m4");


        // Initialize the tables join
        query.from(builtin)
                .innerJoin(english)
                .on(english.language.eq(BuiltinLanguage.EN).and(english.messageKey.eq(builtin.messageKey)))
                .innerJoin(language1)
                .on(builtin.language.eq(language1.template))
                .leftJoin(message1)
                .on(language1.id.eq(message1.languageId).and(message1.msgKey.eq(builtin.messageKey)))
                .leftJoin(language2).on(language1.parentId.eq(language2.id))
                .leftJoin(message2).on(language2.id.eq(message2.languageId).and(message2.msgKey.eq(builtin.messageKey)))
                .leftJoin(language3).on(language2.parentId.eq(language3.id))
                .leftJoin(message3).on(language3.id.eq(message3.languageId).and(message3.msgKey.eq(builtin.messageKey)))
                .leftJoin(language4).on(language3.parentId.eq(language4.id))
                .leftJoin(message4).on(language4.id.eq(message4.languageId).and(message4.msgKey.eq(builtin.messageKey)));
        // Together with the language1 join on template, this keeps only built-in rows belonging to
        // this language's template.
        query.where(this.language1.id.eq(language.getId()));

        // Blank filter strings count as absent through trimToNull. The key filter is a
        // case-insensitive substring match.
        String key = StringHelper.trimToNull(this.params.getKey());
        if (key != null) {
            query.where(this.builtin.messageKey.containsIgnoreCase(key));
        }
        Module module = this.params.getModule();
        if (module != null) {
            query.where(this.builtin.module.eq(module));
        }
        Submodule submodule = this.params.getSubmodule();
        if (submodule != null) {
            query.where(this.builtin.submodule.eq(Submodules.qualifiedName(submodule)));
        }
        String originalTranslation = StringHelper.trimToNull(this.params.getOriginalTranslation());
        if (originalTranslation != null) {
            // Full text match on the built-in value, using the template language's text search
            // configuration.
            query.where(this.builtin.valueTsVector.matches(TsQueryExpression.forLanguage(template, originalTranslation)));
        }
        String currentTranslation = StringHelper.trimToNull(this.params.getCurrentTranslation());
        if (currentTranslation != null) {
            // One tsquery aliased cq is shared by all five matches. A row qualifies if any level's
            // message or the built-in value matches, even when a nearer message hides that text in
            // the displayed current translation.
            STsQuery tsQuery = STsQuery.forLanguage("cq", template, currentTranslation);
            BooleanBuilder condition = new BooleanBuilder(this.message1.valueTsVector.matches(tsQuery));
            condition.or(this.message2.valueTsVector.matches(tsQuery));
            condition.or(this.message3.valueTsVector.matches(tsQuery));
            condition.or(this.message4.valueTsVector.matches(tsQuery));
            condition.or(this.builtin.valueTsVector.matches(tsQuery));
            query.where(condition);
            // The tsquery is returned so it can be added to the query's sources, since the
            // conditions refer to it by its alias cq.
            additionalFrom.add(tsQuery);
        }
        String englishTranslation = StringHelper.trimToNull(this.params.getEnglishTranslation());
        if (englishTranslation != null) {
            // English text is always searched with the English configuration, whatever the
            // template is.
            query.where(this.english.valueTsVector.matches(TsQueryExpression.forLanguage(BuiltinLanguage.EN, englishTranslation)));
        }
        // Same test as the CUSTOMIZED column: only keys with a message of the selected language
        // itself pass, and inherited messages are ignored.
        if (this.params.isOnlyCustomized()) {
            query.where(this.message1.id.isNotNull());
        }
        // Ordering by key keeps the listing stable between calls.
        query.orderBy(this.builtin.messageKey.asc());

        return additionalFrom;
    }
}
