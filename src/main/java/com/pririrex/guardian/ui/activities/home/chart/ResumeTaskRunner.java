package com.pririrex.guardian.ui.activities.home.chart;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collection;

import rx.functions.Action0;

/**
 * Runs registered tasks shortly after a lifecycle callback for a fragment of another class.
 */
public class ResumeTaskRunner {

  /**
   * Tasks are never removed; every matching callback runs all of them again.
   */
  private final Collection<Action0> listeners = new ArrayList<>();

  public ResumeTaskRunner(Fragment fragment) {
    // Registered with recursive set to true, so callbacks from nested fragments trigger the tasks
    // too.
    fragment.getActivity().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentCallbacks(fragment), true);
  }

  /**
   * Add a task to run.
   *
   * @param task the action to run.
   */
  public void addTask(Action0 task) {
    listeners.add(task);
  }

  private class FragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    private final Fragment fragment;

    public FragmentCallbacks(Fragment fragment) {
      this.fragment = fragment;
    }

    private void runTasks() {
      for (Action0 task : listeners) {
        task.call();
      }
    }

    @Override public void onFragmentResumed(FragmentManager fm, Fragment f) {
      super.onFragmentResumed(fm, f);
      // Callbacks for fragments of the owner's own class are ignored, and nothing is posted when
      // the owner has no view.
      if (!fragment.getClass().isInstance(f) && (fragment.getView() != null)) {
        fragment.getView().postDelayed(() -> runTasks(), 100);
      }
    }
  }
}
