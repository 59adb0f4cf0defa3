/*
 * Supplies a context and a fragment manager for hosting fragments and dialogs.
 */
package com.mivino.applibrary.util;

import android.content.Context;
import android.support.v4.app.FragmentManager;

public interface FragmentHost {
    Context getHostContext();

    FragmentManager getHostFragmentManager();
}
