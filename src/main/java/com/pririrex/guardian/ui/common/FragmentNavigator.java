package com.pririrex.guardian.ui.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.h;
import androidx.fragment.app.m;

public class FragmentNavigator implements FragmentNavigation {

    private final h fragmentManager;

    public FragmentNavigator(h fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * The two commit helpers differ only in which transaction call they make; addContentFragment
     * is the only caller of the second.
     */
    private int commitTransaction(m fragmentTransaction) {
        return fragmentTransaction.a();
    }

    private int commitTransactionAllowingStateLoss(m fragmentTransaction) {
        return fragmentTransaction.b();
    }

    /**
     * A back stack entry is named after the fragment's simple class name, so two fragments of the
     * same class share an entry name.
     */
    private m buildTransaction(int container, Fragment fragment,
                                                       boolean addToBackStack) {
        m fragmentTransaction = fragmentManager.a();
        fragmentTransaction.a(container, fragment);
        if (addToBackStack) {
            fragmentTransaction.a(fragment.getClass().getSimpleName());
        }
        return fragmentTransaction;
    }

    @Override
    public Fragment findFragment(int id) {
        return fragmentManager.a(id);
    }

    @Override
    public void popBackStack() {
        fragmentManager.a(null, 1);
    }

    @Override
    public void replaceFragment(int container, Fragment fragment) {
        m fragmentTransaction = buildTransaction(container, fragment, false);
        commitTransaction(fragmentTransaction);
    }

    @Override
    public void replaceFragmentInBackStack(int container, Fragment fragment, boolean addToBackStack) {
        m fragmentTransaction = buildTransaction(container, fragment, addToBackStack);
        commitTransaction(fragmentTransaction);
    }

    @Override
    public void replaceContent(Fragment newFragment) {
        // android.R.id.content is the activity's root content container.
        m fragmentTransaction = buildTransaction(android.R.id.content, newFragment, false);
        commitTransaction(fragmentTransaction);
    }

    @Override
    public void replaceContentInBackStack(Fragment newFragment,
                                                              boolean addToBackStack) {
        m fragmentTransaction = buildTransaction(android.R.id.content, newFragment, addToBackStack);
        commitTransaction(fragmentTransaction);
    }

    @Override
    public Fragment getContentFragment() {
        return findFragment(android.R.id.content);
    }

    @Override
    public void addContentFragment(Fragment newFragment) {
        // Unlike replaceContent, this commits through the state-loss helper.
        m fragmentTransaction = buildTransaction(android.R.id.content, newFragment, false);
        commitTransactionAllowingStateLoss(fragmentTransaction);
    }

    @Override
    public void popAllBackStack() {
        // The call itself does the work and repeats until it returns false; the loop body is
        // empty.
        while (fragmentManager.d()) {
            // Pop each fragment off the back stack.
        }
    }
}
