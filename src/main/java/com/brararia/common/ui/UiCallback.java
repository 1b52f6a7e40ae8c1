/*
 * Marker interface with no members, grouping UI callback types.
 */
package com.brararia.common.ui;

public interface UiCallback {
}
