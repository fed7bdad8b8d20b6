/*
 * Screen for editing one text asset: a caller starts it with the current text and a title flag,
 * the user edits the text and chooses title or caption, and the Done button returns the trimmed
 * text and the caption choice as the result. Its views are bound by ButterKnife in onCreate.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.video.mashupeditor.R;

public class AssetTextEditorActivity extends AppCompatActivity {

    public static final String TEXT_EXTRA = "com.video.mashupeditor.TEXT_EXTRA";
    public static final String IS_CAPTION = "com.video.mashupeditor.IS_CAPTION";
    public static final String IS_TITLE = "com.video.mashupeditor.IS_TITLE";

    @BindView(R.id.etText)
    EditText etText;

    @BindView(R.id.rbTitle)
    RadioButton rbTitle;
    @BindView(R.id.rbCaption)
    RadioButton rbCaption;

    /**
     * The result comes back to the caller's onActivityResult under requestCode, carrying the
     * TEXT_EXTRA and IS_CAPTION extras.
     */
    public static void startActivityForResult(Activity context, String textExtra,
            boolean isTitleExtra, int requestCode) {
        Intent intent = new Intent(context, AssetTextEditorActivity.class);
        intent.putExtra(TEXT_EXTRA, textExtra);
        intent.putExtra(IS_TITLE, isTitleExtra);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_text_editor);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String text = intent.getStringExtra(TEXT_EXTRA);
        // When the extra is absent the flag defaults to false, and the radio buttons keep the
        // state given by the layout.
        Boolean isTitle = intent.getBooleanExtra(IS_TITLE, false);
        // In title mode the caption choice is hidden and title is preselected, so the user cannot
        // switch this asset to a caption.
        if (isTitle) {
            rbCaption.setVisibility(View.GONE);
            rbTitle.setChecked(true);
        }
        etText.setText(text);
        // Selecting all and focusing means the first keystroke replaces the existing text.
        etText.selectAll();
        etText.requestFocus();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick(R.id.btnDone)
    public void onDoneAction(View view) {
        finishWithResult();
    }

    /**
     * The result always reports RESULT_OK, with surrounding whitespace trimmed; for example, "
     * Hello " comes back as "Hello", and whitespace alone comes back as an empty string.
     */
    private void finishWithResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(TEXT_EXTRA, etText.getText().toString().trim());
        // IS_CAPTION reflects the radio state at the moment Done is tapped.
        resultIntent.putExtra(IS_CAPTION, rbCaption.isChecked());
        setResult(RESULT_OK, resultIntent);
        finish();
    }

}
