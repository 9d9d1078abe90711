/*
 * Runnable that adds a fragment to the activity under a tag, so the add can be deferred, for
 * example by posting it to a handler.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;

class FragmentCommitTask implements Runnable {
    final AccountActivity activity;
    final Fragment fragment;
    final String tag;

    FragmentCommitTask(AccountActivity activity, Fragment fragment, String tag) {
        this.activity = activity;
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void run() {
        AccountLog.e("commit一键登录界面");
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        // No container id is given, so the fragment is added without being placed in a view.
        fragmentTransaction.add(fragment, tag);
        // Committing with state loss allowed keeps the add from throwing after
        // onSaveInstanceState, but the add may be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
