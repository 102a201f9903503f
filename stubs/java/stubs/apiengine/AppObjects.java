package stubs.apiengine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Stand-in helper for the native library "api_engine": makes and fills objects of the app's own
 * classes by name, as the native library does through JNI (it sets their fields directly, most of
 * which have no setter). A JSON member "name" goes to the field "mName", else "name", of the class
 * or a superclass; strings, numbers, booleans, lists and nested objects are converted to the
 * field's type, and an object or array given for a String field is kept as its JSON text.
 */
final class AppObjects {

    private AppObjects() {
    }

    static Class<?> appClass(String className) {
        try {
            return Class.forName(className, true, AppObjects.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new UnsupportedOperationException("api_engine: no class " + className, e);
        }
    }

    static Object newInstance(String className, Object... args) {
        Class<?> cls = appClass(className);
        try {
            for (Constructor<?> constructor : cls.getDeclaredConstructors()) {
                if (constructor.getParameterCount() != args.length) {
                    continue;
                }
                Class<?>[] types = constructor.getParameterTypes();
                boolean fits = true;
                for (int i = 0; i < args.length; i++) {
                    if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                        fits = false;
                        break;
                    }
                }
                if (fits) {
                    constructor.setAccessible(true);
                    return constructor.newInstance(args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("api_engine: cannot make " + className, e);
        }
        throw new UnsupportedOperationException("api_engine: no constructor of " + className + " for " + args.length + " arguments");
    }

    static Object call(Object target, String methodName) {
        try {
            Method method = target.getClass().getMethod(methodName);
            return method.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("api_engine: " + target.getClass().getName() + "." + methodName, e);
        }
    }

    static void setField(Object target, String name, Object value) {
        Field field = findField(target.getClass(), name);
        if (field == null) {
            throw new UnsupportedOperationException("api_engine: no field " + name + " in " + target.getClass().getName());
        }
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new object of the class filled from the JSON object. */
    static Object fromJson(String className, JsonObject json) {
        return fill(appClass(className), json);
    }

    private static Object fill(Class<?> cls, JsonObject json) {
        Object target;
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            target = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("api_engine: cannot make " + cls.getName(), e);
        }
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            String key = entry.getKey();
            Field field = findField(cls, "m" + Character.toUpperCase(key.charAt(0)) + key.substring(1));
            if (field == null) {
                field = findField(cls, key);
            }
            if (field == null || Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            Object value = convert(field.getType(), field.getGenericType(), entry.getValue());
            if (value == null && field.getType().isPrimitive()) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return target;
    }

    private static Object convert(Class<?> type, Type genericType, JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (type == String.class) {
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
        if (type == long.class || type == Long.class) {
            return value.isJsonPrimitive() ? value.getAsLong() : null;
        }
        if (type == int.class || type == Integer.class) {
            return value.isJsonPrimitive() ? value.getAsInt() : null;
        }
        if (type == boolean.class || type == Boolean.class) {
            return value.isJsonPrimitive() ? value.getAsBoolean() : null;
        }
        if (type == double.class || type == Double.class) {
            return value.isJsonPrimitive() ? value.getAsDouble() : null;
        }
        if (type == float.class || type == Float.class) {
            return value.isJsonPrimitive() ? value.getAsFloat() : null;
        }
        if (Collection.class.isAssignableFrom(type)) {
            if (!value.isJsonArray()) {
                return null;
            }
            Class<?> itemType = Object.class;
            if (genericType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) genericType).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    itemType = (Class<?>) arg;
                } else if (arg instanceof ParameterizedType) {
                    itemType = (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
            List<Object> list = new ArrayList<>();
            JsonArray array = value.getAsJsonArray();
            for (JsonElement item : array) {
                Object converted = convert(itemType, itemType, item);
                if (converted != null) {
                    list.add(converted);
                }
            }
            return list;
        }
        if (value.isJsonObject() && !type.isPrimitive() && !type.isInterface()
                && !Modifier.isAbstract(type.getModifiers()) && type != Object.class) {
            return fill(type, value.getAsJsonObject());
        }
        return null;
    }

    private static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
