/*
 * Declares navigation over a screen's fragments: finding one by container id, replacing a
 * container's or the content area's fragment with or without a back-stack entry, adding a content
 * fragment, and popping one or every back-stack entry.
 */
package com.pririrex.guardian.ui.common;

import androidx.fragment.app.Fragment;

/**
 * Navigation actions on the fragments of a screen.
 */
public interface FragmentNavigation {
    Fragment findFragment(int id);

    void popBackStack();

    void replaceFragment(int container, Fragment fragment);

    void replaceFragmentInBackStack(int container, Fragment fragment, boolean addToBackStack);

    void replaceContent(Fragment fragment);

    void replaceContentInBackStack(Fragment fragment, boolean addToBackStack);

    Fragment getContentFragment();

    void addContentFragment(Fragment fragment);

    void popAllBackStack();
}
