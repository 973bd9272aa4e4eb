// Stand-in for the U8 aggregation framework: base of its data objects, giving their public fields as text.
package com.u8.sdk.entity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BaseEntity {
    public String toString(Object obj) {
        StringBuilder text = new StringBuilder();
        for (Field field : obj.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                text.append(text.length() > 0 ? ", " : "").append(field.getName()).append('=').append(field.get(obj));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return text.toString();
    }
}
