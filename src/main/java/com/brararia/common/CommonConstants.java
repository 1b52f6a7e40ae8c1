/*
 * Declares a final class with no members in this package.
 */
package com.brararia.common;

public final class CommonConstants {
}
