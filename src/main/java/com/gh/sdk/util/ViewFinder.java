/*
 * Binds views by reflection. init walks the target's class and its superclasses, and each
 * View-typed field whose name matches an id name in the root's package gets the view found under
 * root.
 */
package com.gh.sdk.util;

import android.view.View;

import java.lang.reflect.Field;

/**
 * @Description: binds an object's View fields to the views whose id names match the field names.
 */
public class ViewFinder {

    public static void init(Object target, View root) {
        String packageName = root.getContext().getPackageName();
        // Superclasses are walked too, so inherited fields are bound. The walk stops before
        // Object.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                int id = root.getResources().getIdentifier(field.getName(), "id", packageName);
                // getIdentifier returns 0 for an unknown name, so a field with no matching id
                // keeps its value.
                if (id == 0) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // findViewById can give null when the id exists in the package but not under
                    // root, and that null is stored in the field.
                    field.set(target, root.findViewById(id));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
