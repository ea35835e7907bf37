package java.beans;

import java.util.EventObject;

/**
 * The browser client's copy of the JRE type (GWT has none): a change of a bound property of the
 * source
 */
public class PropertyChangeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private String propertyName;
    private Object oldValue;
    private Object newValue;
    /**
     * Not set by the constructor, so it stays null until setPropagationId is called, and toString
     * then prints null.
     */
    private Object propagationId;

    /**
     * Null old and new values are kept as given. PropertyChangeSupport fires whenever either is
     * null, so null to null still fires.
     */
    public PropertyChangeEvent(final Object source, final String propertyName, final Object oldValue, final Object newValue) {
        super(source);
        this.propertyName = propertyName;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public Object getNewValue() {
        return newValue;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getPropagationId() {
        return propagationId;
    }

    /**
     * The name of the changed property, or null when several properties may have changed
     */
    public String getPropertyName() {
        return propertyName;
    }

    public void setPropagationId(final Object propagationId) {
        this.propagationId = propagationId;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[propertyName=" + propertyName + "; oldValue=" + oldValue + "; newValue=" + newValue + "; propagationId="
                + propagationId + "; source=" + getSource() + "]";
    }
}
