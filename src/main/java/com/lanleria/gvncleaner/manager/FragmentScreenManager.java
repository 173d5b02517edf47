/*
 * Wraps a support FragmentManager to add, replace and remove fragments in a given container
 * layout, with optional slide animations. getInstance hands out one shared instance and rebinds it
 * to whichever FragmentManager the caller passes. The shouldPerformTransaction flag decides
 * whether each transaction commits at once or is parked in a pending field, and turning the flag
 * back on commits what was parked. Push and replace calls also store a caller-supplied data map in
 * the public transitData field for other code to read.
 */
package com.lanleria.gvncleaner.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.mvp.fragment.BaseFragment;

import java.util.HashMap;
import java.util.List;

public class FragmentScreenManager {
    /**
     * Because this field is public and static, any code can read or reset the shared instance
     * directly.
     */
    public static FragmentScreenManager instance;
    private FragmentManager fragmentManager;
    private BaseFragment currentFragment;
    private BaseFragment previousFragment;
    /**
     * Holds the map from the most recent push or replace call; each such call overwrites it,
     * including with null.
     */
    public HashMap<String, Object> transitData;
    /**
     * While this is false, push, replace and single-fragment removals are stored instead of
     * committed; see setShouldPerformTransaction.
     */
    private boolean shouldPerformTransaction = true;
    private FragmentTransaction pedingPushTransaction;
    private FragmentTransaction pedingReplaceTransaction;
    private FragmentManager pendingManager;

    public FragmentScreenManager() {
    }

    /**
     * The instance is created lazily on the first call, and every call then swaps in the passed
     * manager, so later transactions go to the last manager given here.
     */
    public static FragmentScreenManager getInstance(FragmentManager _fragmentManager) {
        if (instance == null) {
            instance = new FragmentScreenManager();
        }
        instance.fragmentManager = _fragmentManager;
        return instance;
    }

    public void setShouldPerformTransaction(boolean isPerform) {
        this.shouldPerformTransaction = isPerform;
        // Turning the flag on flushes deferred work: it pops pendingManager's back stack first,
        // then commits the stored push and replace transactions, clearing each field so nothing is
        // committed twice. Turning the flag off only changes the flag.
        if (isPerform) {
            if (this.pendingManager != null) {
                this.pendingManager.popBackStack();
                this.pendingManager = null;
            }
            if (this.pedingPushTransaction != null) {
                this.pedingPushTransaction.commit();
                this.pedingPushTransaction = null;
            }
            if (this.pedingReplaceTransaction != null) {
                this.pedingReplaceTransaction.commit();
                this.pedingReplaceTransaction = null;
            }

        }
    }

    public void pushFragmentWithLayout(BaseFragment baseFragment, boolean isAnimation, String tag, HashMap<String, Object> _transitData, int layoutId) {
        this.transitData = _transitData;
        FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
        if (isAnimation) {
            // The arguments are the enter, exit, pop-enter and pop-exit animations, so the right_
            // pair plays when this change is reversed.
            fragmentTransaction.setCustomAnimations(R.anim.left_in, R.anim.left_out, R.anim.right_in, R.anim.right_out);
        }
        // add places the fragment over whatever is already in the container rather than replacing
        // it.
        fragmentTransaction.add(layoutId, baseFragment, tag);
        // Plain commit throws if the host state has already been saved, unlike the
        // commitAllowingStateLoss used by the replace methods.
        if (this.shouldPerformTransaction)
            fragmentTransaction.commit();
        else {
            // Only one deferred transaction is held: a later deferred call overwrites this field,
            // and only the last one is committed when the flag is turned on.
            this.pedingPushTransaction = fragmentTransaction;
        }
    }

    public void replaceFragmentWithLayout(Fragment baseFragment, boolean isAnimation, String tag, HashMap<String, Object> _transitData, int layoutId) {
        this.transitData = _transitData;
        FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
        if (isAnimation) {
            fragmentTransaction.setCustomAnimations(R.anim.left_in, R.anim.left_out, R.anim.right_in, R.anim.right_out);
        }
        fragmentTransaction.replace(layoutId, baseFragment, tag);
        if (this.shouldPerformTransaction)
            fragmentTransaction.commitAllowingStateLoss();
        else {
            this.pedingPushTransaction = fragmentTransaction;
        }
    }

    public void replaceFragmentBackStackWithLayout(BaseFragment baseFragment, boolean isAnimation, String tag, HashMap<String, Object> _transitData, FragmentManager.OnBackStackChangedListener onBackStackChangedListener, int layoutId) {
        this.transitData = _transitData;
        FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
        // The listener is added on every call, before the transaction is built and even when the
        // transaction is deferred.
        this.fragmentManager.addOnBackStackChangedListener(onBackStackChangedListener);
        if (isAnimation) {
            fragmentTransaction.setCustomAnimations(R.anim.left_in, R.anim.left_out, R.anim.right_in, R.anim.right_out);
        }
        fragmentTransaction.replace(layoutId, baseFragment, tag);
        // Recording the transaction with a null name lets a back press or popBackStack undo this
        // replace and show the previous fragment.
        fragmentTransaction.addToBackStack(null);
        if (this.shouldPerformTransaction)
            fragmentTransaction.commitAllowingStateLoss();
        else {
            this.pedingPushTransaction = fragmentTransaction;
        }
    }

    public void removeAllAvailableFragments() {
        List<Fragment> availableFragments = this.fragmentManager.getFragments();
        if (availableFragments != null && !availableFragments.isEmpty()) {
            for (Fragment fragment : availableFragments) {
                if (fragment != null) {
                    // Each fragment gets its own transaction, and null entries in the list are
                    // skipped.
                    FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
                    fragmentTransaction.remove(fragment);
                    if (this.shouldPerformTransaction) {
                        fragmentTransaction.commit();
                    }
                }

            }
        }
    }

    public void removeFragment(BaseFragment baseFragment) {
        FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
        fragmentTransaction.remove(baseFragment);
        if (this.shouldPerformTransaction)
            fragmentTransaction.commit();
        else {
            this.pedingPushTransaction = fragmentTransaction;
        }

    }

    public void removeFragmentByTag(String tag) {
        // The cast throws ClassCastException if the tagged fragment is not a BaseFragment; an
        // unknown tag gives null and nothing is removed.
        BaseFragment baseFragment = (BaseFragment) this.fragmentManager.findFragmentByTag(tag);
        if (baseFragment != null) {
            FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
            fragmentTransaction.remove(baseFragment);
            if (this.shouldPerformTransaction)
                fragmentTransaction.commitAllowingStateLoss();
            else {
                this.pedingPushTransaction = fragmentTransaction;
            }
        }
    }
}
