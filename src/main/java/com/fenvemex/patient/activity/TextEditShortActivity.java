/*
 * Lets the user edit one short line of text, optionally with a given input type, and returns it to
 * the calling activity. The startActivity overloads fill in defaults and end in one that packs
 * every value into a Bundle under the "Bundle" extra. The defaults are input type -1, empty text
 * not savable and request code REQUEST_TEXT_EDIT_SHORT. initData applies these values to the
 * clearable field, and setListener then keeps Save enabled only while saving is allowed. Save
 * returns the text with RESULT_OK, and back goes through finishEdit with the edited flag.
 */
package com.fenvemex.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.utils.BaseUtils;
import com.base.view.CleanEditText;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;

public class TextEditShortActivity extends BaseActivity {

    /**
     * Character limit used when the Bundle has no MaxLength entry.
     */
    private static final int MAX_LENGTH_DEFAULT = 20;

    public static void startActivity(BaseActivity activity, String title, String content, String hint, int maxLength) {
        // An input type of -1 tells initData to keep the input type defined in the layout.
        startActivity(activity, title, content, hint, maxLength, -1);
    }

    public static void startActivity(BaseActivity activity, String title, String content, String hint, int maxLength, int inputType) {
        startActivity(activity, title, content, hint, maxLength, inputType, false);
    }

    public static void startActivity(BaseActivity activity, String title, String content, String hint, int maxLength, int inputType, boolean canSaveNullData) {
        // Default request code REQUEST_TEXT_EDIT_SHORT, distinct from the long editor's
        // REQUEST_TEXT_EDIT_LONG so callers can tell the results apart.
        startActivity(activity, title, content, hint, maxLength, inputType, canSaveNullData, REQUEST_TEXT_EDIT_SHORT);
    }

    public static void startActivity(BaseActivity activity, String title, String content, String hint, int maxLength, int inputType, int requestCode) {
        // Lets a caller choose its own request code while empty text still cannot be saved.
        startActivity(activity, title, content, hint, maxLength, inputType, false, requestCode);
    }

    public static void startActivity(BaseActivity activity, String title, String content, String hint, int maxLength, int inputType, boolean canSaveNullData, int requestCode) {
        Intent intent = new Intent(activity, TextEditShortActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putString("Content", content);
        bundle.putString("Hint", hint);
        bundle.putInt("MaxLength", maxLength);
        bundle.putInt("InputType", inputType);
        bundle.putBoolean("CanSaveNullData", canSaveNullData);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.edt_input)
    CleanEditText edt_input;

    private TextView right_1;
    /**
     * True after the first text change seen by the watcher, which is added only after the initial
     * text is set.
     */
    private boolean isEdit;
    private boolean canSaveNullData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before setListener so that setting the initial text does not count as
        // an edit. Both use right_1, which initView must already have assigned.
        initData();
        setListener();
    }

    @Override
    public void onBackPressed() {
        // Passes to finishEdit whether any change was made. No result is set on this path, so only
        // Save returns text.
        finishEdit(isEdit);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_text_edit_short;
    }

    @Override
    public void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.save);
        right_1.setVisibility(View.VISIBLE);
        //弹出键盘
        showKeyboard(edt_input.getEditText());
    }

    private void setListener() {
        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEdit = true;
                refreshViewEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        right_1.setOnClickListener(v -> doFinishResultOK());
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        String title = null;
        String content = null;
        String hint = null;
        // These defaults stay in force when no Bundle arrives, and title and hint then remain
        // null.
        int maxLength = MAX_LENGTH_DEFAULT;
        int inputType = -1;
        if (bundle != null) {
            // The caller always writes the Title key, so the default title appears only when that
            // value is null.
            title = bundle.getString("Title", getString(R.string.title_activity_text_edit_short));
            content = bundle.getString("Content");
            hint = bundle.getString("Hint");
            maxLength = bundle.getInt("MaxLength", MAX_LENGTH_DEFAULT);
            inputType = bundle.getInt("InputType", -1);
            canSaveNullData = bundle.getBoolean("CanSaveNullData", false);
        }

        super.setTitleText(title);
        edt_input.setText(content);
        edt_input.setHint(hint);
        edt_input.setSelection(edt_input.length());
        // The filter is set after the initial text, so only later edits are cut to maxLength.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        edt_input.setFilters(filters);
        // Only a value other than -1 replaces the layout's input type; -1 comes from the shorter
        // overloads.
        if (inputType != -1) {
            edt_input.setInputType(inputType);
        }
        refreshViewEnable();
    }

    private void refreshViewEnable() {
        // Example: an empty field with canSaveNullData false disables Save, while any text, or the
        // flag set to true, enables it.
        boolean enabled = !BaseUtils.isEmpty(edt_input.getText()) || canSaveNullData;
        right_1.setEnabled(enabled);
    }

    private void doFinishResultOK() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Uses the same "Content" key, inside a "Bundle" extra, that startActivity used to pass
        // the text in.
        bundle.putString("Content", edt_input.getText().toString());
        intent.putExtra("Bundle", bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }

}
