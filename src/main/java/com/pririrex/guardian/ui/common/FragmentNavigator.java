/*
 * Carries out FragmentNavigation on one FragmentManager. Each replace path goes through
 * buildTransaction, which swaps the container's fragment and, when asked, records a back-stack
 * entry; the content variants use android.R.id.content as the container. Commits run
 * asynchronously, and only addContentFragment tolerates state loss.
 */
package com.pririrex.guardian.ui.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentNavigator implements FragmentNavigation {

    private final FragmentManager fragmentManager;

    public FragmentNavigator(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private int commitTransaction(FragmentTransaction fragmentTransaction) {
        return fragmentTransaction.commit();
    }

    private int commitTransactionAllowingStateLoss(FragmentTransaction fragmentTransaction) {
        return fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Back-stack entries are named after the fragment's simple class name, so two fragments of the
     * same class give entries with the same name.
     */
    private FragmentTransaction buildTransaction(int container, Fragment fragment,
                                                       boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(container, fragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        return fragmentTransaction;
    }

    @Override
    public Fragment findFragment(int id) {
        return fragmentManager.findFragmentById(id);
    }

    @Override
    public void popBackStack() {
        fragmentManager.popBackStack();
    }

    @Override
    public void replaceFragment(int container, Fragment fragment) {
        FragmentTransaction fragmentTransaction = buildTransaction(container, fragment, false);
        // commit throws IllegalStateException when it is called after the activity has saved its
        // state.
        commitTransaction(fragmentTransaction);
    }

    @Override
    public void replaceFragmentInBackStack(int container, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = buildTransaction(container, fragment, addToBackStack);
        commitTransaction(fragmentTransaction);
    }

    @Override
    public void replaceContent(Fragment newFragment) {
        FragmentTransaction fragmentTransaction = buildTransaction(android.R.id.content, newFragment, false);
        commitTransaction(fragmentTransaction);
    }

    @Override
    public void replaceContentInBackStack(Fragment newFragment,
                                                              boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = buildTransaction(android.R.id.content, newFragment, addToBackStack);
        commitTransaction(fragmentTransaction);
    }

    @Override
    public Fragment getContentFragment() {
        return findFragment(android.R.id.content);
    }

    @Override
    public void addContentFragment(Fragment newFragment) {
        // Builds the same replace transaction as replaceContent, but commits allowing state loss,
        // so it does not throw after state is saved.
        FragmentTransaction fragmentTransaction = buildTransaction(android.R.id.content, newFragment, false);
        commitTransactionAllowingStateLoss(fragmentTransaction);
    }

    @Override
    public void popAllBackStack() {
        // popBackStackImmediate pops one entry synchronously and returns false once the stack is
        // empty, which ends the loop; on an empty stack nothing is popped.
        while (fragmentManager.popBackStackImmediate()) {
            // Pop each fragment off the back stack.
        }
    }
}
