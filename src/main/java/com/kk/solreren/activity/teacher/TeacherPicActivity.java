/*
 * A dialog that shows one image at full screen width in a PhotoView, with a close icon. The
 * constructor stores the context and image URL and lets the dialog be cancelled by the back key or
 * a touch outside it. onCreate then sets the layout, binds views with ButterKnife, sizes the
 * window and loads the image through Glide. Tapping the close icon dismisses the dialog.
 */
package com.kk.solreren.activity.teacher;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;

public class TeacherPicActivity extends BaseDialog {

    @BindView(R.id.image_content)
    PhotoView contentView;

    @BindView(R.id.image_close)
    ImageView closeView;

    @OnClick(R.id.image_close)
    void finishActivity() {
        dismiss();
    }

    private Context context;

    private String imageUrl;

    public TeacherPicActivity(Context context, int themeRecId, String imageUrl) {
        super(context, themeRecId);
        this.context = context;
        this.imageUrl = imageUrl;
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_pic);
        // Binding must follow setContentView, because the views are looked up in the dialog's
        // content.
        ButterKnife.bind(this);
        initValues();
        initContent();
        initLogic();
    }

    private void initValues() {
        final Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Width is set to the screen width in pixels and the window is centered, while the height
        // keeps its layout value.
        wl.width = context.getResources().getDisplayMetrics().widthPixels;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    protected void initContent() {
        // Glide uses the context passed to the constructor, which ties the request to that caller.
        Glide.with(context).load(imageUrl).into(contentView);

    }

    protected void initLogic() {

    }
}
