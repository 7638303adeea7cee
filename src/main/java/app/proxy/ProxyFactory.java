/*
 * Builds JDK dynamic proxies for a single interface, defined in ProxyFactory's class loader.
 * DelegatingHandler forwards each proxied call to its target by loading the class with the same
 * name through the target's own class loader and calling the method matched by name and parameter
 * types there. This lets the proxied interface and the target come from different loaders.
 */
package app.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ProxyFactory {
   public static <T> T newProxy(Class<T> interfce, InvocationHandler handler) {
      // A null handler yields null instead of a proxy.
      return handler == null ? null : interfce.cast(Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(), new Class[] {interfce}, handler));
   }

   public static final class DelegatingHandler implements InvocationHandler {
      public final Object target;

      public DelegatingHandler(Object target) {
         this.target = target;
      }

      /**
       * Equality and hashing defer to the target, so the target must be non-null; a non-handler
       * argument is compared directly with the target.
       */
      public boolean equals(Object obj) {
         if (obj == null) {
            return false;
         } else if (obj instanceof ProxyFactory.DelegatingHandler) {
            return this.target.equals(((ProxyFactory.DelegatingHandler)obj).target);
         } else {
            return this.target.equals(obj);
         }
      }

      @Override
      public int hashCode() {
         return this.target.hashCode();
      }

      // resolves the method through the target's own class loader and calls it there
      @Override
      public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
         Object target = this.target;
         ClassLoader loader = target.getClass().getClassLoader();

         try {
            // getDeclaredMethod only finds methods declared on that exact class, not inherited
            // ones.
            return Class.forName(method.getDeclaringClass().getName(), true, loader)
               .getDeclaredMethod(method.getName(), method.getParameterTypes())
               .invoke(target, args);
         } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers see the target's own exception.
            throw e.getTargetException();
         } catch (ReflectiveOperationException e) {
            // Class or method lookup and access failures surface as an unchecked exception.
            throw new RuntimeException("Reflection failed for method " + method, e);
         }
      }
   }
}
