/*
 * Builds itself in code: it sets its padding and card background and inflates the layout_prompt
 * children into itself. Its two buttons report to one optional IPromptCallBack. The only state set
 * from outside is the action button's colour, through setSecurityLevel.
 */
package com.smart.shield.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.smart.shield.R;
import com.smart.shield.entity.info.VirusEntity.SecurityLevel;
import com.smart.shield.view.widget.ScanProgressView;

/**
 * The home screen's daily prompt card: a message, an action button in the level's colour and a
 * close button.
 */
public class PromptLayout extends LinearLayout {

    public interface IPromptCallBack {
        void onActionClick();

        void onButtonClick();
    }

    private final Button actionButton;
    private IPromptCallBack callBack;

    public PromptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12 dp in pixels; at density 2.0 that is 24 px on three sides and 12 px at the bottom.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding / 2);
        setBackgroundResource(R.drawable.home_card_bg);
        // Attaching to this makes the inflated views children of the layout itself, and the
        // findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.layout_prompt, this, true);
        actionButton = (Button) findViewById(R.id.btn_prompt_action);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button does anything until a callback is set.
                if (callBack != null) {
                    callBack.onActionClick();
                }
            }
        });
        findViewById(R.id.btn_prompt_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onButtonClick();
                }
            }
        });
        // The card starts in the RISK colour until a caller sets a level.
        setSecurityLevel(SecurityLevel.RISK);
    }

    public void setIPromptCallBack(IPromptCallBack callBack) {
        this.callBack = callBack;
    }

    public void setSecurityLevel(SecurityLevel level) {
        // The colour comes from ScanProgressView.levelColor, so it matches the colour that view
        // uses for the same level.
        actionButton.setBackgroundDrawable(new ColorDrawable(ScanProgressView.levelColor(getContext(), level)));
    }
}
