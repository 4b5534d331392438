/*
 * Finds the handlers of a class by walking it and its superclasses with reflection, stopping at
 * the first class named under java., javax., android. or androidx.. Results are cached per class
 * for the life of the process. The scratch state for each walk is borrowed from a pool of up to
 * four FindState objects and returned afterwards.
 */
package com.xyz.sdk.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 查找注解的事件队列
 */
public class SubscriberMethodFinder {

    public static final int POOL_SIZE = 4;

    /**
     * Every caller gets the same cached list; two threads missing together both scan, and the
     * later put wins.
     */
    public static final Map<Class<?>, List<SubscriberMethod>> METHOD_CACHE = new ConcurrentHashMap<>();

    public static final FindState[] FIND_STATE_POOL = new FindState[POOL_SIZE];

    public static class FindState {
        public final List<SubscriberMethod> subscriberMethods = new ArrayList<>();
        /**
         * Holds the name>eventTypeName keys already taken in this walk; since the walk starts at
         * the scanned class, a superclass method with the same name and event type is skipped.
         */
        final Set<String> methodKeys = new HashSet<>();
        public Class<?> currentClass;
        public Class<?> initialClass;
        public boolean skipSuperClasses;

        public void initFor(Class<?> methodClass) {
            currentClass = methodClass;
            initialClass = methodClass;
            skipSuperClasses = false;
        }

        public void recycle() {
            subscriberMethods.clear();
            methodKeys.clear();
            initialClass = null;
            currentClass = null;
            skipSuperClasses = false;
        }

        /**
         * With skipSuperClasses set the walk ends now; otherwise it climbs one level and ends at a
         * platform class, so a class extending Object is scanned alone.
         */
        public void moveToSuperclass() {
            if (skipSuperClasses) {
                currentClass = null;
            } else {
                currentClass = currentClass.getSuperclass();
                String className = currentClass.getName();
                if (className.startsWith("java.")
                        || className.startsWith("javax.")
                        || className.startsWith("android.")
                        || className.startsWith("androidx.")) {
                    currentClass = null;
                }
            }
        }
    }

    public List<SubscriberMethod> findSubscriberMethods(Class<?> methodClass) {
        List<SubscriberMethod> list = METHOD_CACHE.get(methodClass);
        if (list != null) return list;
        list = findUsingReflection(methodClass);
        METHOD_CACHE.put(methodClass, list);
        return list;
    }

    /**
     * Takes the first pooled state and clears its slot so no other thread can take it; a fresh
     * state is made when every slot is empty.
     */
    private FindState prepareFindState() {
        synchronized (FIND_STATE_POOL) {
            for (int i = 0; i < POOL_SIZE; i++) {
                FindState state = FIND_STATE_POOL[i];
                if (state != null) {
                    FIND_STATE_POOL[i] = null;
                    return state;
                }
            }
        }
        return new FindState();
    }

    private List<SubscriberMethod> findUsingReflection(Class<?> methodClass) {
        FindState findState = prepareFindState();
        findState.initFor(methodClass);
        while (findState.currentClass != null) {
            findUsingReflectionInSingleClass(findState);
            findState.moveToSuperclass();
        }
        return getMethodsAndRelease(findState);
    }

    private List<SubscriberMethod> getMethodsAndRelease(FindState findState) {
        // Copy before recycle, which clears the state's own list; the state goes back to the first
        // empty slot and is dropped when all four are full.
        List<SubscriberMethod> subscriberMethods = new ArrayList<>(findState.subscriberMethods);
        findState.recycle();
        synchronized (FIND_STATE_POOL) {
            for (int i = 0; i < POOL_SIZE; i++) {
                if (FIND_STATE_POOL[i] == null) {
                    FIND_STATE_POOL[i] = findState;
                    break;
                }
            }
        }
        return subscriberMethods;
    }

    /**
     * 查找当前注册者注解的事件队列
     */
    private void findUsingReflectionInSingleClass(FindState findState) {
        Method[] methods;
        try {
            methods = findState.currentClass.getDeclaredMethods();
        } catch (Throwable th) {
            // getMethods already includes inherited public methods, so the superclass walk is
            // stopped; if it also fails with a LinkageError this class adds nothing.
            try {
                methods = findState.currentClass.getMethods();
            } catch (LinkageError error) { // 类处理异常
                error.printStackTrace();
                methods = null;
            }
            findState.skipSuperClasses = true;
        }
        if (methods != null) {
            for (Method method : methods) {
                //获取方法的修饰符 反回值是一个描述符，用类中预先定义好的常量表示。
                int modifiers = method.getModifiers();
                // Qualifying handlers are public, take exactly one parameter and carry Subscribe;
                // that parameter's type is the event type.
                if ((modifiers & Modifier.PUBLIC) == 0) continue;
                Class<?>[] parameterTypes = method.getParameterTypes();
                if (parameterTypes.length != 1) continue;
                Subscribe subscribeAnnotation = method.getAnnotation(Subscribe.class);
                if (subscribeAnnotation == null) continue;
                Class<?> eventType = parameterTypes[0];
                if (!findState.methodKeys.add(method.getName() + '>' + eventType.getName())) continue;
                int threadMode = subscribeAnnotation.threadMode();
                findState.subscriberMethods.add(new SubscriberMethod(method, threadMode, eventType));
            }
        }
    }
}
