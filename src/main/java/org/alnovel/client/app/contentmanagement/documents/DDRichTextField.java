/*
 * Rich text field whose toolbar is a DDRichTextToolbar; the constructor hands the document
 * parameters to that toolbar's variable selector.
 */
package org.alnovel.client.app.contentmanagement.documents;

import java.util.List;

import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.client.ui.widgets.RichTextToolbar;
import org.alnovel.model.contentmanagement.documents.DocumentParameterVO;

/**
 * A rich text field allowing to insert dynamic document parameters as variables
 */
public class DDRichTextField extends RichTextField {

    public DDRichTextField(String label, List<DocumentParameterVO> parameters) {
        super(label);
        ((DDRichTextToolbar) toolbar).setParameters(parameters);
    }

    @Override
    protected RichTextToolbar createToolbar() {
        // The constructor's cast of toolbar to DDRichTextToolbar relies on this override returning
        // that type.
        return new DDRichTextToolbar(this);
    }

}
