/*
 * Shows a user's pokedex entries in a GalleryView. initContent attaches an empty BookAdapter and
 * sets the item spacing. initLogic reads the owner id and sends the pokedex request. On a
 * successful response, the adapter's list is replaced and the gallery refreshes. Each item shows a
 * name, a description and a status badge. The badge's background, text colour, label and image
 * depend on whether the state is 1, 2 or 3.
 */
package com.kk.solreren.activity.growthsystem.lllustration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.GalleryView;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetPokedexListGsonBean;
import com.solreren.framework.model.LllustrationsBookVO;
import com.solreren.framework.util.CommCache;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LllustrationsBookActivity extends BaseActivity {
    @BindView(R.id.gallery)
    GalleryView gallery;

    private BookAdapter adapter;
    public static final String KEY_PROFESSION = "profession";
    public static final String KEY_OWNER_USERID = "ownerUserId";
    private int ownerUserId = 0;

    public LllustrationsBookActivity() {
        super(R.layout.layout_lllustrations_book);
    }

    @Override
    protected void initContent() {
        gallery.setAdapter(adapter = new BookAdapter(this));
        // The spacing is 113 scaled by the UI scale and truncated by the cast; for example, a
        // scale of 0.5 gives 56.
        gallery.setSpacing((int) (113 * DeviceUtil.getUiScale()));
    }

    @Override
    protected void initLogic() {
        // Falls back to the cached logged-in user's id when the intent has no KEY_OWNER_USERID
        // extra.
        ownerUserId = getIntent().getIntExtra(KEY_OWNER_USERID, CommCache.getInstance().getUserInfo().getUserId());
        this.restfulRequest();
    }

    @OnClick(2131297071)
    void onBack() {
        super.onBackPressed();
    }

    private void restfulRequest() {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getPokedex(ownerUserId),
                new KKTalkeeHttpCallback<GetPokedexListGsonBean>(GetPokedexListGsonBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable throwable, int statusCode) {
                        Util.showToast(R.string.net_not_work);
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetPokedexListGsonBean bean) {
                        if (bean.tagCodeSuccess()) {
                            // adapter was set in initContent, and this replaces its whole list
                            // with the returned entries.
                            adapter.setLllustrationsBookVOList(bean.getPokedexList());
                        } else {
                            Util.showToast(R.string.net_not_work);
                        }
                    }
                });
    }

    class BookAdapter extends BaseAdapter {
        private Context context;
        private List<LllustrationsBookVO> lllustrationsBookVOList = new ArrayList<>();

        public BookAdapter(Context ctx) {
            this.context = ctx;
        }

        public void setLllustrationsBookVOList(List<LllustrationsBookVO> lllustrationsBookVOList) {
            // The adapter clears and refills its own list rather than keeping the caller's, so a
            // null list leaves the gallery empty.
            this.lllustrationsBookVOList.clear();
            if (lllustrationsBookVOList != null) {
                this.lllustrationsBookVOList.addAll(lllustrationsBookVOList);
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return lllustrationsBookVOList.size();
        }

        @Override
        public LllustrationsBookVO getItem(int position) {
            // Out-of-range positions return null, which apply treats as a no-op and leaves the
            // view unchanged.
            if (position < 0 || position >= lllustrationsBookVOList.size()) {
                return null;
            }

            return lllustrationsBookVOList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // A new row view is inflated only when there is none to reuse; its Holder rides in the
            // view's tag so reused rows skip the findViewById lookups.
            if (convertView == null) {
                // Inflated with a null parent, so the item root's layout_ attributes get no parent
                // layout params.
                convertView = LayoutInflater.from(context).inflate(R.layout.growth_lllustranstions_book_item, null);
                holder = new Holder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.apply(this.getItem(position));

            return convertView;
        }

        private class Holder {
            TextView titleView;
            TextView contentView;
            TextView statusTextView;
            ImageView bearView;

            public Holder(View itemView) {
                titleView = (TextView) itemView.findViewById(R.id.text_lllustranstions_title);
                contentView = (TextView) itemView.findViewById(R.id.text_lllustranstions_content);
                statusTextView = (TextView) itemView.findViewById(R.id.text_lllustranstions_book_status);
                bearView = itemView.findViewById(R.id.image_bear);
            }

            public void apply(LllustrationsBookVO lllustrationsBookVO) {
                if (lllustrationsBookVO == null) {
                    return;
                }
                titleView.setText(lllustrationsBookVO.getPokedexName());
                contentView.setText(lllustrationsBookVO.getPokedexDescribe());

                // State 1 gets the gold badge with the "get" label. The picture is loaded only
                // when the URL is non-empty, and SOURCE disk caching keeps the original downloaded
                // data.
                if (lllustrationsBookVO.getState() == 1) {
                    statusTextView.setBackground(getResources().getDrawable(R.drawable.bg_ffcc03_corner_11));
                    statusTextView.setTextColor(getResources().getColor(R.color.color_a56328));
                    statusTextView.setText(getResources().getString(R.string.status_get));
                    if (lllustrationsBookVO.getPicture() != null && lllustrationsBookVO.getPicture().length() > 0) {
                        Glide.with(context).load(lllustrationsBookVO.getPicture())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(bearView);
                    }
                } else if (lllustrationsBookVO.getState() == 3) {
                    statusTextView.setBackground(getResources().getDrawable(R.drawable.bg_dddddd_corner_11));
                    statusTextView.setTextColor(getResources().getColor(R.color.black));
                    statusTextView.setText(getResources().getString(R.string.status_loss));
                    // Clearing first cancels any pending Glide load into this reused ImageView, so
                    // an earlier request cannot replace the lock image set below.
                    Glide.clear(bearView);
                    // Only pokedex ids 2, 3 and 4 have a lock image. For other ids, bearView is
                    // cleared.
                    if (lllustrationsBookVO.getPokedexId() == 2) {
                        bearView.setImageDrawable(getResources().getDrawable(R.drawable.growth_lllustrantion_magic_lock));
                    } else if (lllustrationsBookVO.getPokedexId() == 3) {
                        bearView.setImageDrawable(getResources().getDrawable(R.drawable.growth_lllustrantion_explor_lock));
                    } else if (lllustrationsBookVO.getPokedexId() == 4) {
                        bearView.setImageDrawable(getResources().getDrawable(R.drawable.growth_lllustrantion_firearms_lock));
                    } else {
                        bearView.setImageDrawable(null);
                    }
                } else if (lllustrationsBookVO.getState() == 2) {
                    statusTextView.setBackground(getResources().getDrawable(R.drawable.bg_base_corner_11));
                    statusTextView.setTextColor(getResources().getColor(R.color.white));
                    statusTextView.setText(getResources().getString(R.string.status_underway));
                    if (lllustrationsBookVO.getPicture() != null && lllustrationsBookVO.getPicture().length() > 0) {
                        Glide.with(context).load(lllustrationsBookVO.getPicture())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(bearView);
                    }
                }
            }
        }
    }
}
