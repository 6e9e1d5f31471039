/*
 * Builds an invite poster. setBitmapContent decodes the share_poster_3 background, draws a QR code
 * made from the given content onto a copy of it and shows the result in imageView. While merging,
 * it also fills the name, study-day, month and day text views. createPoster then draws the bound
 * content layout into a white-backed bitmap, so it only captures those texts after
 * setBitmapContent has set them. toRoundBitmap is a standalone helper that crops a bitmap to a
 * circle.
 */
package com.kk.solreren.activity.invite.posters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseFragment;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.ZxingUtils;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DateUtils;

import java.util.Date;

public class PosterFragment3 extends BaseFragment {


    @BindView(R.id.image_card1)
    ImageView imageView;
    @BindView(R.id.layout_content)
    RelativeLayout contentLayout;
    @BindView(R.id.text_name)
    TextView nameView;
    @BindView(R.id.text_study_day)
    TextView studyDayView;
    @BindView(R.id.text_month)
    TextView monthView;
    @BindView(R.id.text_day)
    TextView dayView;

    /**
     * Last merged poster image; it is replaced on each setBitmapContent call with non-empty
     * content.
     */
    private Bitmap bitmap;
    /**
     * Study-day count shown in studyDayView; setBitmapContent stores it before merging because
     * mergeBitmap reads it.
     */
    private int days = 0;

    public PosterFragment3() {
        super(R.layout.fragment_month_report3);
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initContent() {
        initPaints();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initLogic() {

    }

    /**
     * A null or empty content string does nothing after storing days, so the image and text views
     * keep their earlier values.
     */
    public void setBitmapContent(String content, int days) {
        this.days = days;
        if (content != null && content.length() > 0) {
            Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.share_poster_3);
            Bitmap qrcodeBitmap = ZxingUtils.createBitmap(content, getActivity());
            bitmap = mergeBitmap(bitmap1, qrcodeBitmap);
            imageView.setImageBitmap(bitmap);
        }
    }

    private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        // New bitmap with the background's size and config, so the QR code is drawn on a copy
        // rather than on the decoded resource.
        Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap.getHeight(), firstBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(firstBitmap, new Matrix(), null);
        Rect rect = new Rect(0, 0, firstBitmap.getWidth(), firstBitmap.getHeight());
        Rect rect1 = new Rect(0, 0, firstBitmap.getWidth(), firstBitmap.getHeight());
        // The QR square is placed by ratios of a 375 by 514 design. For a 750 by 1028 background,
        // left is 532, top is 814 and the box is 144 by 144, ending at 676 and 958. Multiplying
        // before dividing stops integer division from truncating the ratio to zero.
        int left = firstBitmap.getWidth() * 266 / 375;
        int top = 407 * firstBitmap.getHeight() / 514;
        Rect rect2 = new Rect(left, top, left + 72 * firstBitmap.getWidth() / 375, top + 72 * firstBitmap.getHeight() / 514);
        // A null source rect scales the whole QR bitmap into rect2, whatever its own size.
        canvas.drawBitmap(secondBitmap, null, rect2, null);

        // Falls back to the unite_baby string when the cached student has no English nickname.
        String name = CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname() != null ? CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname() : ResourceUtil.getString(R.string.unite_baby);
        // Names longer than ten characters keep only their first nine, so a 12-character name
        // shows 9 characters.
        if (name.length() > 10) name = name.substring(0, 9);
        nameView.setText(name);

        Date d = new Date(System.currentTimeMillis());
        // The month and day shown are fourteen days after the current time, formatted by
        // DateUtils.
        Date today = DateUtils.addDay(d, 14);
        studyDayView.setText(days + "");
        monthView.setText(DateUtils.getMonth2(today));
        dayView.setText(DateUtils.getDay2(today));
        return bitmap;
    }

    /**
     * bitmap转圆形
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        // Crops the bitmap to a square and masks it to a circle. A portrait source keeps its top
        // width-by-width square; a landscape one keeps its horizontally centered height-by-height
        // square. For 300 by 200, dst_left is 50, src spans 50 to 250, and the 200 by 200 output
        // has a radius of 100.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float right;
        float bottom;
        float dst_left;
        float dst_top;
        float dst_right;
        float dst_bottom;
        if (width <= height) {
            // Integer division, so an odd side of 201 gives a radius of 100.
            roundPx = width / 2;
            dst_top = 0;
            dst_left = 0;
            dst_right = width;
            dst_bottom = width;
            right = width;
            bottom = width;
        } else {
            roundPx = height / 2;
            dst_top = 0;
            dst_left = (width - height) / 2;
            dst_right = width - dst_left;
            dst_bottom = height;
            right = height;
            bottom = height;
            // From here width holds the square's side, used for both output dimensions.
            width = height;
        }

        Bitmap output = Bitmap.createBitmap(width,
                width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect src = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        Rect dst = new Rect((int) 0, (int) 0, (int) right, (int) bottom);
        RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);// 设置画笔无锯齿
        // Clears the new canvas to fully transparent so pixels outside the circle stay
        // see-through.
        canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas
        paint.setColor(0xff424242);

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);// 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两张图片相交时的模式

        // With SRC_IN the source bitmap is kept only where the opaque rounded rect was drawn.
        // Since the radius is half the side, that rect is a full circle.
        canvas.drawBitmap(bitmap, src, dst, paint); //以Mode.SRC_IN模式合并bitmap和已经draw了的圆角矩形
        return output;
    }

    public Bitmap createPoster() {
        return loadBitmapFromView(contentLayout);
    }

    /**
     * The view must already be laid out, because a width or height of 0 makes Bitmap.createBitmap
     * throw IllegalArgumentException.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /**如果不设置canvas画布为白色，则生成的图片会有透明背景*/
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    private void initPaints() {
    }
}
