/*
 * Finds the nearest container of a requested type: the parent fragment, optionally higher
 * ancestors, or the activity once no parent fragment remains.
 */
package com.mivino.applibrary.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import javax.annotation.CheckForNull;

public final class FragmentUtilities {

    @CheckForNull
    public static <T> T getGetFragmentParentAs(final Fragment fragment,
                                               final Class<T> clazz) {
        // Checks only the immediate container, so a parent fragment of another type gives null.
        return getGetFragmentParentAs(fragment, clazz, false);
    }

    @CheckForNull
    public static <T> T getGetFragmentParentAs(final Fragment fragment,
                                               final Class<T> clazz,
                                               final boolean seekAndFindImmediateContainer) {
        final Fragment parentFragment = fragment.getParentFragment();
        // With no parent fragment, the activity is the container; a detached fragment's null
        // activity fails isInstance, so null is returned.
        if (parentFragment == null) {
            final FragmentActivity fragmentActivity = fragment.getActivity();
            if (clazz.isInstance(fragmentActivity)) {
                return clazz.cast(fragmentActivity);
            } else {
                return null;
            }
        } else {
            if (clazz.isInstance(parentFragment)) {
                return clazz.cast(parentFragment);
            } else {
                if (seekAndFindImmediateContainer) {
                    // Climbs one level per call until a parent fragment matches or the top
                    // fragment's activity is checked.
                    return getGetFragmentParentAs(parentFragment, clazz,
                            seekAndFindImmediateContainer);
                } else {
                    return null;
                }
            }
        }
    }

    private FragmentUtilities() {
    }
}
