/*
 * Declares no members of its own and makes AlertActivity's dialog helpers available under this
 * name.
 */
package com.brararia.common.ui;

import com.brararia.common.dialog.AlertActivity;

public class ActivityWithActionBar extends AlertActivity {
}
