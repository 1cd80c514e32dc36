package com.evsatro.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.runfastpeisong.R;
import com.evsatro.base.BaseDialogFragment;

/**
 * Asks for the customer's receipt code before delivery (reply 202, or 204 for an alliance order,
 * argument isAlliance). Confirm hands the code on; the voice button asks for the code to be sent
 * to the customer by voice. A wrong code comes back through setErrorMessage.
 */
public class ReceiptCodeDialog extends BaseDialogFragment {
    private IReceiptCodeClick listener;
    private EditText etCode;
    private TextView tvError;
    private String orderId;

    public static ReceiptCodeDialog newInstance(Bundle args) {
        ReceiptCodeDialog dialog = new ReceiptCodeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setIReceiptClick(IReceiptCodeClick listener) {
        this.listener = listener;
    }

    public void setErrorMessage(String message) {
        if (tvError == null) return;
        tvError.setText(message);
        tvError.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initViews(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_receipt_code, container, false);
        etCode = view.findViewById(R.id.et_code);
        tvError = view.findViewById(R.id.tv_error);
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String code = etCode.getText().toString().trim();
            if (code.isEmpty()) {
                setErrorMessage("请输入收货码");
            } else if (listener != null) {
                setErrorMessage("");
                listener.onReceiptClickResult(orderId, code);
            }
        });
        view.findViewById(R.id.tv_send_voice).setOnClickListener(v -> {
            if (listener != null) listener.onReceiptSendVoice(orderId);
        });
    }

    @Override
    protected void initVariables() {
        orderId = requireArguments().getString("order_id", "");
        if (requireArguments().getBoolean("isAlliance")) {
            ((TextView) view.findViewById(R.id.tv_title)).setText("请输入联盟收货码");
        }
    }

    @Override
    protected void fetchData() {
    }

    /**
     * The order screens answer in two forms: the list with the order id, the photo-order screen
     * without; the dialog calls the form with the id, which falls back to the one without.
     */
    public interface IReceiptCodeClick {
        default void onConfirm(String receiveCode) {
        }

        default void onCall() {
        }

        default void onSendVoice() {
        }

        default void onReceiptClickResult(String orderId, String result) {
            onConfirm(result);
        }

        default void onReceiptSendVoice(String orderId) {
            onSendVoice();
        }
    }
}
