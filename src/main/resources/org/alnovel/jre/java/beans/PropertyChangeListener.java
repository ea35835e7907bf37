package java.beans;

import java.util.EventListener;

/**
 * The browser client's copy of the JRE type (GWT has none): notified when a bound property
 * changes
 */
public interface PropertyChangeListener extends EventListener {

    /**
     * Called once for each registration, so a listener added twice hears each change twice.
     */
    void propertyChange(PropertyChangeEvent evt);
}
