/*
 * Small working replacement for the MDDialog library, which no registry serves. It builds a real
 * android.app.Dialog: an optional title row with icon, the content view and two buttons.
 */
package com.carbs.android.library;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds an android.app.Dialog from the Builder's settings: a white vertical layout holding an
 * optional title row (with an icon only when its resource id is nonzero), then the inflated
 * content view, which the operator receives right after it is added, then a negative and then a
 * positive button, each added only when its text is non-null and calling its plain listener and
 * then its multi listener. show() displays the dialog and then sets its window width to the
 * smaller of the screen width and widthMaxDp scaled by display density.
 */
public class MDDialog {
    public interface ContentViewOperator {
        void operate(Dialog dialog, View contentView);
    }

    public interface OnMultiClickListener {
        void onClick(Dialog dialog, View clickedButton, View contentView);
    }

    private final Dialog dialog;
    private final int widthMaxPx;

    private MDDialog(Dialog dialog, int widthMaxPx) {
        this.dialog = dialog;
        this.widthMaxPx = widthMaxPx;
    }

    public void show() {
        dialog.show();
        int screen = dialog.getContext().getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setLayout(Math.min(screen, widthMaxPx), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        private final Context context;
        private int contentLayout;
        private ContentViewOperator operator;
        private CharSequence title;
        private int icon;
        private CharSequence positiveText, negativeText;
        private View.OnClickListener positiveListener, negativeListener;
        private OnMultiClickListener positiveMulti, negativeMulti;
        private int primaryTextColor = 0xff3698fd;
        private int widthMaxDp = 600;
        private boolean showTitle = true, showButtons = true, cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutResId) {
            contentLayout = layoutResId;
            return this;
        }

        public Builder setContentViewOperator(ContentViewOperator operator) {
            this.operator = operator;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setIcon(int iconResId) {
            icon = iconResId;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButtonMultiListener(OnMultiClickListener listener) {
            positiveMulti = listener;
            return this;
        }

        public Builder setNegativeButtonMultiListener(OnMultiClickListener listener) {
            negativeMulti = listener;
            return this;
        }

        public Builder setPrimaryTextColor(int color) {
            primaryTextColor = color;
            return this;
        }

        public Builder setWidthMaxDp(int dp) {
            widthMaxDp = dp;
            return this;
        }

        public Builder setShowTitle(boolean show) {
            showTitle = show;
            return this;
        }

        public Builder setShowButtons(boolean show) {
            showButtons = show;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MDDialog create() {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xffffffff);

            if (showTitle) {
                LinearLayout titleRow = new LinearLayout(context);
                titleRow.setGravity(Gravity.CENTER_VERTICAL);
                titleRow.setPadding(pad, pad, pad, 0);
                if (icon != 0) {
                    ImageView iconView = new ImageView(context);
                    iconView.setId(android.R.id.icon);
                    iconView.setImageResource(icon);
                    titleRow.addView(iconView, new LinearLayout.LayoutParams(2 * pad, 2 * pad));
                }
                TextView titleView = new TextView(context);
                titleView.setId(android.R.id.title);
                titleView.setText(title);
                titleView.setTextSize(18);
                titleView.setTextColor(0xff212121);
                titleView.setPadding(pad / 2, 0, 0, 0);
                titleRow.addView(titleView);
                root.addView(titleRow);
            }

            final View contentView = contentLayout == 0 ? null
                    : LayoutInflater.from(context).inflate(contentLayout, root, false);
            if (contentView != null) {
                root.addView(contentView);
                if (operator != null) {
                    operator.operate(dialog, contentView);
                }
            }

            if (showButtons) {
                LinearLayout buttons = new LinearLayout(context);
                buttons.setGravity(Gravity.END);
                addButton(buttons, android.R.id.button2, negativeText, negativeListener, negativeMulti, dialog, contentView);
                addButton(buttons, android.R.id.button1, positiveText, positiveListener, positiveMulti, dialog, contentView);
                root.addView(buttons);
            }
            dialog.setContentView(root);
            return new MDDialog(dialog, (int) (widthMaxDp * context.getResources().getDisplayMetrics().density));
        }

        private void addButton(LinearLayout parent, int id, CharSequence text, final View.OnClickListener listener,
                               final OnMultiClickListener multi, final Dialog dialog, final View contentView) {
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setId(id);
            button.setText(text);
            button.setTextColor(primaryTextColor);
            button.setBackgroundColor(0x00000000);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    if (multi != null) {
                        multi.onClick(dialog, v, contentView);
                    }
                }
            });
            parent.addView(button);
        }
    }
}
