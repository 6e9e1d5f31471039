/*
 * Shows a full-screen chat dialog for a group class. The constructor fetches chat room info over
 * HTTP, connects to the IM service with the returned token, joins the room and, 800 ms later,
 * loads the history. After that, live messages arrive as Handler messages and are appended to the
 * list adapter. The input bar, loading spinner and error text are switched together to show the
 * connection state, and tapping the error text runs the fetch again. An emoji panel of paged grids
 * opens and closes by changing its height, and the input bar's bottom margin follows the soft
 * keyboard. Callers must call destroy() to unregister the handler and leave the room.
 */
package com.kk.solreren.activity.classroom.groupclass;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.SoftKeyboardUtil;
import com.kk.solreren.util.Util;
import com.kktalkee.rongimlib.RongImKit;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetPublicLessonDetailsVO;
import com.solreren.framework.model.RongChatRoomInfo;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.CommCache;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import solreren.kk.com.mylibrary.util.ThreadUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

/**
 * Also acts as the Handler.Callback for msgHandler, so IM events queued on that handler arrive in
 * handleMessage.
 */
public class ClassChatDialog extends BaseDialog implements Handler.Callback {

    private Logger log = LoggerFactory.getLogger(this.getClass().getSimpleName());
    private Context context;
    /**
     * Screen height in pixels, used as the base for the emoji panel height and for the emoji cell
     * size.
     */
    private int screenH;
    /**
     * Tracks whether the soft keyboard is shown, as last reported by the keyboard observer.
     */
    private boolean softKeybardEnable;
    /**
     * Last positive keyboard height reported; a hidden keyboard does not reset it, so the bar can
     * be placed again when the keyboard reopens.
     */
    private int softKeybardHeight;

    ViewPager emoViewpager;
    TextView tvSend, imErrorTxt;
    ProgressBar imLoading;
    RelativeLayout layoutEmoji;
    RecyclerView recycleView;
    ImageView imgEmoji;
    EditText etInput;
    RelativeLayout layoutBottom;
    ViewGroup idxLayout;
    private EmoPagerAdapter emoPagerAdapter;

    //是否显示表情面板
    private boolean emoEnable;
    private int periodId;
    private int teacherId;
    private String teacherName;
    private RongChatRoomInfo rongChatRoomInfo;
    private ClassChatAdapter classChatAdapter;
    /**
     * Set true once getHistory succeeds or fails; until then handleMessage ignores live messages.
     */
    private boolean hasGetHistoryMsg;
    /**
     * Kept here because the adapter may not exist yet; it is handed to the adapter whenever one is
     * created.
     */
    private List<GetPublicLessonDetailsVO.StudentInfoListBean> studentInfoListBeanList = new ArrayList<>();

    /**
     * Stores the list and forwards it to an existing adapter; if there is none yet, the adapter
     * picks the list up when room info arrives.
     */
    public void setStudentInfoListBeanList(List<GetPublicLessonDetailsVO.StudentInfoListBean> studentInfoListBeanList) {
        this.studentInfoListBeanList = studentInfoListBeanList;
        log.debug("studentInfoListBeanList " + studentInfoListBeanList);
        if (classChatAdapter != null) {
            classChatAdapter.setStudentInfoListBeanList(studentInfoListBeanList);
        }
    }

    /**
     * The order matters: the content view must be set before init() looks up views, and the views
     * must exist before the request callbacks touch them. msgHandler is a field initializer, so it
     * is already built when it is registered with the IM kit here.
     */
    public ClassChatDialog(@NonNull Context context, int periodId, int teacherId, String teacherName) {
        super(context, R.style.transparentDialogTheme);
        this.context = context;
        this.periodId = periodId;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        screenH = context.getResources().getDisplayMetrics().heightPixels;
        setContentView(R.layout.view_chat);
        init();
        requestRoominfo();
        RongImKit.addEventHandler(msgHandler);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Window flags make the dialog full screen; together with the width and height of
        // MATCH_PARENT below, it covers the whole display.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);

        window.setWindowAnimations(R.style.class_chat_dialog);
        // Binds the @OnClick methods below to their views.
        ButterKnife.bind(this);

        // The context must be an Activity, or this cast throws ClassCastException.
        SoftKeyboardUtil.observeSoftKeyboard((Activity) context, new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {

            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                log.debug("onSoftKeyBoardChange:" + softKeybardHeight + " , " + visible);
                boolean hasChange = false;
                // Only a positive height replaces the stored one, so a report of 0 while hiding
                // keeps the last real keyboard height.
                if (ClassChatDialog.this.softKeybardHeight != softKeybardHeight && softKeybardHeight > 0) {
                    ClassChatDialog.this.softKeybardHeight = softKeybardHeight;
                    hasChange = true;
                }
                if (ClassChatDialog.this.softKeybardEnable != visible) {
                    ClassChatDialog.this.softKeybardEnable = visible;
                    hasChange = true;
                }

                // Repeated reports with no new height or visibility are ignored, which avoids
                // needless relayouts.
                if (hasChange == false) {
                    return;
                }
                log.debug("has change");

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutBottom.getLayoutParams();
                if (visible) {
                    if (lp.bottomMargin != ClassChatDialog.this.softKeybardHeight) {
                        // With the emoji panel open, its height is taken off the keyboard height,
                        // so the panel plus margin add up to the keyboard. Example: screenH 1080
                        // gives a panel of 1080*140/376 = 402 (integer division); a 700 px
                        // keyboard then gives a margin of 298.
                        lp.bottomMargin = (ClassChatDialog.this.softKeybardHeight - (emoEnable == true ? screenH * 140 / 376 : 0));
                        layoutBottom.setLayoutParams(lp);
                    }
                } else {
                    if (lp.bottomMargin != 0) {
                        lp.bottomMargin = 0;
                        layoutBottom.setLayoutParams(lp);
                    }
                    //隐藏导航栏
                    hideNavigationBar();
                }
                // Keeps the newest message in view after the bottom area changes size.
                movetoLastMsg();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                log.debug("onDismiss");
                // Collapses the emoji panel, so the dialog opens without it the next time it is
                // shown.
                hideEmo();
            }
        });
        // ADJUST_NOTHING stops the window from resizing for the keyboard; the listener above moves
        // the bottom bar by hand instead.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Hides the status and navigation bars again once the keyboard closes, since the keyboard can
     * bring them back.
     */
    public void hideNavigationBar() {
        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();

        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN;

        window.setAttributes(params);

        //设定一些标志位
        int uiFlag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; //hide navigation bar
        // From KITKAT on, IMMERSIVE_STICKY lets bars swiped into view hide again by themselves;
        // older versions only get LOW_PROFILE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiFlag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiFlag |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        this.getWindow().getDecorView().setSystemUiVisibility(uiFlag);
    }

    /**
     * Pending runnables and messages are cleared first, so none of them touch views after
     * teardown. The handler is then unregistered from the IM kit and the chat room is left; the
     * quit result is only logged.
     */
    public void destroy() {
        msgHandler.removeCallbacksAndMessages(null);
        RongImKit.removeEventHandler(msgHandler);
        RongImKit.quitChatRoom(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                log.debug("quitChatRoom onSuccess");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                log.debug("quitChatRoom onError:" + errorCode);
            }
        });
    }


    @OnClick(R.id.tv_send)
    void sendClick() {
        // sendText ignores empty input, so this click does nothing when the field is empty.
        String msg = etInput.getText().toString();
        sendText(msg);
    }

    @OnClick(R.id.dialog_extends)
    void outsideClick() {
        // Closes the keyboard before dismissing, so it does not stay up over the activity behind.
        Util.closeSoftKeyboard(context, etInput);
        dismiss();
    }

    @OnClick(R.id.content_layout)
    void contentClick() {
        Util.closeSoftKeyboard(context, etInput);
    }

    @OnClick(R.id.img_emoji)
    void emoClick() {
        // With the keyboard up, a tap always swaps it for the panel; otherwise it toggles the
        // panel.
        if (softKeybardEnable) {
            Util.closeSoftKeyboard(context, etInput);
            showEmo();
        } else {
            if (emoEnable) {
                hideEmo();
            } else {
                showEmo();
            }
        }
    }

    /**
     * Opens the panel by setting its height rather than its visibility. The guard makes repeated
     * calls do nothing.
     */
    private void showEmo() {
        if (emoEnable) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutEmoji.getLayoutParams();
        // Same height that the keyboard listener subtracts from the bar margin; the two formulas
        // must stay equal.
        lp.height = (screenH * 140 / 376);
        emoEnable = true;
        layoutEmoji.setLayoutParams(lp);
        // The list area shrinks as the panel opens, so the view scrolls back to the last message.
        movetoLastMsg();
    }

    private void hideEmo() {
        if (!emoEnable) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutEmoji.getLayoutParams();
        // A height of 0 collapses the panel while leaving it in the layout.
        lp.height = 0;
        emoEnable = false;
        layoutEmoji.setLayoutParams(lp);
    }

    private void init() {
        emoViewpager = (ViewPager) findViewById(R.id.emo_viewpager);
        tvSend = (TextView) findViewById(R.id.tv_send);
        imErrorTxt = (TextView) findViewById(R.id.im_error_connect);
        imLoading = (ProgressBar) findViewById(R.id.im_loading);
        layoutEmoji = (RelativeLayout) findViewById(R.id.layout_emoji);
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        imgEmoji = (ImageView) findViewById(R.id.img_emoji);
        etInput = (EditText) findViewById(R.id.et_input);
        layoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        idxLayout = (ViewGroup) findViewById(R.id.idx_layout);
        etInput.setInputType(InputType.TYPE_CLASS_TEXT);

        emoViewpager.setAdapter(emoPagerAdapter = new EmoPagerAdapter(context));
        // One indicator dot per emoji page. Only the first dot (i == 0) gets the selected
        // drawable, which matches the pager's starting page.
        for (int i = 0; i < emoViewpager.getAdapter().getCount(); i++) {
            idxLayout.addView(addIdxView(i != 0));
        }
        emoViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0 to match the dot highlighted at start; it records which dot to reset on
            // the next page change.
            int pageIdx;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // getChildAt returns null for an index out of range, hence the null checks.
                ImageView oldIdxImg = (ImageView) idxLayout.getChildAt(pageIdx);
                if (oldIdxImg != null) {
                    oldIdxImg.setImageResource(R.drawable.bg_2f505d_circle);
                }
                ImageView newIdxImg = (ImageView) idxLayout.getChildAt(position);
                if (newIdxImg != null) {
                    newIdxImg.setImageResource(R.drawable.bg_527a8e_circle);
                }
                pageIdx = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Shows a Send action on the keyboard; NO_EXTRACT_UI prevents the full-screen edit mode
        // the keyboard can use in landscape.
        etInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //IME_ACTION_SEND 或 IME_ACTION_DONE 时发送普通文本消息
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                    String msg = etInput.getText().toString();
                    sendText(msg);
                    return true;
                }
                return false;
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button is enabled only while the field holds at least one character.
                tvSend.setEnabled(etInput.getText().toString().length() > 0);
            }
        });
        recycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list closes the keyboard, or, with no keyboard, collapses the emoji
                // panel. Returning false lets the list still scroll.
                if (softKeybardEnable) {
                    Util.closeSoftKeyboard(context, etInput);
                } else {
                    if (emoEnable) {
                        hideEmo();
                    }
                }
                return false;
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        // The adapter needs the IM user id from the room info. When the info is not there yet,
        // requestRoominfo's success path creates the adapter.
        if (rongChatRoomInfo != null && classChatAdapter == null) {
            classChatAdapter = new ClassChatAdapter(context, rongChatRoomInfo.getData().getImUserId(), teacherId, teacherName);
            classChatAdapter.setStudentInfoListBeanList(studentInfoListBeanList);
            recycleView.setAdapter(classChatAdapter);
        }

        SpannableString errorStr = new SpannableString(context.getString(R.string.classroom_im_error_retry));
        // Styles the text from index 7 to the end with an underline and a color. The string
        // resource must be at least 7 characters long, or setSpan throws.
        errorStr.setSpan(new UnderlineSpan(), 7, errorStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        errorStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF713F")), 7, errorStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        imErrorTxt.setText(errorStr);
        imErrorTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.debug("OnClickListener");
                // Retry: shows the spinner in place of the error and fetches the room info again,
                // which then runs the whole connect sequence.
                layoutBottom.setVisibility(View.GONE);
                imLoading.setVisibility(View.VISIBLE);
                imErrorTxt.setVisibility(View.GONE);
                requestRoominfo();
            }
        });
    }

    private void sendText(String msg) {
        log.debug("send:" + msg);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The field is cleared before the send call; this method does not add the message to the
        // list itself.
        etInput.setText(null);
        RongImKit.sendChat(msg);
    }

    private void requestRoominfo() {
        log.debug("requestRoominfo");
        // Success with a good code stores the room info, creates the adapter once, then connects.
        // A transport failure or an error code both show the error view.
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getRongChatRoomInfo(periodId), new KKTalkeeHttpCallback<RongChatRoomInfo>(RongChatRoomInfo.class) {
            @Override
            protected void onHttpFailure(Throwable error, int msgCode) {
                // A toast is shown and the error view replaces the loading view so the user can retry.
                Util.showToast(ResourceUtil.getString(R.string.net_not_work));
                layoutBottom.setVisibility(View.GONE);
                imLoading.setVisibility(View.GONE);
                imErrorTxt.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> rawResponse, RongChatRoomInfo response) {
                if (response.codeSuccess()) {
                    rongChatRoomInfo = response;
                    // The null check keeps a retry from replacing an adapter that already holds
                    // messages.
                    if (classChatAdapter == null && recycleView != null) {
                        classChatAdapter = new ClassChatAdapter(context, rongChatRoomInfo.getData().getImUserId(), teacherId, teacherName);
                        classChatAdapter.setStudentInfoListBeanList(studentInfoListBeanList);
                        recycleView.setAdapter(classChatAdapter);
                    }
                    connectRongRoom();
                } else {
                    Util.showToast(R.string.net_not_work);
                    layoutBottom.setVisibility(View.GONE);
                    imLoading.setVisibility(View.GONE);
                    imErrorTxt.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void connectRongRoom() {
        // Connecting needs the token and user id from the room info, so nothing happens before the
        // fetch succeeds.
        if (rongChatRoomInfo == null) {
            return;
        }
        log.debug("connectRongRoom");
        // The status listener is registered before connect, so states reported during the connect
        // attempt are also shown. Each UI change is posted to msgHandler, which runs it on the
        // thread that built the dialog.
        RongImKit.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                log.debug("RongImKit ConnectionStatusListener " + connectionStatus.toString());
                switch (connectionStatus) {
                    case CONNECTING:
                        //连接中
                        msgHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                layoutBottom.setVisibility(View.GONE);
                                imLoading.setVisibility(View.VISIBLE);
                                imErrorTxt.setVisibility(View.GONE);
                            }
                        });
                        break;
                    // The five failure states fall through to one branch that shows the error
                    // view. States not listed here leave the views unchanged.
                    case NETWORK_UNAVAILABLE:
                        //网络不可用
                    case DISCONNECTED:
                        //断开连接
                    case KICKED_OFFLINE_BY_OTHER_CLIENT:
                        //被踢
                    case SERVER_INVALID:
                        //服务器异常
                    case TOKEN_INCORRECT:
                        //Token 错误
                        msgHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                layoutBottom.setVisibility(View.GONE);
                                imLoading.setVisibility(View.GONE);
                                imErrorTxt.setVisibility(View.VISIBLE);
                            }
                        });
                        break;
                    case CONNECTED:
                        //连接成功
                        msgHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                layoutBottom.setVisibility(View.VISIBLE);
                                imLoading.setVisibility(View.GONE);
                                imErrorTxt.setVisibility(View.GONE);
                            }
                        });
                        break;
                }
            }
        });
        // Connect, then set the current user, then join the room, then load history. Each step
        // starts only from the previous step's success.
        RongImKit.connect(rongChatRoomInfo.getData().getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                log.debug("RongImKit onTokenIncorrect");
                msgHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutBottom.setVisibility(View.GONE);
                        imErrorTxt.setVisibility(View.VISIBLE);
                        imLoading.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSuccess(String s) {
                log.debug("RongImKit onSuccess:" + s);
                // The user shown in the chat gets the IM user id and the student's nickname from
                // the cache, with no avatar.
                RongImKit.setCurrentUser(new UserInfo(rongChatRoomInfo.getData().getImUserId(), CommCache.getInstance().getUserInfo().getStudentInfo().getCnNickname(), null));
                RongImKit.joinChatRoom(rongChatRoomInfo.getData().getChatRoomId(), new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        log.debug("joinChatRoom onSuccess");
                        msgHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                layoutBottom.setVisibility(View.VISIBLE);
                                imErrorTxt.setVisibility(View.GONE);
                                imLoading.setVisibility(View.GONE);
                            }
                        });
                        // History is requested 800 ms after joining, on ThreadUtils; its result is
                        // moved back to msgHandler before the adapter is touched.
                        ThreadUtils.schedule(new Runnable() {
                            @Override
                            public void run() {
                                RongImKit.getHistory(rongChatRoomInfo.getData().getChatRoomId(), new RongIMClient.ResultCallback<List<Message>>() {
                                    @Override
                                    public void onSuccess(final List<Message> messages) {
                                        log.debug("getHistory onSuccess  " + messages);
                                        // Set even when the history is null, so live messages are
                                        // accepted from this point on.
                                        hasGetHistoryMsg = true;
                                        if (messages != null) {
                                            log.debug("ThreadUtils excute getHistory " + messages.size());
                                            msgHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The adapter exists here because it was created
                                                    // before connectRongRoom ran.
                                                    classChatAdapter.appendHistory(messages);
                                                    movetoLastMsg();
                                                }
                                            });
                                        } else {
                                            log.debug("ThreadUtils excute getHistory null");
                                        }

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        log.debug("getHistory onError  " + errorCode);
                                        // Set on failure too, so a failed history load does not
                                        // block live messages for good.
                                        hasGetHistoryMsg = true;
                                    }
                                });

                            }
                        }, 800L);

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        log.debug("onError " + errorCode.toString());
                        msgHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                layoutBottom.setVisibility(View.GONE);
                                imErrorTxt.setVisibility(View.VISIBLE);
                                imLoading.setVisibility(View.GONE);
                            }
                        });
                    }
                });

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                log.debug("RongImKit " + e.toString());
                msgHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutBottom.setVisibility(View.GONE);
                        imErrorTxt.setVisibility(View.VISIBLE);
                        imLoading.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * isNormal false gives the selected dot. PercentRelativeLayout sizes the dot at full parent
     * height with aspect ratio 1, so it is square, and dots after the first get a left margin as a
     * fraction of the parent.
     */
    private View addIdxView(boolean isNormal) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(isNormal ? R.drawable.bg_2f505d_circle : R.drawable.bg_527a8e_circle);
        PercentRelativeLayout.LayoutParams layoutParams = new PercentRelativeLayout.LayoutParams(0, 0);
        layoutParams.getPercentLayoutInfo().heightPercent = 1;
        layoutParams.getPercentLayoutInfo().aspectRatio = 1;
        if (isNormal) {
            layoutParams.getPercentLayoutInfo().leftMarginPercent = 0.049751244f;
        }
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Grid for one emoji page: cells 0 to 13 hold emojis and cell 14 is the delete key.
     */
    class PageGridAdapter extends BaseAdapter {

        private String[] emos = {};
        private Context context;

        public PageGridAdapter(Context context, String[] emos) {
            this.context = context;
            this.emos = emos;
        }

        @Override
        public int getCount() {
            // Always 15 cells, even when the page has fewer than 14 emojis.
            return 15;
        }

        @Override
        public String getItem(int i) {
            // Out-of-range indexes return null, so the spare cells on a short last page show no
            // text.
            return i >= 0 && i < emos.length ? emos[i] : null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            Holder h = null;
            if (view == null) {
                h = new Holder(LayoutInflater.from(context).inflate(R.layout.view_chat_page_item, null));
                view = h.getView();
                view.setTag(h);
                // Cell size scales with screen height. Example: screenH 1080 gives itemH =
                // 33*1080/376 = 94 and itemW = 94*38/33 = 108 (integer division).
                int itemH = 33 * context.getResources().getDisplayMetrics().heightPixels / 376;
                int itemW = itemH * 38 / 33;
                RelativeLayout.LayoutParams lp;
                if (view.getLayoutParams() == null) {
                    lp = new RelativeLayout.LayoutParams(itemW, itemH);
                } else {
                    lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    lp.width = itemW;
                    lp.height = itemH;
                }
                view.setLayoutParams(lp);
            } else {
                // A recycled view reuses its Holder; apply then rebinds it to the new index.
                h = (Holder) view.getTag();
            }
            h.apply(i);
            return view;
        }

        class Holder {
            View view, emoLayout;
            ImageView del;
            TextView emoTxt;

            public Holder(View view) {
                this.view = view;
                emoLayout = view.findViewById(R.id.emo_layout);
                emoTxt = (TextView) view.findViewById(R.id.emo);
                del = (ImageView) view.findViewById(R.id.del);
                // Sends a DEL key down to the input, which deletes like the keyboard's backspace
                // key.
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        log.debug("len:" + etInput.getText().length());
                        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                        etInput.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    }
                });
            }

            public View getView() {
                return view;
            }

            public void apply(final int i) {
                // The last cell becomes the delete key. Its background and click listener are
                // cleared, so only the del image reacts to taps.
                if (i == 14) {
                    emoTxt.setVisibility(View.GONE);
                    del.setVisibility(View.VISIBLE);
                    emoLayout.setBackgroundResource(0);
                    emoLayout.setOnClickListener(null);
                    emoLayout.setClickable(false);
                } else {
                    emoTxt.setVisibility(View.VISIBLE);
                    del.setVisibility(View.GONE);
                    final String emostr = getItem(i);
                    emoTxt.setText(emostr);
                    // Cells with no emoji get no listener; tapping the text or the cell appends
                    // the emoji at the end of the input.
                    if (!TextUtils.isEmpty(emostr)) {
                        emoTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                etInput.append(emostr);
                            }
                        });
                        emoLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                etInput.append(emostr);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Builds one page per 14 emojis and keeps each page and its grid in SparseArrays keyed by
     * position, so pages are inflated once and reused.
     */
    class EmoPagerAdapter extends PagerAdapter {

        private SparseArray<View> pages = new SparseArray<>();
        private SparseArray<GridView> grids = new SparseArray<>();
        private Context context;
        private int count;

        public EmoPagerAdapter(Context context) {
            this.context = context;
            int all = EmoManager.getInstance().getEmos().length;
            // This is ceiling division. Example: 30 emojis give 30/14 = 2 with remainder 2, so 3
            // pages; 28 give exactly 2; 0 give no pages.
            count = all / 14 + (all % 14 == 0 ? 0 : 1);
            log.debug("allEmos:" + all + " , count = " + count);
        }

        public void clearFocus() {
            // Reads the cached grids by key 0 up to the number of cached entries.
            for (int i = 0, s = grids.size(); i < s; i++) {
                grids.get(i).clearFocus();
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        private View getPage(int i) {
            // A cached page is returned only when its position is below the number of pages cached
            // so far; otherwise the caller inflates a new one.
            return i >= 0 && i < pages.size() ? pages.get(i) : null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = null;
            if ((page = getPage(position)) == null) {
                page = LayoutInflater.from(context).inflate(R.layout.view_chat_page, null);
                GridView gridView = (GridView) page.findViewById(R.id.grid);
                // Each grid gets the emojis for its page, 14 at a time, from EmoManager.
                PageGridAdapter pageGridAdapter = new PageGridAdapter(context, EmoManager.getInstance().getPageEmos(position, 14));
                gridView.setAdapter(pageGridAdapter);
                pages.put(position, page);
                grids.put(position, gridView);
            }
            // A cached view is added back to the container here. destroyItem only removes it from
            // the container, so the cache still holds it.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged; the
            // rebuilt pages come from the cache.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the dialog.
     * Both posted UI updates and IM messages go through it.
     */
    private Handler msgHandler = new Handler(this);

    /**
     * The listener is called on every incoming or sent message that gets appended, and can be
     * null.
     */
    public void setMessageArriveListener(MessageArriveListener messageArriveListener) {
        this.messageArriveListener = messageArriveListener;
    }

    private MessageArriveListener messageArriveListener;

    public interface MessageArriveListener {
        void onNewMessage();
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        log.debug("handleMessage " + msg);
        // Runnables posted to msgHandler skip this callback, so this guard affects only queued
        // messages. Until history has loaded, live messages (what -1, 0 or 1) are dropped, not
        // held. hasGetHistoryMsg turns true once getHistory succeeds or fails. The history itself is
        // appended through a posted Runnable.
        if (recycleView == null || classChatAdapter == null || !hasGetHistoryMsg) {
            return false;
        }
        Message message;
        switch (msg.what) {
            // what -1 marks a message as failed to send. 0 and 1 both append the message, notify
            // the listener and scroll to the end. Other values are ignored.
            case -1:
                message = (Message) msg.obj;
                classChatAdapter.onSendMessageError(message);
                break;
            case 0:
                message = (Message) msg.obj;
                if (messageArriveListener != null) {
                    messageArriveListener.onNewMessage();
                }
                classChatAdapter.appendData(message);
                movetoLastMsg();
                break;
            case 1:
                message = (Message) msg.obj;
                if (messageArriveListener != null) {
                    messageArriveListener.onNewMessage();
                }
                classChatAdapter.appendData(message);
                movetoLastMsg();
                break;
        }
        // Returning false lets Handler.handleMessage run as well; there is no handling beyond what
        // is done here.
        return false;
    }

    private void movetoLastMsg() {
        // Delayed 100 ms so the scroll runs after the pending adapter or layout change has been
        // applied.
        msgHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //聊天室信息未返回前还没有 adapter
                if (classChatAdapter == null) {
                    return;
                }
                // Scrolls to the last item, whose index is the item count minus one.
                recycleView.scrollToPosition(classChatAdapter.getItemCount() - 1);
            }
        }, 100);
    }

}
