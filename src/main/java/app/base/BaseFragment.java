/*
 * Empty Fragment subclass that ButterKnifeFragment extends; it adds no behavior.
 */
package app.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

}
