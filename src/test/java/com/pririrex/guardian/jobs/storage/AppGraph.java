/*
 * Gives tests objects from the app's own dependency graph by reflection. It scans the generated
 * component's fields for a Provider whose type argument is exactly the wanted class, and returns
 * what that provider yields.
 */
package com.pririrex.guardian.jobs.storage;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

import javax.inject.Provider;

import app.di.factories.AppComponent;

/** Takes an object from the app's own graph: the first provider of that type that AppComponentImpl holds. */
final class AppGraph {

    private AppGraph() {
    }

    /**
     * Matches the first type argument with ==, so only the exact class matches and a subtype or
     * interface is never found; if no field matches it throws AssertionError.
     */
    static <T> T get(AppComponent graph, Class<T> type) throws IllegalAccessException {
        for (Field field : graph.getClass().getDeclaredFields()) {
            if (field.getGenericType() instanceof ParameterizedType
                    && ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0] == type) {
                field.setAccessible(true);
                // Each call asks the provider again, so whether two calls return the same object
                // depends on that provider's scope.
                return type.cast(((Provider<?>) field.get(graph)).get());
            }
        }
        throw new AssertionError("no provider of " + type.getName());
    }
}
