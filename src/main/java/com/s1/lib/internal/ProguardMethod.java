package com.s1.lib.internal;

/**
 * Marks a class whose methods are called by reflection, so an obfuscator keeps their names.
 */
public interface ProguardMethod {
}
