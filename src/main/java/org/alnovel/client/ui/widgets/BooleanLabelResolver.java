package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;

/**
 * A {@link LabelResolver} for {@link Boolean}s
 */
public class BooleanLabelResolver implements LabelResolver<Boolean> {

    /**
     * The labels are translated once at construction; later locale changes are not picked up
     * unless the setters are called.
     */
    private String trueLabel;
    private String falseLabel;
    private String emptyLabel;

    /**
     * Constructor that uses the default true / false keys
     */
    public BooleanLabelResolver() {
        // This and the two-key constructor leave the empty label null, so null values resolve to
        // the false label.
        this(GeneralKeys.Ui.YES, GeneralKeys.Ui.NO);
    }

    /**
     * Constructor that uses the default true / false keys and the specified empty key
     */
    public BooleanLabelResolver(final MessageKey emptyKey) {
        this(GeneralKeys.Ui.YES, GeneralKeys.Ui.NO, emptyKey);
    }

    /**
     * Constructor that takes the message keys
     */
    public BooleanLabelResolver(final MessageKey trueKey, final MessageKey falseKey) {
        this(Translation.message(trueKey), Translation.message(falseKey));
    }

    /**
     * Constructor that takes the message keys
     */
    public BooleanLabelResolver(final MessageKey trueKey, final MessageKey falseKey, final MessageKey emptyKey) {
        this(Translation.message(trueKey), Translation.message(falseKey), Translation.message(emptyKey));
    }

    /**
     * Constructor that takes the labels
     */
    public BooleanLabelResolver(final String trueLabel, final String falseLabel) {
        this.trueLabel = trueLabel;
        this.falseLabel = falseLabel;
    }

    /**
     * Constructor that takes the labels
     */
    public BooleanLabelResolver(final String trueLabel, final String falseLabel, final String emptyLabel) {
        this.trueLabel = trueLabel;
        this.falseLabel = falseLabel;
        this.emptyLabel = emptyLabel;
    }

    public String getEmptyLabel() {
        return emptyLabel;
    }

    public String getFalseLabel() {
        return falseLabel;
    }

    public String getTrueLabel() {
        return trueLabel;
    }

    @Override
    public String resolveLabelFor(final Boolean value) {
        // Null maps to the empty label only when one is set; otherwise null is treated like false.
        if (value == null && emptyLabel != null) {
            return emptyLabel;
        } else {
            return Boolean.TRUE.equals(value) ? trueLabel : falseLabel;
        }
    }

    public void setEmptyLabel(final String emptyLabel) {
        this.emptyLabel = emptyLabel;
    }

    public void setFalseLabel(final String falseLabel) {
        this.falseLabel = falseLabel;
    }

    public void setTrueLabel(final String trueLabel) {
        this.trueLabel = trueLabel;
    }

}
