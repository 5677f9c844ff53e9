/*
 * Builds a full-width dialog, anchored at the bottom, that lets the user pick a temperature from a
 * wheel picker and confirm it. The constructor only sets up the window. builder() inflates the
 * layout and fills the view fields, so it must run before setTitle, setSubTitle, setPositiveButton
 * or setNegativeButton, and show() comes last. The temperature field is shared state: it starts at
 * "-18", the picker overwrites it, and the positive button passes it to its listener.
 */
package com.brilalio.distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.brilalio.distribution.R;
import com.brilalio.distribution.utils.BaseUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StartDistributionDialog {
    private TextView mTvTitle;
    private TextView mTvSubTitle;
    private TextView mTvSure;
    private TextView mTvCancel;
    private TextView tvTemperature;
    private RelativeLayout rlTemperature;
    private Context context;
    private Dialog dialog;
    private Window dialogWindow;
    /**
     * A new picker is built each time the temperature row is tapped.
     */
    OptionsPickerView pvOptions;
    private RelativeLayout linearDialog;
    /**
     * Holds only the number as text, and " ℃" is added whenever it is displayed.
     */
    String temperature = "-18";//默认选中框中的数据

    /**
     * The window is set to bottom gravity, no decor padding, a transparent background, full width
     * and wrap-content height.
     */
    public StartDistributionDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.Custom_Dialog_Style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setBackgroundDrawable(null);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Must be called before any setter that touches the view fields, because those fields are only
     * assigned here.
     */
    public StartDistributionDialog builder() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_start_distribution,
                null, false);
        linearDialog = layout.findViewById(R.id.linear_dialog);
        mTvTitle = layout.findViewById(R.id.tv_title);
        mTvSubTitle = layout.findViewById(R.id.tv_sub_title);
        mTvSure = layout.findViewById(R.id.tv_sure);
        mTvCancel = layout.findViewById(R.id.tv_cancel);
        tvTemperature = layout.findViewById(R.id.tv_temperature);
        rlTemperature = layout.findViewById(R.id.rl_temperature);

        dialog.setContentView(layout);

        rlTemperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initOptionPicker();
            }
        });
        // The label shows the current value, for example "-18 ℃", unless BaseUtil.isEmpty reports
        // it empty.
        if (!BaseUtil.isEmpty(temperature)) {
            tvTemperature.setText(temperature + " ℃");
        }
        return this;
    }

    private void initOptionPicker() {
        List<String> data = new ArrayList<>();
        // The loop runs from 15 down to -18 (it stops at -19), which gives 34 entries. Reversing
        // them gives ascending order "-18" to "15", so index 0 is "-18".
        for (int i = 15; i > -19; i--) {
            data.add(i + "");
        }
        Collections.reverse(data);

        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 < data.size()) {
                    // The selected index is range-checked, and then both the label and the stored
                    // temperature are updated together.
                    String str = data.get(options1);
                    tvTemperature.setText(str + " ℃");
                    temperature = str;
                }
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                String str = "options1: " + options1;
            }
        })
                .setDecorView(linearDialog)
                .build();
        pvOptions.setPicker(data);//单选选择器
        pvOptions.show();
    }

    public StartDistributionDialog setGravity(int gravity) {
        dialogWindow.setGravity(gravity);
        return this;
    }

    public StartDistributionDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public StartDistributionDialog setTitle(String title) {
        // An empty title hides the title view; any other text is shown as given.
        if ("".equals(title)) {
            mTvTitle.setText("标题");
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(title);
        }
        return this;
    }

    public StartDistributionDialog setSubTitle(String subTitle) {
        // A non-empty subtitle is shown, and the title's gravity is switched to bottom.
        if ("".equals(subTitle)) {
            mTvSubTitle.setVisibility(View.GONE);
        } else {
            mTvSubTitle.setVisibility(View.VISIBLE);
            mTvTitle.setGravity(Gravity.BOTTOM);
            mTvSubTitle.setText(subTitle);
        }
        return this;
    }

    /**
     * 添加确定按钮
     */
    public StartDistributionDialog setPositiveButton(String text, final OnItemClickListener listener) {
        // An empty text falls back to a default label. Clicking passes the current temperature to
        // the listener and does not dismiss the dialog, so the caller has to call dismiss().
        if ("".equals(text)) {
            mTvSure.setText("确认");
        } else {
            mTvSure.setText(text);
        }
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickListener(v, temperature);
            }
        });
        return this;
    }

    /**
     * 添加取消按钮
     */
    public StartDistributionDialog setNegativeButton(String text, final android.view.View.OnClickListener listener) {
        if ("".equals(text)) {
            mTvCancel.setText("取消");
        } else {
            mTvCancel.setText(text);
        }
        // The caller's listener runs first, and then the dialog is dismissed.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }
    public StartDistributionDialog dismiss() {
        dialog.dismiss();
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Receives the clicked view and the chosen temperature as text without the unit, for example
     * "-18".
     */
    public interface  OnItemClickListener{
        void onItemClickListener(View v, String temperature);
    }

}
