/*
 * Keeps one CountingIdlingResource per simple class name in a static map, created on first lookup,
 * so every instance of a class shares one counter. The two helpers switch that counter between
 * idle and busy, letting Espresso tests wait while the class has work pending.
 */
package com.obledor.obledor.utils;

import android.support.test.espresso.idling.CountingIdlingResource;

import java.util.HashMap;
import java.util.Map;

public class AndroidTestUtils {

    /**
     * Keyed by simple name, so classes with the same simple name in different packages share one
     * resource.
     */
    private static Map<String, CountingIdlingResource> countingIdlingResources = new HashMap<>();

    public static CountingIdlingResource getIdlingResource(Class classObj) {
        CountingIdlingResource resource;
        String className = classObj.getSimpleName();

        resource = countingIdlingResources.get(className);

        if (null == resource) {
            resource = new CountingIdlingResource(className);
            countingIdlingResources.put(className, resource);
        }

        return resource;
    }

    public static CountingIdlingResource getIdlingResource(Object obj) {
        return getIdlingResource(obj.getClass());
    }

    /**
     * Does nothing when already idle, so unmatched calls never push the count below zero.
     */
    public static void decrementIfNotIdle(Object obj) {
        CountingIdlingResource resource = getIdlingResource(obj);
        if (null != resource && !resource.isIdleNow()) {
            resource.decrement();
        }
    }

    /**
     * Only increments from idle, so repeated calls while busy leave the count at one, and a single
     * decrementIfNotIdle makes it idle again.
     */
    public static void incrementIfIdle(Object obj) {
        CountingIdlingResource resource = getIdlingResource(obj);
        if (null != resource && resource.isIdleNow()) {
            resource.increment();
        }
    }

}
