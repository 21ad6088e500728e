/*
 * Shows a modal dialog using the AlertDialogStyle theme, with an optional title line, a content
 * message, two clickable text buttons and an optional close area. Callers configure it through the
 * set...Style methods, which may run before or after show(). Each setter stores its values and
 * calls updateView, which applies them only once onCreate has inflated the layout and found the
 * views. onCreate then calls updateView itself, so settings made before the dialog is first shown
 * are not lost.
 */
package proj.zs.com.hshs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import proj.zs.com.hshs.R;

/**
 * 显示两个按钮的提示对话框
 */
public class DoubleBtnTextDialog extends Dialog {

    private RelativeLayout rlCloseDialog;
    private TextView promptView;
    private TextView contentView;
    private TextView btn1View;
    private TextView btn2View;

    /**
     * The color fields start at 0 and the strings at null; both mean "keep whatever the layout
     * defines for that view".
     */
    private boolean isShowPrompt = true;
    private String promptText;
    private String content;
    private String btn1;
    private String btn2;
    private int promptColor;
    private int contentColor;
    private int btn1Color;
    private int btn2Color;
    private Context mContext;

    private boolean isShowClose;

    private View.OnClickListener btn1OnClickListener;
    private View.OnClickListener btn2OnClickListener;

    /**
     * The first flag decides whether a tap outside the dialog cancels it, and the second whether
     * the back key does.
     */
    public DoubleBtnTextDialog(Context context, boolean isOnTouchOutside, boolean isCancelable) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
        setCanceledOnTouchOutside(isOnTouchOutside);
        setCancelable(isCancelable);
    }

    public void setPromptStyle(boolean isShowPrompt, String promptText, int promptColor) {
        this.isShowPrompt = isShowPrompt;
        this.promptText = promptText;
        this.promptColor = promptColor;
        updateView();
    }

    public void setContentStyle(String content, int contentColor) {
        this.content = content;
        this.contentColor = contentColor;
        updateView();
    }

    public void setCloseStyle(boolean isShowClose) {
        this.isShowClose = isShowClose;
        updateView();
    }

    /**
     * The listeners are attached exactly as given, and nothing here dismisses the dialog when a
     * button is pressed, so a listener must call dismiss itself if the dialog should close.
     */
    public void setButtonStyle(String btn1, int btn1Color, View.OnClickListener btn1OnClickListener,
                               String btn2, int btn2Color, View.OnClickListener btn2OnClickListener) {
        this.btn1 = btn1;
        this.btn1Color = btn1Color;
        this.btn2 = btn2;
        this.btn2Color = btn2Color;
        this.btn1OnClickListener = btn1OnClickListener;
        this.btn2OnClickListener = btn2OnClickListener;
        updateView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(mContext, R.layout.double_btn_text_dialog, null));
        promptView = findViewById(R.id.double_btn_text_dialog_prompt);
        contentView = findViewById(R.id.double_btn_text_dialog_content);
        btn1View = findViewById(R.id.double_btn_text_dialog_submit);
        btn2View = findViewById(R.id.double_btn_text_dialog_cancel);
        rlCloseDialog = findViewById(R.id.id_close_the_dioalog_rl);
        updateView();
    }

    /**
     * Returns early while the views are still null, which is the case for every setter call made
     * before the dialog is first shown.
     */
    public void updateView() {
        if (promptView == null || contentView == null || btn1View == null || btn2View == null) {
            return;
        }

        // When isShowPrompt is false, the prompt view keeps the visibility the layout gives it; it
        // is not hidden here.
        if (isShowPrompt) {
            promptView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(promptText)) {
                promptView.setText(promptText);
            }
            // A color of 0 counts as unset, so fully transparent black cannot be chosen through
            // these setters.
            if (promptColor != 0) {
                promptView.setTextColor(promptColor);
            }
        }

        // Content is always applied, so null content clears the text; unlike the title and button
        // texts, it has no layout fallback.
        contentView.setText(content);
        if (contentColor != 0) {
            contentView.setTextColor(contentColor);
        }

        btn1View.setOnClickListener(btn1OnClickListener);
        if (!TextUtils.isEmpty(btn1)) {
            btn1View.setText(btn1);
        }
        if (btn1Color != 0) {
            btn1View.setTextColor(btn1Color);
        }

        btn2View.setOnClickListener(btn2OnClickListener);
        if (!TextUtils.isEmpty(btn2)) {
            btn2View.setText(btn2);
        }
        if (btn2Color != 0) {
            btn2View.setTextColor(btn2Color);
        }

        if (isShowClose) {
            rlCloseDialog.setVisibility(View.VISIBLE);
            // The close area calls cancel() rather than dismiss(), so any cancel listener fires as
            // well.
            rlCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        } else {
            rlCloseDialog.setVisibility(View.GONE);
        }

    }
}
