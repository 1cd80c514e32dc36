// Stand-in for Android-PickerView (com.bigkoo.pickerview): up to three linked wheels (plain
// NumberPickers) under a bar with 取消, the title and 确定, in a dialog at the bottom of the
// screen. 确定 calls the listener with the chosen indices. An item that is an IPickerViewData
// shows its getPickerViewText(), any other its toString().
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
        Context context = options.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, "取消", options.cancelColor, options.subCalSize);
        TextView title = button(context, options.titleText, options.titleColor, options.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(context, "确定", options.submitColor, options.subCalSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setWrapSelectorWheel(false);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener((p, oldVal, newVal) -> {
            fill(1, options.restoreItem ? 0 : wheels[1].getValue());
            fill(2, options.restoreItem ? 0 : wheels[2].getValue());
        });
        wheels[1].setOnValueChangedListener((p, oldVal, newVal) ->
                fill(2, options.restoreItem ? 0 : wheels[2].getValue()));
        root.addView(row);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (options.listener != null) {
                options.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
            }
        });
    }

    private static TextView button(Context context, String text, int color, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /**
     * The library also has forms taking one or two lists; here those cases are null lists, and
     * fill hides the wheels they would feed.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        setSelectOptions(0, 0, 0);
    }

    /**
     * Only the three-index form is given here; the library also takes one or two indices.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        fill(0, option1);
        fill(1, option2);
        fill(2, option3);
    }

    /** Puts on wheel i the items that the wheels before it select, and selects index. */
    private void fill(int i, int index) {
        List<?> items = null;
        int a = wheels[0].getValue();
        int b = wheels[1].getValue();
        if (i == 0) items = items1;
        else if (i == 1 && items2 != null && a < items2.size()) items = items2.get(a);
        else if (i == 2 && items3 != null && a < items3.size() && items3.get(a) != null && b < items3.get(a).size()) {
            items = items3.get(a).get(b);
        }
        boolean used = i == 0 || (i == 1 ? items2 != null : items3 != null);
        wheels[i].setVisibility(used ? View.VISIBLE : View.GONE);
        String[] labels = new String[items == null || items.isEmpty() ? 1 : items.size()];
        labels[0] = "";
        for (int k = 0; items != null && k < items.size(); k++) {
            Object item = items.get(k);
            labels[k] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheels[i].setDisplayedValues(null);
        wheels[i].setMinValue(0);
        wheels[i].setMaxValue(labels.length - 1);
        wheels[i].setDisplayedValues(labels);
        wheels[i].setValue(Math.max(0, Math.min(index, labels.length - 1)));
    }

    /**
     * The picker is always a Dialog here; the library, unless told to be a dialog, adds its view
     * to the activity's decor view instead.
     */
    public void show() {
        dialog.show();
    }
}
