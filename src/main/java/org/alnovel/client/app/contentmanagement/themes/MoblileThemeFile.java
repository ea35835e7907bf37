/*
 * Client-side view over a JavaScript object whose file property holds theme content.
 */
package org.alnovel.client.app.contentmanagement.themes;

import com.google.gwt.core.client.JavaScriptObject;

public class MoblileThemeFile extends JavaScriptObject {

    protected MoblileThemeFile() {
    }

    public final native String getContent() /*-{
        return this.file;
    }-*/;
}
