// Stand-in for Forge's ObfuscationReflectionHelper: plain reflection by the given (intermediate) name.
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/** Looks only at the class's own declared members, as the names are per declaring class. */
public final class ObfuscationReflectionHelper {
    public static Field findField(Class<?> clazz, String fieldName) {
        try {
            // Forge first maps the given name to the one the running classes use; this stub looks
            // it up exactly as passed, so the caller must give the name the class really declares.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException | RuntimeException e) {
            throw new UnableToFindFieldException(clazz.getName() + "." + fieldName, e);
        }
    }

    public static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        try {
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException | RuntimeException e) {
            throw new UnableToFindMethodException(
                    clazz.getName() + "." + methodName + Arrays.toString(parameterTypes), e);
        }
    }

    public static class UnableToFindFieldException extends RuntimeException {
        public UnableToFindFieldException(String field, Exception cause) {
            super("Unable to find field " + field, cause);
        }
    }

    public static class UnableToFindMethodException extends RuntimeException {
        public UnableToFindMethodException(String method, Exception cause) {
            super("Unable to find method " + method, cause);
        }
    }
}
