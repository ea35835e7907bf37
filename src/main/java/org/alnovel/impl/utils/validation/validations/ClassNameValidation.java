/*
 * Accepts a string only if it names a loadable class that is assignable to the configured
 * superclass, is not abstract and has a public no-argument constructor. Any exception along the
 * way ends in false.
 */
package org.alnovel.impl.utils.validation.validations;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

public class ClassNameValidation extends BasePropertyValidation {

    private final Class<?> superClass;

    public ClassNameValidation(Class<?> superClass) {
        // The superclass name becomes the error's argument, so it shows as {1} after the display
        // name in the resolved message.
        super(ValidationErrors.className(superClass.getName()));
        this.superClass = superClass;
    }

    @Override
    protected boolean isValid(Object object, Object property, Object value) {
        try {
            // Class.forName loads and initializes the named class.
            final Class<?> clazz = Class.forName((String) value);
            // Interfaces count as abstract here, so naming an interface fails even when it extends
            // the superclass.
            if (superClass.isAssignableFrom(clazz) && !Modifier.isAbstract(clazz.getModifiers())) {
                // Check if is instantiable (has a public, no-arg constructor)
                try {
                    // getConstructor finds only public constructors and throws
                    // NoSuchMethodException otherwise, which the empty catch turns into false.
                    Constructor<?> constructor = clazz.getConstructor();
                    return Modifier.isPublic(constructor.getModifiers());
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
