/*
 * Serializable pairing of one custom wizard with a flag for whether it may be run; the flag
 * defaults to false. Lists of these fill WizardsPermissionsVO.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

import org.alnovel.model.system.wizards.CustomWizardVO;

public class WizardPermissionsVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private CustomWizardVO wizard;
    private boolean run;

    public CustomWizardVO getWizard() {
        return wizard;
    }

    public boolean isRun() {
        return run;
    }

    public void setRun(final boolean run) {
        this.run = run;
    }

    public void setWizard(final CustomWizardVO wizard) {
        this.wizard = wizard;
    }

}
