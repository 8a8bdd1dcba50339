/*
 * Two list ends, TOP and BOTTOM, which SelectCountDialog passes to its callback.
 */
package com.evvivan.android.a.b;

public enum Direction {TOP, BOTTOM};
