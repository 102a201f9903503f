package stubs.apiengine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in helper for the native library "api_engine": the calls back into the app's own Java
 * classes, made by class and method name as the native library makes them through JNI, so that
 * stubs/ compiles whatever state the app's classes are in. The class is looked up through the
 * loader that loaded this class.
 */
final class AppBridge {

    private AppBridge() {
    }

    static Object callStatic(String className, String methodName) {
        try {
            Class<?> cls = Class.forName(className, true, AppBridge.class.getClassLoader());
            Method method = cls.getMethod(methodName);
            return method.invoke(null);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new UnsupportedOperationException("api_engine: " + className + "." + methodName, e);
        }
    }
}
