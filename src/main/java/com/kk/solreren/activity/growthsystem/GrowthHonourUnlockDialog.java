/*
 * Shows a full-screen dialog that announces an unlocked honour. It fills a title, condition,
 * points and icon from a HonourVO, then after a short delay drops the content panel with a bounce
 * and scatters six decorative images, three of which keep spinning. The single button either
 * claims the honour's points through a POST for type 1, after which the dialog switches to share
 * mode and sets the honour's type to 2, or builds a share card for other types. Sharing waits for
 * two image loads, tracked by glide1 and glide2, then fetches a share address, draws its QR code
 * into the card, renders the card to a bitmap and sends it to WeChat Moments. A completed share is
 * then reported to the server.
 */
package com.kk.solreren.activity.growthsystem;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.kk.solreren.R;
import com.kk.solreren.util.NetUtils;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.ShareManager;
import com.kk.solreren.util.Util;
import com.kk.solreren.util.ZxingUtils;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.GetShareInfoGsonBean;
import com.solreren.framework.model.HonourVO;
import com.solreren.framework.model.event.EventLearningCentre;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DensityUtil;
import com.solreren.framework.util.NoDoubleClickListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Views exist only after onCreate runs, so every view field is null until then and is bound by
 * initView.
 */
public class GrowthHonourUnlockDialog extends BaseDialog {

	
	/**
	 * Decorative images moved by boomImages; views 2, 4 and 6 then spin with the shared
	 * rotateAnim.
	 */
	private ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6;
	/**
	 * Cast to Activity in getShareInfo, so sharing needs an Activity context or the cast throws
	 * ClassCastException.
	 */
	private Context context;
	/**
	 * May be null, in which case initView stops right after wiring the close button;
	 * obtainAchievement changes its type in place.
	 */
	private HonourVO honourVO;
	private ImageView closeView;
	private RelativeLayout contentLayout;
	private ImageView contentImageView;
	/**
	 * Holds the 300 ms delayed start of the drop animation so the close button can cancel it.
	 */
	private Handler handler = new Handler();
	/**
	 * Built fresh in showShakeAnimation and started on three views at once, so they turn in step.
	 */
	private Animation rotateAnim;
	private TextView titleView, descView;
	private TextView pointTextView;
	private RelativeLayout pointLayout, pointContentLayout;
	private LinearLayout shareLayout;

	
	/**
	 * Views of the share card that loadBitmapFromView captures as the image to share.
	 */
	ImageView zxingImageView,logoView;
	TextView shareTitleView,contentView,nameView;
	CircleImageView headIcon;
	RelativeLayout shareContentLayout;
	/**
	 * glide1 tracks the portrait and glide2 tracks the honour icon; the share request fires only
	 * once both are true.
	 */
	private boolean glide1 = false,glide2 = false;

	public GrowthHonourUnlockDialog(Context context, HonourVO honourVO) {
		super(context, R.style.Theme_Dialog_From_Bottom);
		this.context = context;
		this.honourVO = honourVO;
		init();

	}

	/**
	 * Lets a touch outside the dialog or the back key dismiss it, as well as the close button.
	 */
	private void init() {
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_growth_honour_unlock);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// Set after setContentView so the window fills the screen and the layout positions the
		// panel itself.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;

		dialogWindow.setAttributes(lp);
		initView();
	}

	private void initView() {
		closeView = (ImageView) findViewById(R.id.image_get_honour_close);
		imageView1 = (ImageView) findViewById(R.id.view_honour1);
		imageView2 = (ImageView) findViewById(R.id.view_honour2);
		imageView3 = (ImageView) findViewById(R.id.view_honour3);
		imageView4 = (ImageView) findViewById(R.id.view_honour4);
		imageView5 = (ImageView) findViewById(R.id.view_honour5);
		imageView6 = (ImageView) findViewById(R.id.view_honour6);

		contentLayout = (RelativeLayout) findViewById(R.id.layout_honour_content);
		contentImageView = (ImageView) findViewById(R.id.image_honour_content);
		titleView = (TextView) findViewById(R.id.text_honour_title);
		descView = (TextView) findViewById(R.id.text_honour_desc);
		pointTextView = (TextView) findViewById(R.id.text_get_honour_point);
		pointLayout = (RelativeLayout) findViewById(R.id.layout_point);
		pointContentLayout = (RelativeLayout) findViewById(R.id.layout_point_content);

		shareLayout = (LinearLayout) findViewById(R.id.layout_share);
		logoView = (ImageView) findViewById(R.id.image_logo);
		shareTitleView = (TextView) findViewById(R.id.share_text_title);
		contentView = (TextView) findViewById(R.id.text_content2);
		headIcon = (CircleImageView)findViewById(R.id.headicon);
		nameView = (TextView)findViewById(R.id.text_name);

		zxingImageView = (ImageView)findViewById(R.id.image_zxing);
		shareContentLayout = (RelativeLayout)findViewById(R.id.layout_content);

		closeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the handler stops the delayed drop animation from starting on a dialog
				// that is already gone.
				GrowthHonourUnlockDialog.this.dismiss();
				handler.removeCallbacksAndMessages(null);
			}
		});

		// With no honour the dialog keeps its layout defaults and can only be closed.
		if (honourVO == null)
			return;

		Glide.with(context).load(honourVO.getTwoIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(contentImageView);
		// A point value of 10, for example, shows as "+10".
		pointTextView.setText("+" + honourVO.getPoint());
		descView.setText(honourVO.getCondition());
		titleView.setText(honourVO.getKey());

		pointLayout.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// The type is read when the button is clicked, not when it is bound. After a
				// successful claim sets it to 2, the next click shares.
				if (honourVO.getType() == 1) {
					obtainAchievement();
				} else {
					share();
				}
			}
		});
		// Both branches use the same background; only the claim content and the share row swap
		// visibility.
		if (honourVO.getType() == 1) {
			pointLayout.setBackground(ResourceUtil.getDrawable(R.drawable.bg_base_corner_28));
			pointContentLayout.setVisibility(View.VISIBLE);
			shareLayout.setVisibility(View.GONE);
		} else {
			pointLayout.setBackground(ResourceUtil.getDrawable(R.drawable.bg_base_corner_28));
			pointContentLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.VISIBLE);
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The -9 only has to be negative; showShakeAnimation returns at once for any value
				// of 0 or more.
				showShakeAnimation(contentLayout, -9);
			}
		},300);
	}

	/**
	 * Fills the card text from the cached user and the honour, then loads the portrait and icon as
	 * bitmaps. Each path marks its flag and calls checkGlideToShare, which starts the request once
	 * both are done.
	 */
	private void share(){

		String content1=null,content2=null,content3=null;

		if (CommCache.getInstance().getUserInfo() != null){
			 // Falls back to the unite_baby string when the nickname is null; with no cached user
			 // the name view keeps its old text.
			 content3 = CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname() != null ? CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname() : ResourceUtil.getString(R.string.unite_baby);
			nameView.setText(content3);
		}

		// A null condition or key leaves that card text unchanged, and the local copies are not
		// used further.
		if(honourVO.getCondition()!=null){
			content2 = honourVO.getCondition();
			contentView.setText(content2);
		}
		if(honourVO.getKey()!=null){
			content1 = honourVO.getKey();
			shareTitleView.setText(content1);
		}
		// Only onResourceReady is overridden. A failed Glide load sets no flag, so no share
		// request follows.
		SimpleTarget simpleTarget1 = new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
				glide1 = true;
				headIcon.setImageBitmap(bitmap);
				checkGlideToShare(honourVO);
			}


		};
		SimpleTarget simpleTarget2 = new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
				glide2 = true;
				logoView.setImageBitmap(bitmap);
				checkGlideToShare(honourVO);
			}

		};


		// Without a portrait the flag is set here with no check. The icon branch below always runs
		// a check afterwards, directly or from its callback.
		if (CommCache.getInstance().getUserInfo() != null && CommCache.getInstance().getUserInfo().getPortrait() != null){
			Glide.with(context).load(CommCache.getInstance().getUserInfo().getPortrait()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(simpleTarget1);
		}else {
			glide1 = true;
			headIcon.setImageResource(R.drawable.unite_headicon_default);
		}
		if (honourVO.getTwoIcon() != null){
			Glide.with(context).load(honourVO.getTwoIcon()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(simpleTarget2);
	  	} else {
			glide2 = true;
			checkGlideToShare(honourVO);
		}
		

	}

	private void checkGlideToShare(HonourVO honourVO){
		// Requires both flags, so whichever load finishes second triggers the request, exactly
		// once.
		if(glide1 && glide2){
			getShareInfo(honourVO);
		}
	}

	private void getShareInfo(HonourVO honourVO) {
		// Resets both flags first so a later share has to wait for both loads again.
		glide2 = false;
		glide1 = false;
		// Requests share info with the fixed argument 13; a failure is ignored without any
		// message.
		KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getShareInfo(13),
				new KKTalkeeHttpCallback<GetShareInfoGsonBean>(GetShareInfoGsonBean.class) {
					@Override
					protected void onHttpFailure(Throwable throwable, int code) {

					}

					@Override
					protected void onHttpSuccess(Response<HttpModel> response, GetShareInfoGsonBean gsonBean) {
						// Only the code "00000000" counts as success; any other code does nothing.
						// A null or empty address also stops here.
						if (TextUtils.equals("00000000", gsonBean.getCode())) {

							if (gsonBean.getData().getShareAddr() == null ||gsonBean.getData().getShareAddr().length()<=0){
								return;
							}
							UMWeb web = new UMWeb(gsonBean.getData().getShareAddr());

							web.setTitle(ResourceUtil.getString(R.string.app_name));
							if (CommCache.getInstance().getUserInfo().getStudentInfo() != null && CommCache.getInstance().getUserInfo().getStudentInfo().getUserType() == 1) {
								web.setDescription(ResourceUtil.getString(R.string.share_content1));
							} else
								web.setDescription(ResourceUtil.getString(R.string.share_content2));
							web.setThumb(new UMImage(context, R.drawable.share_logo));

							// The QR code must be set before the card is captured on the next
							// line, or the shared image would lack it.
							zxingImageView.setImageBitmap(ZxingUtils.createBitmap(gsonBean.getData().getShareAddr(), context));
							Bitmap bitmap = loadBitmapFromView(shareContentLayout);
							UMImage image = new UMImage(context,bitmap);
							// A network state of 0 takes the error-toast branch instead of
							// sharing.
							if (NetUtils.getNetworkState(context) != 0) {
								// Shares only when WeChat is installed, posting the card image
								// with empty text to WEIXIN_CIRCLE; otherwise shows the
								// share_no_app toast.
								if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN)) {
									ShareManager.getInstance().share((Activity) context, "", image, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
								} else {
									Util.showToast(ResourceUtil.getString(R.string.share_no_app), Toast.LENGTH_SHORT);
								}
							} else {
								Util.showToast(ResourceUtil.getString(R.string.share_error), Toast.LENGTH_SHORT);
							}


						}

					}
				});
	}
	
	/**
	 * Renders a view into a new ARGB_8888 bitmap of its current size. A zero width or height makes
	 * Bitmap.createBitmap throw IllegalArgumentException, so the view must already be measured and
	 * laid out.
	 */
	private Bitmap loadBitmapFromView(View v) {
		int w = v.getWidth();
		int h = v.getHeight();
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		// White fill so transparent parts of the card come out white in the shared image.
		c.drawColor(Color.WHITE);
		// Lays the view out at the origin so draw() paints it from the bitmap's top-left corner.
		v.layout(0, 0, w, h);
		v.draw(c);
		return bmp;

	}

	/**
	 * Share callbacks: a result is reported to the server, while an error or cancel shows a long
	 * toast. The error toast appends the throwable's message.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}

		@Override
		public void onResult(final SHARE_MEDIA share_media) {
			int sharePlatform = 0;
			if (share_media == SHARE_MEDIA.WEIXIN) {
				sharePlatform = 1;
			} else if (share_media == SHARE_MEDIA.SINA)
				sharePlatform = 3;
			else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
				sharePlatform = 4;
			} else if (share_media == SHARE_MEDIA.QQ)
				sharePlatform = 2;
			else if (share_media == SHARE_MEDIA.QZONE)
				sharePlatform = 5;

			recordShareTimes(sharePlatform);

		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			Util.showToast(ResourceUtil.getString(R.string.share_error) + throwable.getMessage(), Toast.LENGTH_LONG);
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			Util.showToast(ResourceUtil.getString(R.string.share_cancle), Toast.LENGTH_LONG);
		}
	};

	/**
	 * Posts a share record with the fixed arguments 4 and 13; success and failure are both
	 * ignored.
	 */
	private void recordShareTimes(int sharePlatform) {

		KKTalkeeHttpApi.requestFuncTagPost(
				HttpRequestFormer.getRecordShareTimes(4, 13),
				new KKTalkeeHttpCallback<GetShareInfoGsonBean>(GetShareInfoGsonBean.class) {

					@Override
					protected void onHttpFailure(Throwable throwable, int code) {
					}

					@Override
					protected void onHttpSuccess(Response<HttpModel> response,
												 GetShareInfoGsonBean gsonBean) {
					}
				});

	}

	
	/**
	 * Claims the honour with its achievement id and point value. On code "00000000" it posts
	 * EventLearningCentre(3026, true) on the default EventBus, shows a toast, swaps to the share
	 * row and sets the type to 2. Other codes do nothing, and a transport failure shows
	 * net_not_work.
	 */
	private void obtainAchievement(){
		if (honourVO == null)
			return;
		KKTalkeeHttpApi.requestRestfulPost(HttpRequestFormer.obtainAchievement(honourVO.getAchievementId(), honourVO.getPoint()),
				new KKTalkeeHttpCallback<BaseBean>(BaseBean.class ) {

					@Override
					protected void onHttpSuccess(Response<HttpModel> response, BaseBean baseBean) {
						
						if (baseBean.getCode().equals("00000000")) {
							EventBus.getDefault().post(new EventLearningCentre(3026, true));
							Util.showToast(context,ResourceUtil.getString(R.string.get_success),Toast.LENGTH_SHORT);
							pointContentLayout.setVisibility(View.GONE);
							shareLayout.setVisibility(View.VISIBLE);
							honourVO.setType(2);
						}
						
					}

					@Override
					protected void onHttpFailure(Throwable throwable, int i) {
						Util.showToast(R.string.net_not_work);
						
					}
				});
		
	}

	/**
	 * Drops the panel with a chain of three translations: 0 to 118 dp with overshoot in 400 ms,
	 * 118 to 160 dp in 200 ms, then back to 118 dp in 200 ms, 800 ms in total. Each end listener
	 * starts the next step, and fillAfter keeps the panel at 118 dp.
	 */
	private void showShakeAnimation(final View view, int position) {
		if (position >= 0) {
			return;
		}

		final TranslateAnimation moveDown = new TranslateAnimation(0, 0, 0, DensityUtil.dip2px(context, 118));
		moveDown.setInterpolator(new OvershootInterpolator(5));
		moveDown.setDuration(400);
		moveDown.setFillAfter(true);

		final TranslateAnimation moveDown2 = new TranslateAnimation(0, 0, DensityUtil.dip2px(context, 118), DensityUtil.dip2px(context, 160));
		moveDown2.setDuration(200);
		moveDown2.setFillAfter(true);

		TranslateAnimation moveDown3 = new TranslateAnimation(0, 0, DensityUtil.dip2px(context, 160), DensityUtil.dip2px(context, 118));
		moveDown3.setDuration(200);
		moveDown3.setFillAfter(true);

		// One linear turn about the view's centre every 5000 ms. A repeat count of -1 is
		// Animation.INFINITE, so it turns until the view is cleared or dismissed.
		rotateAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnim.setInterpolator(lin);
		rotateAnim.setDuration(5000);// 设置动画持续时间
		rotateAnim.setRepeatCount(-1);
		rotateAnim.setFillAfter(true);
		rotateAnim.setStartOffset(10);

		moveDown.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// The panel becomes visible only when the first drop starts, so it never shows at
				// its resting position first.
				contentLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.startAnimation(moveDown2);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		moveDown2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.startAnimation(moveDown3);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		view.startAnimation(moveDown);
		// Starts the scatter 200 ms after the drop begins, halfway through its first 400 ms step.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				boomImages();
			}
		}, 200);


	}

	/**
	 * Moves six images by fixed pixel offsets over 300 ms each. Views 1, 3 and 5 fly out from
	 * their layout place and stay there through fillAfter, while 2, 4 and 6 fly in to it.
	 */
	private void boomImages() {
		TranslateAnimation anim1 = new TranslateAnimation(0, -200, 0, -200);
		TranslateAnimation anim2 = new TranslateAnimation(300, 0, 100, 0);
		TranslateAnimation anim3 = new TranslateAnimation(0, -250, 0, 50);
		anim1.setDuration(300);
		anim2.setDuration(300);
		anim3.setDuration(300);

		TranslateAnimation anim4 = new TranslateAnimation(-180, 0, 180, 0);
		TranslateAnimation anim5 = new TranslateAnimation(0, 350, 0, 0);
		TranslateAnimation anim6 = new TranslateAnimation(-220, 0, -120, 0);
		anim4.setDuration(300);
		anim5.setDuration(300);
		anim6.setDuration(300);

		anim1.setFillAfter(true);
		anim2.setFillAfter(true);
		anim3.setFillAfter(true);
		anim4.setFillAfter(true);
		anim5.setFillAfter(true);
		anim6.setFillAfter(true);

		anim1.setAnimationListener(new Animation.AnimationListener() {
			// All six images become visible together, since all six animations start in the same
			// frame as this one.
			@Override
			public void onAnimationStart(Animation animation) {
				imageView1.setVisibility(View.VISIBLE);
				imageView2.setVisibility(View.VISIBLE);
				imageView3.setVisibility(View.VISIBLE);
				imageView4.setVisibility(View.VISIBLE);
				imageView5.setVisibility(View.VISIBLE);
				imageView6.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Views 2, 4 and 6 end at their layout position, so replacing their translation
				// with the rotation causes no jump.
				imageView2.startAnimation(rotateAnim);
				imageView4.startAnimation(rotateAnim);
				imageView6.startAnimation(rotateAnim);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		imageView1.startAnimation(anim1);
		imageView2.startAnimation(anim2);
		imageView3.startAnimation(anim3);
		imageView4.startAnimation(anim4);
		imageView5.startAnimation(anim5);
		imageView6.startAnimation(anim6);

	}
}
