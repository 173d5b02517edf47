/*
 * Requests garbage collection twice, through System.gc and the Runtime; both calls are only hints.
 */
package com.lanleria.gvnnexxid.utils;

public class MemoryOptimizatonUtils {

    public void gc() {
        System.gc();
        Runtime.getRuntime().gc();
    }

}
