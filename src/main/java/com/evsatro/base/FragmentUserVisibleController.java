package com.evsatro.base;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Tells a fragment when it becomes visible to the user or stops being so: visible means resumed,
 * with its user-visible hint set, and (for a child fragment) a visible parent. A child whose hint
 * is set while its parent is hidden waits, and is shown when the parent becomes visible.
 */
public class FragmentUserVisibleController {
    private final Fragment fragment;
    private final UserVisibleCallback callback;
    private boolean waitingShowToUser;

    public FragmentUserVisibleController(Fragment fragment, UserVisibleCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public void resume() {
        if (fragment.getUserVisibleHint()) {
            callback.onVisibleToUserChanged(true, true);
        }
    }

    public void pause() {
        if (fragment.getUserVisibleHint()) {
            callback.onVisibleToUserChanged(false, true);
        }
    }

    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Fragment parent = fragment.getParentFragment();
        if (isVisibleToUser && parent != null && !parent.getUserVisibleHint()) {
            // The parent is hidden: wait for it, and keep the platform hint off meanwhile.
            callback.setWaitingShowToUser(true);
            callback.callSuperSetUserVisibleHint(false);
            return;
        }
        if (fragment.isResumed()) {
            callback.onVisibleToUserChanged(isVisibleToUser, false);
        }
        if (fragment.isAdded()) {
            List<Fragment> children = fragment.getChildFragmentManager().getFragments();
            for (Fragment child : children) {
                if (!(child instanceof UserVisibleCallback)) continue;
                UserVisibleCallback c = (UserVisibleCallback) child;
                if (isVisibleToUser && c.isWaitingShowToUser()) {
                    c.setWaitingShowToUser(false);
                    child.setUserVisibleHint(true);
                } else if (!isVisibleToUser && child.getUserVisibleHint()) {
                    c.setWaitingShowToUser(true);
                    child.setUserVisibleHint(false);
                }
            }
        }
    }

    public boolean isWaitingShowToUser() {
        return waitingShowToUser;
    }

    public void setWaitingShowToUser(boolean waitingShowToUser) {
        this.waitingShowToUser = waitingShowToUser;
    }

    @SuppressWarnings("deprecation")
    public boolean isVisibleToUser() {
        return fragment.isResumed() && fragment.getUserVisibleHint();
    }

    public interface UserVisibleCallback {
        void setWaitingShowToUser(boolean waitingShowToUser);

        boolean isWaitingShowToUser();

        boolean isVisibleToUser();

        void callSuperSetUserVisibleHint(boolean isVisibleToUser);

        void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause);
    }
}
