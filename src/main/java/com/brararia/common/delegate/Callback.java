/*
 * Type with no members; ActionBarDelegate's bar button finishes the activity only while its button
 * Callback is null.
 */
package com.brararia.common.delegate;

abstract class Callback {
}
