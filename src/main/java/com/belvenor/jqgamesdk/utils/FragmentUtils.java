/*
 * Single helper that swaps one fragment into a container.
 */
package com.belvenor.jqgamesdk.utils;

import android.app.Fragment;
import android.app.FragmentManager;

public class FragmentUtils {

    /**
     * 用fragment替换容器containerId中的内容
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        // commitAllowingStateLoss lets the swap run even after state is saved, but the change may
        // be lost if the state is restored.
        fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
