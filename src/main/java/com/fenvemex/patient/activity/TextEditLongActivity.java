/*
 * Lets the user edit a longer piece of text up to a character limit and hands it back to the
 * calling activity. The startActivity overloads pack the title, content, hint, limit and
 * empty-text flag into a Bundle under the "Bundle" extra and start the screen for a result. On
 * creation, initData copies that Bundle into the title, field, filter and counter, and setListener
 * then tracks edits. Save returns the text with RESULT_OK in a Bundle of the same shape, while
 * back goes through finishEdit with the edited flag.
 */
package com.fenvemex.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.base.utils.BaseUtils;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;

public class TextEditLongActivity extends BaseActivity {

    /**
     * Character limit used when the Bundle has no MaxLength entry.
     */
    private static final int MAX_LENGTH_DEFAULT = 2000;

    public static void startActivity(BaseActivity activity, String title, String content, String hint, int maxLength) {
        startActivity(activity, title, content, hint, maxLength, false);
    }

    public static void startActivity(BaseActivity activity, String title, String content, String hint, int maxLength, boolean canSaveNullData) {
        // Default request code REQUEST_TEXT_EDIT_LONG; the caller's onActivityResult must check
        // this code, which differs from the short editor's REQUEST_TEXT_EDIT_SHORT.
        startActivity(activity, title, content, hint, maxLength, canSaveNullData, REQUEST_TEXT_EDIT_LONG);
    }

    public static void startActivity(BaseActivity activity, String title, String content, String hint, int maxLength, boolean canSaveNullData, int requestCode) {
        Intent intent = new Intent(activity, TextEditLongActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putString("Content", content);
        bundle.putString("Hint", hint);
        bundle.putInt("MaxLength", maxLength);
        bundle.putBoolean("CanSaveNullData", canSaveNullData);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.edt_input)
    EditText edt_input;
    @BindView(R.id.tv_limit)
    TextView tv_limit;

    private TextView right_1;
    /**
     * isEdit turns true on the first text change after the watcher is added. canSaveNullData keeps
     * Save enabled even when the field is empty.
     */
    private boolean isEdit, canSaveNullData;
    private int maxLength = MAX_LENGTH_DEFAULT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before setListener so that setting the initial text does not fire the
        // watcher and mark the text as edited. Both use right_1, so initView must have assigned it
        // by then.
        initData();
        setListener();
    }

    @Override
    public void onBackPressed() {
        // Passes to finishEdit whether any change was made. No result is set here, so only Save
        // returns text.
        finishEdit(isEdit);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_text_edit_long;
    }

    @Override
    public void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.save);
        right_1.setVisibility(View.VISIBLE);
        //弹出键盘
        showKeyboard(edt_input);
    }

    private void setListener() {
        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEdit = true;
                refreshView();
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
        if (bundle != null) {
            // startActivity always writes the Title key, and getString with a default also returns
            // that default when the stored value is null. So a null title from the caller gives
            // the default title, but with no Bundle the title stays null.
            title = bundle.getString("Title", getString(R.string.title_activity_text_edit_long));
            content = bundle.getString("Content");
            hint = bundle.getString("Hint");
            // A limit of 0 would make the filter reject every typed character.
            maxLength = bundle.getInt("MaxLength", MAX_LENGTH_DEFAULT);
            canSaveNullData = bundle.getBoolean("CanSaveNullData", false);
        }

        super.setTitleText(title);
        edt_input.setText(content);
        edt_input.setHint(hint);
        edt_input.setSelection(edt_input.length());
        // The filter is installed after the initial text is set, so it limits only later edits.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        edt_input.setFilters(filters);
        refreshView();
        refreshViewEnable();
    }

    private void refreshView() {
        // Fills tips_limit with the current length and the limit, for example "12" and "2000".
        tv_limit.setText(getString(R.string.tips_limit, String.valueOf(edt_input.length()), String.valueOf(maxLength)));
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
