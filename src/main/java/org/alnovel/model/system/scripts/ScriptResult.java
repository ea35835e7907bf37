/*
 * Holds what a directly run script gives back: a notification, a title, and a body as plain or
 * rich text. Each is a string property read and written through the inherited get and set. Nothing
 * in this class makes the texts exclusive, so callers decide which ones to fill and show.
 */
package org.alnovel.model.system.scripts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;

/**
 * The result of running a script directly: a notification, or a plain or rich text shown under a title.
 */
public class ScriptResult extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, ScriptResult> NOTIFICATION = new BasicProperty<String, ScriptResult>(
            "notification", String.class, ScriptResult.class);
    public static final BasicProperty<String, ScriptResult> PLAIN_TEXT = new BasicProperty<String, ScriptResult>(
            "plainText", String.class, ScriptResult.class);
    /**
     * Only the rich text property passes TrimMode.BOTH and TextMode.RICH to its constructor; the
     * other three use the three-argument form.
     */
    public static final BasicProperty<String, ScriptResult> RICH_TEXT = new BasicProperty<String, ScriptResult>(
            "richText", String.class, ScriptResult.class, TrimMode.BOTH, TextMode.RICH);
    public static final BasicProperty<String, ScriptResult> TITLE = new BasicProperty<String, ScriptResult>(
            "title", String.class, ScriptResult.class);

    public String getNotification() {
        return get(NOTIFICATION);
    }

    public String getPlainText() {
        return get(PLAIN_TEXT);
    }

    public String getRichText() {
        return get(RICH_TEXT);
    }

    /**
     * The title is its own property, so a caller can set it while leaving both text properties
     * empty.
     */
    public String getTitle() {
        return get(TITLE);
    }

    public void setNotification(final String notification) {
        set(NOTIFICATION, notification);
    }

    public void setPlainText(final String plainText) {
        set(PLAIN_TEXT, plainText);
    }

    public void setRichText(final String richText) {
        set(RICH_TEXT, richText);
    }

    public void setTitle(final String title) {
        set(TITLE, title);
    }
}
