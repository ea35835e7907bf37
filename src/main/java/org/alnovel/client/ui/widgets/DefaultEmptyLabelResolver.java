/*
 * Label resolver that wraps another resolver and substitutes a fixed empty text whenever the value
 * is null or the wrapped resolver returns a blank label.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

public class DefaultEmptyLabelResolver<T> implements LabelResolver<T> {

    public static DefaultEmptyLabelResolver<Object> DEFAULT;

    /**
     * Lazily builds one shared instance over DefaultLabelResolver with the translated NONE text,
     * and hands it out under any type parameter through an unchecked cast.
     */
    public static <T> DefaultEmptyLabelResolver<T> getDefault() {
        if (DEFAULT == null) {
            final DefaultLabelResolver<Object> delegate = DefaultLabelResolver.getInstance();
            DEFAULT = new DefaultEmptyLabelResolver<Object>(delegate);
        }
        return (DefaultEmptyLabelResolver<T>) DEFAULT;
    }

    private LabelResolver<T> delegate;
    private String emptyText;

    public DefaultEmptyLabelResolver(final LabelResolver<T> delegate) {
        this(delegate, Translation.message(GeneralKeys.Ui.NONE));
    }

    public DefaultEmptyLabelResolver(final LabelResolver<T> delegate, final String emptyText) {
        this.delegate = delegate;
        this.emptyText = emptyText;
    }

    public DefaultEmptyLabelResolver(final MessageKey emptyTextKey) {
        this(DefaultLabelResolver.getInstance(), Translation.message(emptyTextKey));
    }

    public DefaultEmptyLabelResolver(final String emptyText) {
        this(DefaultLabelResolver.getInstance(), emptyText);
    }

    @Override
    public String resolveLabelFor(final T value) {
        // Null values skip the delegate. Either null or a blank delegate label yields emptyText,
        // while a label such as "abc" passes through unchanged.
        String label = value == null ? null : delegate.resolveLabelFor(value);
        if (StringHelper.isBlank(label)) {
            label = emptyText;
        }
        return label;
    }
}
