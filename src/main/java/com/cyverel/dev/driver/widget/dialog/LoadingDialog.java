/*
 * Dialog whose getDialog call removes the title, sets the dialog_loading layout, puts the given
 * text in txt_loading, shows the dialog and returns this.
 */
package com.cyverel.dev.driver.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.cyverel.dev.driver.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog getDialog(Context context, String text) {
        // A window feature must be requested before any content is set, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.txt_loading)).setText(text);
        show();
        return this;
    }
}
