/*
 * Headless fragment that starts an activity with a random request code, delivers the returned
 * Intent to one stored callback, and then detaches itself. A static list records the request codes
 * in flight so that concurrent fragments pick distinct codes: startRequest adds a code and
 * onActivityResult removes it. Unless keepOnResume is set, the fragment removes itself as soon as
 * it resumes.
 */
package com.common.game.actresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.common.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 注意：用此类来做onActivityResult回调的接口是单一的，即同一时间，只能支持一个onActivityResult，请确保回调不会有并发问题
 */
public class ProxyActivityResultFragment extends Fragment {
    /**
     * Static, so codes are shared by every fragment in the process. A code leaves the list when
     * its result comes back, whatever the result code.
     */
    private static final List<Integer> requestCodes = new ArrayList<>();
    private ActivityResultProxy.ResultCallback callback;
    private final String tag = "ProxyActivityResultFragment";


    private boolean keepOnResume;

    private void removeSelf() {
        if (isAdded()) {
            FragmentActivity act = getActivity();
            if (act != null) {
                FragmentManager fm = act.getSupportFragmentManager();
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
                LogUtil.log(tag, "--移除");
            }
        }
    }

    public void setKeepOnResume(boolean keepOnResume) {
        this.keepOnResume = keepOnResume;
    }

    public void startRequest(Intent intent, ActivityResultProxy.ResultCallback cb) {
        this.callback = cb;
        int code;
        do {
            // Picks a code in 0..255 and draws again while that code is in use; for example, if 17
            // is still pending, a second draw of 17 is rejected.
            code = new Random().nextInt((int) Math.pow(2, 8));
        } while (requestCodes.contains(code));
        requestCodes.add(code);
        LogUtil.log(tag, "--startActivityForResult，requestCode：" + code);
        startActivityForResult(intent, code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log(tag, "--onActivityResult，requestCode：" + requestCode + ",resultCode:" + resultCode);
        // The Integer cast selects remove(Object); an int argument would remove by list index
        // instead.
        requestCodes.remove((Integer) requestCode);
        // Only RESULT_OK reaches the callback; cancelled or other results are dropped, but the
        // fragment is still removed.
        if (resultCode == Activity.RESULT_OK) {
            if (callback != null) {
                callback.onResult(data);
            }
        }
        removeSelf();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the stored callback survives an activity
        // recreation while the result is pending.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!keepOnResume) {
            removeSelf();
        }
    }
}
