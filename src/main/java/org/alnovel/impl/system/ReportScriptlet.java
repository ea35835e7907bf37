/*
 * Jasper scriptlet that collects two maps from reference level to count for the current report
 * group. One map holds the rows where the user gave the reference and the other the rows where the
 * user received it. Both maps are published as the "given" and "received" variables after every
 * detail row. afterGroupInit empties them whenever a group starts, so counts do not carry over.
 * The other overrides only delegate to the superclass. The same two map instances are reused
 * throughout, so the variables point at maps that keep changing as rows are evaluated.
 */
package org.alnovel.impl.system;

import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

import org.alnovel.model.users.references.ReferenceLevel;

/**
 * This class is a scriptlet for use in jasper reports.
 * It collects, per group, the reference counts given and received by the user, by reference level,
 * exposing them in the "given" and "received" variables.
 */
public class ReportScriptlet extends JRDefaultScriptlet {

    /**
     * Keyed by reference level. A later row with the same level replaces the earlier count rather
     * than adding to it.
     */
    Map<ReferenceLevel, Long> given = new HashMap<>();
    /**
     * Same rules as given, filled from rows where the user is the reference's receiver.
     */
    Map<ReferenceLevel, Long> received = new HashMap<>();

    @Override
    public void afterColumnInit() throws JRScriptletException {
        super.afterColumnInit();
    }

    @Override
    public void afterDetailEval() throws JRScriptletException {
        super.afterDetailEval();
        // A row with no user id returns early and leaves both variables as they were.
        Long id = (Long) getFieldValue("user.id");
        if (id == null) {
            return;
        }
        Long from = (Long) getFieldValue("reference.from.id");
        Long to = (Long) getFieldValue("reference.to.id");
        ReferenceLevel level = (ReferenceLevel) getFieldValue("reference.level");
        Long count = (Long) getFieldValue("count");

        // The giver is checked first, so a row where the user is both giver and receiver counts
        // only as given. For example, user 5 with from 5, to 9, level L and count 3 leaves given
        // as {L=3}. A row where the user is neither side stores nothing.
        if (id.equals(from)) {
            given.put(level, count);
        } else if (id.equals(to)) {
            received.put(level, count);
        }

        // The same map objects are assigned after every row, including rows that matched neither
        // side.
        setVariableValue("given", given);
        setVariableValue("received", received);
    }

    @Override
    public void afterGroupInit(String groupName) throws JRScriptletException {
        super.afterGroupInit(groupName);
        // Clearing here keeps counts from the previous group out of the next one.
        given.clear();
        received.clear();
    }

    @Override
    public void afterPageInit() throws JRScriptletException {
        super.afterPageInit();
    }

    @Override
    public void afterReportInit() throws JRScriptletException {
        super.afterReportInit();
    }

    @Override
    public void beforeColumnInit() throws JRScriptletException {
        super.beforeColumnInit();
    }

    @Override
    public void beforeDetailEval() throws JRScriptletException {
        super.beforeDetailEval();
    }

    @Override
    public void beforeGroupInit(String groupName) throws JRScriptletException {
        super.beforeGroupInit(groupName);
    }

    @Override
    public void beforePageInit() throws JRScriptletException {
        super.beforePageInit();
    }

    @Override
    public void beforeReportInit() throws JRScriptletException {
        super.beforeReportInit();
    }

    @Override
    public void callAfterColumnInit() throws JRScriptletException {
        super.callAfterColumnInit();
    }

    @Override
    public void callAfterDetailEval() throws JRScriptletException {
        super.callAfterDetailEval();
    }

    @Override
    public void callAfterGroupInit() throws JRScriptletException {
        super.callAfterGroupInit();
    }

    @Override
    public void callAfterPageInit() throws JRScriptletException {
        super.callAfterPageInit();
    }

    @Override
    public void callAfterReportInit() throws JRScriptletException {
        super.callAfterReportInit();
    }

    @Override
    public void callBeforeColumnInit() throws JRScriptletException {
        super.callBeforeColumnInit();
    }

    @Override
    public void callBeforeDetailEval() throws JRScriptletException {
        super.callBeforeDetailEval();
    }

    @Override
    public void callBeforeGroupInit() throws JRScriptletException {
        super.callBeforeGroupInit();
    }

    @Override
    public void callBeforePageInit() throws JRScriptletException {
        super.callBeforePageInit();
    }

    @Override
    public void callBeforeReportInit() throws JRScriptletException {
        super.callBeforeReportInit();
    }
    
    
}
