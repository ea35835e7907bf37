/*
 * Serializable holder of two lists of wizard permissions, one named my and one named system. Each
 * list is stored and returned by reference and stays null until its setter is called.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;
import java.util.List;

public class WizardsPermissionsVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<WizardPermissionsVO> my;
    private List<WizardPermissionsVO> system;

    public List<WizardPermissionsVO> getMy() {
        return my;
    }

    public List<WizardPermissionsVO> getSystem() {
        return system;
    }

    public void setMy(final List<WizardPermissionsVO> my) {
        this.my = my;
    }

    public void setSystem(final List<WizardPermissionsVO> system) {
        this.system = system;
    }
}
