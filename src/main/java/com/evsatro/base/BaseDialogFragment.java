/*
 * Gives dialog fragments a fixed setup order in onCreateView and a shared loading dialog.
 * Subclasses must assign view inside initViews, because that field is what onCreateView returns as
 * the content. mActivity is set in onAttach.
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
import androidx.fragment.app.DialogFragment;

import com.example.runfastpeisong.R;
import com.evsatro.views.LoadingDialog;

/**
 * Base dialog fragment: onCreateView runs initViews (which assigns view), then initVariables and
 * fetchData, and returns view.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected View view;
    protected Activity mActivity;
    private LoadingDialog loadingDialog;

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
        // Returns whatever initViews left in view. If it was never set this is null, and the
        // fragment has no content view.
        return view;
    }

    /**
     * A loading dialog that the user cannot close; each show needs a dismissProgressDialog.
     */
    public void showProgressDialog() {
        try {
            if (loadingDialog == null) {
                // The dialog is created once and reused by later calls. If the fragment is
                // detached, requireActivity throws, the catch below prints the error, and nothing
                // is shown.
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
            // Does nothing when no dialog was ever created. Exceptions from dismiss are printed
            // and ignored.
            if (loadingDialog != null) loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
