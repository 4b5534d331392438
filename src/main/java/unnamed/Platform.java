/*
 * Selects the runtime once, when the class loads, and tells Retrofit which call-adapter and
 * converter factories, callback executor and default-method handling it supports. findPlatform
 * checks the java.vm.name property: Dalvik yields the Android subclass, which has Java 8 types
 * only from API 24, and any other VM is treated as having them. Each count method returns the size
 * of the list its matching factory method builds.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public class Platform {
    public static final Platform PLATFORM = findPlatform();

    public static Platform findPlatform() {
        return "Dalvik".equals(System.getProperty("java.vm.name"))
                ? new Android()
                : new Platform(true);
    }

    public static Platform get() {
        return PLATFORM;
    }

    public final boolean hasJava8Types;
    @Nullable
    public final Constructor<MethodHandles.Lookup> lookupConstructor;

    public Platform(boolean hasJava8Types) {
        this.hasJava8Types = hasJava8Types;

        Constructor<MethodHandles.Lookup> lookupConstructor = null;
        if (hasJava8Types) {
            try {
                // The private Lookup(Class, int) constructor is opened by reflection so that a
                // lookup can be created for any declaring class. If the constructor is absent, the
                // field stays null.
                lookupConstructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
                lookupConstructor.setAccessible(true);
            } catch (NoSuchMethodException ignored) {
                // Fall back to MethodHandles.lookup()
            } catch (NoClassDefFoundError e) {
                // Fall back to MethodHandles.lookup()
            }
        }
        this.lookupConstructor = lookupConstructor;
    }

    public List<? extends CallAdapter.Factory> defaultCallAdapterFactories(@Nullable Executor callbackExecutor) {
        CallAdapter.Factory executorFactory = new ExecutorCallAdapterFactory(callbackExecutor);
        // With Java 8 types the CompletableFuture factory comes before the executor-backed one,
        // giving a list of two; otherwise the list holds only the executor factory.
        return hasJava8Types
                ? Arrays.asList(new CallAdapter.Factory[]{CompletableFutureCallAdapterFactory.INSTANCE, executorFactory})
                : Collections.singletonList(executorFactory);
    }

    public int callAdapterFactoryCount() {
        return hasJava8Types ? 2 : 1;
    }

    @Nullable
    public Executor defaultCallbackExecutor() {
        // Only the Android subclass supplies a callback executor; this base platform gives none.
        return null;
    }


    public List<? extends Converter.Factory> defaultConverterFactories() {
        return hasJava8Types
                ? Collections.singletonList(OptionalConverterFactory.INSTANCE)
                : Collections.emptyList();
    }

    public int converterFactoryCount() {
        return hasJava8Types ? 1 : 0;
    }

    @Nullable
    @IgnoreJRERequirement
    public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object, Object... args) throws Throwable {
        Constructor<MethodHandles.Lookup> lookupConstructor = this.lookupConstructor;
        // With -1 as the mode every access bit is set, which lets unreflectSpecial reach the
        // interface's default method. Without the constructor, the caller-sensitive
        // MethodHandles.lookup() is used instead.
        MethodHandles.Lookup lookup = lookupConstructor != null
                ? lookupConstructor.newInstance(declaringClass, Integer.valueOf(-1))
                : MethodHandles.lookup();
        // bindTo fixes the receiver, and args then fill the remaining parameters.
        return lookup.unreflectSpecial(method, declaringClass).bindTo(object).invokeWithArguments(args);
    }

    @IgnoreJRERequirement
    public boolean isDefaultMethod(Method method) {
        // Without Java 8 types this returns false even when the method is a default method.
        return hasJava8Types && method.isDefault();
    }

    public static final class Android extends Platform {
        public Android() {
            super(Build.VERSION.SDK_INT >= 24);
        }

        @Override
        public Executor defaultCallbackExecutor() {
            return new MainThreadExecutor();
        }

        @Override
        @Nullable
        public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object, Object... args) throws Throwable {

            // On API 24 and 25 isDefaultMethod can return true, yet invoking the method fails here
            // with UnsupportedOperationException. From API 26 onward, the superclass path is used.
            if (Build.VERSION.SDK_INT < 26) {
                throw new UnsupportedOperationException("Calling default methods on API 24 and 25 is not supported");
            }
            return super.invokeDefaultMethod(method, declaringClass, object, args);
        }

        public static final class MainThreadExecutor implements Executor {
            /**
             * The Handler is bound to the main looper, so each posted Runnable runs on the UI
             * thread in the order it was posted. Each call to defaultCallbackExecutor creates a
             * new executor.
             */
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable r) {
                handler.post(r);
            }
        }
    }
}
