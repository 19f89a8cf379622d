/*
 * Shows recognized text in an editable field beside its source image. The user can copy the
 * trimmed text to the clipboard, share it as plain text, or show and hide the image. The text
 * comes from the shared DataUtil.ocrResult and the image path from the "imgPath" extra. The
 * "showJiao" extra decides whether the toggle button and its divider appear. The image is loaded
 * in onResume rather than in onCreate.
 */
package com.drarovia.slvolumekey.Activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.drarovia.slvolumekey.R;
import com.drarovia.slvolumekey.Util.DataUtil;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.UUID;

public class OCRTextActivity extends BaseActivity implements View.OnClickListener{


    private TitleBarView mIdTitleBar;
    private EditText mIdResult;
    private ScrollView mIdResultLayout;
    private View mIdLine;
    private PhotoView mIdImg;
    private String mImgPath;
    private TextView mIdCopy;
    private TextView mIdCheck;
    private View mIdCheckLine;
    private TextView mIdShare;
    private LinearLayout mIdLayout02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_text);
        initView();
        setTitle();
        // The text is taken from the shared DataUtil.ocrResult once, so edits stay after
        // returning, e.g. from the share chooser.
        mIdResult.setText(DataUtil.ocrResult);
        mImgPath = getIntent().getStringExtra("imgPath");
        // A missing extra counts as true, so the toggle and its divider show unless a caller
        // passes false.
        if(getIntent().getBooleanExtra("showJiao",true)) {
            mIdCheck.setVisibility(View.VISIBLE);
            mIdCheckLine.setVisibility(View.VISIBLE);
        }else {
            mIdCheck.setVisibility(View.GONE);
            mIdCheckLine.setVisibility(View.GONE);
        }
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
            }

            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends the text through the system chooser to any app that accepts text/plain.
     */
    private void shareApk(String text) {
        Intent sendIntent1 = new Intent();
        sendIntent1.setAction(Intent.ACTION_SEND);
        sendIntent1.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent1.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent1, "分享到"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A random signature on every load makes Glide treat each request as new and bypass its
        // caches, so a file rewritten at the same path shows its current content each time the
        // screen resumes.
        Glide.with(this).load(mImgPath).apply(new RequestOptions()
                .signature(new ObjectKey(UUID.randomUUID().toString()))).into(mIdImg);
    }

    private void initView() {
        mIdResult = findViewById(R.id.id_result);
        mIdResultLayout = findViewById(R.id.id_result_layout);
        mIdLine = findViewById(R.id.id_line);
        mIdImg = findViewById(R.id.id_img);
        mIdCopy = findViewById(R.id.id_copy);
        mIdCheck = findViewById(R.id.id_check);
        mIdCheckLine = findViewById(R.id.id_check_line);
        mIdShare = findViewById(R.id.id_share);
        mIdLayout02 = findViewById(R.id.id_layout02);
        mIdCopy.setOnClickListener(this);
        mIdCheck.setOnClickListener(this);
        mIdShare.setOnClickListener(this);

        mIdTitleBar = findViewById(R.id.id_title_bar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_copy:
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the field's current trimmed text, which includes the user's edits rather
                // than the original DataUtil.ocrResult.
                cm.setText(mIdResult.getText().toString().trim());
                YYSDK.toast(YYSDK.YToastEnum.success, "已复制到剪切板！");
                break;
            case R.id.id_check:
                // The image and its divider are toggled together, so they always share one
                // visibility after the first click.
                if(mIdImg.getVisibility() == View.VISIBLE) {
                    mIdImg.setVisibility(View.GONE);
                    mIdLine.setVisibility(View.GONE);
                }else {
                    mIdImg.setVisibility(View.VISIBLE);
                    mIdLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_share:
                shareApk(mIdResult.getText().toString().trim());
                break;
        }
    }
}
