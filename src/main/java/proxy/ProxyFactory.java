/*
 * Builds dynamic proxies for one interface, and provides a handler that forwards each proxied call
 * by reflection to a Programme target.
 */
package proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import model.Programme;

public final class ProxyFactory {

    public static <T> T createProxy(Class<T> clazz, InvocationHandler handler0) {
        // A null handler gives a null result instead of a proxy.
        if (handler0 == null) {
            return null;
        }
        // The proxy is defined in ProxyFactory's class loader and implements only clazz, which
        // must be an interface or newProxyInstance throws IllegalArgumentException.
        return clazz.cast(Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(), new Class[] { clazz }, handler0));
    }

    public static final class DelegatingHandler implements InvocationHandler {
        public final Object target;
        public DelegatingHandler(final Programme target0) {
            this.target = target0;
        }

        @Override
        public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
            final Object instance = this.target;
            final ClassLoader classLoader = instance.getClass().getClassLoader();
            try {
                // The declaring type is resolved again in the target's class loader, so the call
                // still works when the proxy's interface came from a different loader. Invoking it
                // then dispatches to the target's implementation.
                final Class<?> targetClass = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
                final Class<?>[] parameterTypes = method.getParameterTypes();
                final Method actionMethod = targetClass.getDeclaredMethod(method.getName(), parameterTypes);
                return actionMethod.invoke(instance, args);
            } catch (InvocationTargetException e2) {
                // The target's own exception is rethrown without its wrapper, so callers see what
                // the method threw.
                throw e2.getTargetException();
            } catch (ReflectiveOperationException el) {
                // Lookup failures such as a missing class or method are wrapped in a
                // RuntimeException that names the method.
                throw new RuntimeException("Reflection failed for method " + method, el);
            }
        }
    }
}
