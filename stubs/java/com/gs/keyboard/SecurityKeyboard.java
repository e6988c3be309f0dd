/*
 * Stand-in for LazyKeyboard (com.gs.keyboard, not served by any registry here): an in-app number
 * pad for the password EditTexts in the given layout (for all its EditTexts if it has no password
 * field). While such a field has focus the system keyboard is
 * kept away and the pad (1-9, 0, delete, "ABC", done) is shown at the bottom of the activity's
 * content; "ABC" hands that field over to the system keyboard until it loses focus, so letters can
 * still be typed.
 */
package com.gs.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SecurityKeyboard {
    private static final String[][] KEYS = {
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"ABC", "0", "删除"}};

    private final ViewGroup parent;
    private final SecurityConfigure configure;
    private LinearLayout pad;
    private EditText target;

    public SecurityKeyboard(ViewGroup parent, SecurityConfigure configure) {
        this.parent = parent;
        this.configure = configure;
        List<EditText> fields = new ArrayList<>();
        collect(parent, fields);
        List<EditText> passwords = new ArrayList<>();
        for (EditText field : fields) {
            int type = field.getInputType();
            int variation = type & InputType.TYPE_MASK_VARIATION;
            boolean text = (type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT;
            boolean number = (type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER;
            if (text && (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    || number && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD) {
                passwords.add(field);
            }
        }
        if (!passwords.isEmpty()) {
            fields = passwords;
        }
        for (final EditText field : fields) {
            field.setShowSoftInputOnFocus(false);
            field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        field.setShowSoftInputOnFocus(false);
                        show(field);
                    } else if (target == field) {
                        hide();
                    }
                }
            });
            field.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!field.getShowSoftInputOnFocus()) {
                        show(field);
                    }
                }
            });
        }
    }

    private static void collect(ViewGroup group, List<EditText> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                out.add((EditText) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, out);
            }
        }
    }

    private void show(EditText field) {
        target = field;
        InputMethodManager imm = (InputMethodManager) field.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
        if (configure.getDefaultKeyboardType() != KeyboardType.NUMBER) {
            return;
        }
        if (pad == null) {
            pad = buildPad(field.getContext());
            View content = parent.getRootView().findViewById(android.R.id.content);
            if (content instanceof FrameLayout) {
                ((FrameLayout) content).addView(pad, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM));
            } else {
                parent.addView(pad);
            }
        }
        pad.setVisibility(View.VISIBLE);
    }

    private void hide() {
        if (pad != null) {
            pad.setVisibility(View.GONE);
        }
    }

    private LinearLayout buildPad(Context context) {
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        LinearLayout keyboard = new LinearLayout(context);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        keyboard.setClickable(true);

        TextView done = key(context, "完成", pad);
        done.setGravity(Gravity.END);
        keyboard.addView(done, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (String label : row) {
                line.addView(key(context, label, pad),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            keyboard.addView(line, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return keyboard;
    }

    private TextView key(Context context, final String label, int pad) {
        TextView key = new TextView(context);
        key.setText(label);
        key.setTextSize(20);
        key.setGravity(Gravity.CENTER);
        key.setPadding(pad, pad, pad, pad);
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press(label);
            }
        });
        return key;
    }

    private void press(String label) {
        if (target == null) {
            return;
        }
        if ("完成".equals(label)) {
            hide();
            return;
        }
        if ("ABC".equals(label)) {
            hide();
            target.setShowSoftInputOnFocus(true);
            InputMethodManager imm = (InputMethodManager) target.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(target, 0);
            }
            return;
        }
        Editable text = target.getText();
        int start = Math.max(0, Math.min(target.getSelectionStart(), target.getSelectionEnd()));
        int end = Math.max(0, Math.max(target.getSelectionStart(), target.getSelectionEnd()));
        if ("删除".equals(label)) {
            if (start != end) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            text.replace(start, end, label);
        }
    }
}
