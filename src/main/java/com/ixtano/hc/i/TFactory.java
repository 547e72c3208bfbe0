package com.ixtano.hc.i;

import com.ixtano.util.log.SOLogUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Loads optional SDK classes by name.
 */
public class TFactory {

    /**
     * The named class's shared instance (its static getInstance() when it has one, else a new
     * instance), or null when the class is not in the build.
     */
    public static Object getClass(String name) {
        try {
            Class<?> clazz = Class.forName(name);
            try {
                Method getInstance = clazz.getMethod("getInstance");
                if (Modifier.isStatic(getInstance.getModifiers())) return getInstance.invoke(null);
            } catch (NoSuchMethodException e) {
                // no shared instance: make a new one below
            }
            return clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            SOLogUtil.d("HCSDK >>>>", "TFactory " + name + " not available: " + e);
            return null;
        }
    }
}
