/*
 * Extends the static content edit data with a list of parameters that the e-mail template may use,
 * kept under a list-typed key and read and written through the inherited get and set.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.utils.ParameterVO;

/**
 * Data for editing the e-mail template, with the variables it may use.
 */
public class EmailTemplateData extends StaticContentData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<ParameterVO, EmailTemplateData> PARAMETERS =
            new ListProperty<ParameterVO, EmailTemplateData>("parameters", ParameterVO.class, EmailTemplateData.class);

    public List<ParameterVO> getParameters() {
        return get(PARAMETERS);
    }

    public void setParameters(final List<ParameterVO> parameters) {
        set(PARAMETERS, parameters);
    }
}
