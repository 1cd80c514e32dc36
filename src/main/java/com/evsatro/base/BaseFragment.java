/*
 * Forwards every visibility signal it receives (resume, pause, hidden changes and the user-visible
 * hint) to one FragmentUserVisibleController. That controller holds the waiting-to-show flag and
 * answers through the UserVisibleCallback methods this class implements. Setup follows the same
 * initViews, initVariables, fetchData order as the dialog base, and requests go through sendHttp
 * with their flag echoed back.
 */
package com.evsatro.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.example.runfastpeisong.R;
import com.evsatro.http.HttpMethod;
import com.evsatro.views.LoadingDialog;

import java.util.Map;

import kotlin.Unit;

/**
 * Base fragment without a binding: onCreateView runs initViews (which assigns view), then
 * initVariables and fetchData, and returns view. doHttp hands each reply to onHttpRequest;
 * visibility changes arrive in onVisibleToUserChanged.
 */
public abstract class BaseFragment extends Fragment implements FragmentUserVisibleController.UserVisibleCallback {
    protected View view;
    protected Activity mActivity;
    protected LoadingDialog loadingDialog;
    /**
     * The controller gets this fragment both as the fragment it inspects and as its callback, so
     * it reads hints and resumed state here and calls back the methods below.
     */
    private final FragmentUserVisibleController userVisibleController = new FragmentUserVisibleController(this, this);

    protected abstract void initViews(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract void initVariables();

    protected abstract void fetchData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initViews(inflater, container, savedInstanceState);
        initVariables();
        fetchData();
        return view;
    }

    /**
     * flag is handed back to onHttpRequest with the parsed reply (null on failure).
     */
    public void doHttp(int flag, HttpMethod method, String url, Map<String, String> params, Class<?> tag) {
        // The Kotlin (JSONObject?) -> Unit lambda requires Java to return Unit.INSTANCE.
        HttpHelperKt.sendHttp(method, url, params, tag, res -> {
            onHttpRequest(flag, res);
            return Unit.INSTANCE;
        });
    }

    /**
     * By default replies are ignored. Subclasses switch on flag to tell their requests apart.
     */
    protected void onHttpRequest(int flag, @Nullable JSONObject res) {
    }

    public void showProgressDialog() {
        try {
            // The dialog is created once and reused. loadingDialog is protected here, so
            // subclasses can reach it, and a detached fragment makes requireActivity throw into
            // the catch.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(requireActivity(), R.style.loading_dialog);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
            }
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            if (loadingDialog != null) loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide from a transaction take the same path as paging: hidden true sets the hint
        // to false, and hidden false sets it to true.
        setUserVisibleHint(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a resume, a fragment whose hint is set reports visible with invokeInResumeOrPause
        // true.
        userVisibleController.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment whose hint is set reports invisible on pause.
        userVisibleController.pause();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // super runs first, so the controller and any child checks see the new hint. The
        // controller may then turn it back off through callSuperSetUserVisibleHint while the
        // parent is hidden.
        userVisibleController.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setWaitingShowToUser(boolean waitingShowToUser) {
        userVisibleController.setWaitingShowToUser(waitingShowToUser);
    }

    @Override
    public boolean isWaitingShowToUser() {
        return userVisibleController.isWaitingShowToUser();
    }

    @Override
    public boolean isVisibleToUser() {
        return userVisibleController.isVisibleToUser();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void callSuperSetUserVisibleHint(boolean isVisibleToUser) {
        // Sets the platform hint without going back through the controller, which lets the
        // controller switch it off without calling itself again.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
    }
}
