package org.alnovel.model.system.scripts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The result of running a script directly, as text.
 */
public class ScriptResult extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, ScriptResult> PLAIN_TEXT = new BasicProperty<String, ScriptResult>(
            "plainText", String.class, ScriptResult.class);

    public String getPlainText() {
        return get(PLAIN_TEXT);
    }

    public void setPlainText(final String plainText) {
        set(PLAIN_TEXT, plainText);
    }
}
