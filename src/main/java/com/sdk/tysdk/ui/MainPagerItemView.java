/*
 * Tab-title item that inflates its icon-and-text layout into itself and shows focus: a focused
 * item gets a selected icon and blue text, an unfocused one a plain icon and grey text. Callers
 * can replace the icon's background.
 */
package com.sdk.tysdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.tysdk.utils.Ry;

public class MainPagerItemView extends LinearLayout {
    private ImageView tysdkn_mainapger_img_icon;
    private TextView tysdkn_mainapger_img_text;

    public MainPagerItemView(Context context) {
        super(context);
        init(context, null);
    }

    public MainPagerItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MainPagerItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init (Context context,@Nullable AttributeSet attrs){
        // Inflating with this as root attaches the layout's children to this view, so the returned
        // view is this view itself.
        View view = LayoutInflater.from(context).inflate(Ry.layout.tysdkn_mainpager_title_item,this);
        tysdkn_mainapger_img_icon = view.findViewById(Ry.id.tysdkn_mainapger_img_icon);
        tysdkn_mainapger_img_text = view.findViewById(Ry.id.tysdkn_mainapger_img_text);

        // The styled attributes are obtained and recycled at once, and none of them are read.
        context.obtainStyledAttributes(attrs, Ry.styleable.mainText).recycle();

    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Focus drives the icon's selected state, so a selector drawable on the icon can switch
        // its image together with the text colour.
        if(focused){
            tysdkn_mainapger_img_icon.setSelected(true);
            tysdkn_mainapger_img_text.setTextColor(Color.parseColor("#4366FF"));
        }else{
            tysdkn_mainapger_img_icon.setSelected(false);
            tysdkn_mainapger_img_text.setTextColor(Color.parseColor("#878787"));
        }
    }

    /**
     * Takes a drawable resource id and sets it as the icon view's background, not its image.
     */
    public void setMyBackGround(int background){
        tysdkn_mainapger_img_icon.setBackgroundDrawable(getResources().getDrawable(background));
    }
}
