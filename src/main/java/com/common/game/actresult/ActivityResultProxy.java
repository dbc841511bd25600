/*
 * Starts activities for a result from a FragmentActivity by delegating to a headless
 * ProxyActivityResultFragment added to its fragment manager. The constructors attach one fragment
 * immediately, and launch attaches a fresh one when the previous one has already detached, then
 * passes it the intent and callback.
 */
package com.common.game.actresult;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 注意：用此类来做onActivityResult回调的接口是单一的，即同一时间，只能支持一个onActivityResult，请确保回调不会有并发问题
 */
public class ActivityResultProxy {
    public interface ResultCallback {
        void onResult(Intent data);
    }

    private ProxyActivityResultFragment fragment;
    private final FragmentActivity activity;
    private final String tag = "COM-ProxyActivityResult";

    /**
     * Throws ClassCastException when the Context isn't a FragmentActivity.
     */
    public ActivityResultProxy(Context ctx) {
        this((FragmentActivity) ctx);
    }

    public ActivityResultProxy(FragmentActivity act) {
        activity = act;
        fragment = attachFragment(act);
    }

    private ProxyActivityResultFragment attachFragment(FragmentActivity act) {
        ProxyActivityResultFragment f = new ProxyActivityResultFragment();
        // Without this the fragment would remove itself on its first onResume, before launch is
        // called.
        f.setKeepOnResume(true);
        FragmentManager fm = act.getSupportFragmentManager();

        fm.beginTransaction().add(f, tag).commitAllowingStateLoss();
        //前面的commitAllowingStateLoss只是提交一个事务到事务队列，在当前线程里的某个时间点，才会把fragment加入进去，并触发对应的生命周期，所以可能拿到的是null
        //此处调用此方法，目的是尽早触发事务队列里的事务
        fm.executePendingTransactions();
        return f;
    }

    /** The fragment removes itself after each result, so a later launch attaches a new one. */
    public void launch(Intent intent, ResultCallback callback) {
        if (!fragment.isAdded()) {
            fragment = attachFragment(activity);
        }
        fragment.startRequest(intent, callback);
    }
}
