/*
 * Compound view that inflates an edit field and a toggle label into itself. Each click on the
 * toggle flips the input type between a visible password and a masked password, keeps the cursor
 * at the end and swaps the label text.
 */
package com.valrerel.metal.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerel.metal.R;

/**
 * 密码输入框，右边的“显示 / 隐藏”切换明文
 */
public class EditTextShowWord extends LinearLayout {

    private EditText editText;

    private TextView toggle;

    /**
     * Starts false, so the first click makes the text visible whatever input type the layout gave
     * the field.
     */
    private boolean showWord;

    public EditTextShowWord(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_edit_text_show_word, this);
        editText = (EditText) findViewById(R.id.show_word_edt);
        toggle = (TextView) findViewById(R.id.show_word_toggle);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showWord = !showWord;
                editText.setInputType(InputType.TYPE_CLASS_TEXT | (showWord
                        ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                // Changing the input type can reset the cursor, so it is moved back after the last
                // character.
                editText.setSelection(editText.length());
                toggle.setText(showWord ? "隐藏" : "显示");
            }
        });
    }

    public String getText() {
        return editText.getText().toString();
    }
}
