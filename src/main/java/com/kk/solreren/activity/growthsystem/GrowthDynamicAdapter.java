/*
 * Feeds a RecyclerView with a growing list of growth activity entries, each shown as a text row
 * with who, when and what. Callers append pages through addDymicList, which also marks which
 * entries in that page start a new calendar day, so that only those rows show a day header. clear
 * empties the list and resets the count. getItemCount reports the count field rather than the list
 * size, so the synchronized methods keep the two in step. Rows bind through TxtHolder, which
 * chooses the "me" wording by comparing the entry's user id with the cached user's id.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kk.solreren.R;
import com.solreren.framework.model.GrowthDynamicBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GrowthDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mirrors dynamicList.size() and is what getItemCount returns; only clear and addDymicList
     * change it.
     */
    private int count = 0;
    private List<GrowthDynamicBean> dynamicList = new ArrayList<>();

    private Context context;

    public GrowthDynamicAdapter(Context context) {
        this.context = context;
    }

    public synchronized void clear() {
        count = 0;
        dynamicList.clear();
        notifyDataSetChanged();
    }

    public synchronized void addDymicList(List<GrowthDynamicBean> dys) {
        if (null != dys) {
            dynamicList.addAll(dys);
        }
        // The count is refreshed even when dys is null, so it always matches the list after an
        // append.
        count = dynamicList.size();
        notifyDataSetChanged();
        // The day-header flags are set on the same bean objects that addAll placed in dynamicList,
        // so rows pick them up when they bind.
        prepareDataShow(dys);
    }

    /**
     * Only the newly added page is compared, walking backwards in pairs: entry i gets a day header
     * when its year or day-of-year differs from entry i-1, and entry 0 always gets one. For
     * example, entries on days 120, 120, 119 get the flags true, false, true. The first entry of a
     * page is not compared with the last entry of the previous page.
     */
    private void prepareDataShow(List<GrowthDynamicBean> dys) {
        if (null == dys || dys.isEmpty()) {
            return;
        }
        if (dys.size() == 1) {
            dys.get(0).setShowItemViewData(true);
            return;
        }
        Calendar calendar1;
        Calendar calendar2;
        int year1, year2, day1, day2;
        for (int i = dys.size() - 1; i > 0; i--) {
            calendar1 = Calendar.getInstance();
            // getTime is in seconds; multiplying by 1000L keeps the product in long arithmetic for
            // setTimeInMillis.
            calendar1.setTimeInMillis(dys.get(i).getTime() * 1000L);
            calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(dys.get(i - 1).getTime() * 1000L);

            year1 = calendar1.get(Calendar.YEAR);
            year2 = calendar2.get(Calendar.YEAR);

            day1 = calendar1.get(Calendar.DAY_OF_YEAR);
            day2 = calendar2.get(Calendar.DAY_OF_YEAR);

            if (year1 == year2) {
                if (day1 == day2) {
                    dys.get(i).setShowItemViewData(false);
                } else {
                        dys.get(i).setShowItemViewData(true);
                }
            } else {

                    dys.get(i).setShowItemViewData(true);

            }
        }
        dys.get(0).setShowItemViewData(true);
    }

    /**
     * viewType is ignored, because getItemViewType keeps the default single type; every row uses
     * the text item layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new TxtHolder(inflater.inflate(R.layout.growth_home_dynamic_txt_item, parent, false));
    }

    /**
     * Returns null for positions outside the list, and bind then leaves the row as it was.
     */
    private GrowthDynamicBean getItem(int p) {
        GrowthDynamicBean bi = null;
        if (p >= 0 && p < dynamicList.size()) {
            bi = dynamicList.get(p);
        }
        return bi;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TxtHolder txtHolder = (TxtHolder) holder;
        txtHolder.bind(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    private class TxtHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView day;
        public TextView txt;
        public TextView time;

        public TxtHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.name);
            this.day = itemView.findViewById(R.id.day);
            this.txt = itemView.findViewById(R.id.txt);
            this.time = itemView.findViewById(R.id.time);
        }

        public void bind(GrowthDynamicBean biTxt) {
            if (null == biTxt) {
                return;
            }
            if (biTxt.isShowItemViewData()) {
                day.setVisibility(View.VISIBLE);
            } else {
                day.setVisibility(View.GONE);
            }

            day.setText(getDateStr(biTxt.getTime()));

            String n = biTxt.getNickname();
            // Compares the entry with the cached user; getUserInfo must return non-null here.
            boolean me = (biTxt.getUserId() == CommCache.getInstance().getUserInfo().getUserId());
            if (me) {
                n = context.getString(R.string.growth_dynamic_me);
            }
            // Names longer than 6 characters are cut to 6 followed by "...", so a 9-character
            // nickname shows its first 6 characters and the ellipsis. The same rule applies to the
            // "me" string.
            if (n.length() > 6) {
                n = n.substring(0, 6) + "...";
            }
            name.setText(n);

            String ts = DateUtils.getLongToDateHHmm(biTxt.getTime() * 1000L);
            time.setText(ts);
            String ct = null;
            // Type 1 has separate wording for the current user, and type 2 uses one wording for
            // everyone; any other type leaves ct null, which is then set as the text.
            switch (biTxt.getType()) {
                case 1:
                    if (me) {
                        ct = context.getString(R.string.growth_dynamic_txt1_me, String.valueOf(biTxt.getExpCount()));
                    } else {
                        ct = context.getString(R.string.growth_dynamic_txt1, String.valueOf(biTxt.getExpCount()));
                    }
                    break;
                case 2:
                    ct = context.getString(R.string.growth_dynamic_txt2, String.valueOf(biTxt.getExpCount()));
                    break;
            }
            txt.setText(ct);
        }

        /**
         * Compares now with the entry time (in seconds) by year and day-of-year. The same day
         * returns "today", exactly one day earlier in the same year returns "yesterday", and
         * anything else is formatted as month and day by DateUtils. 1 January against 31 December
         * falls to the month/day branch because the years differ.
         */
        private String getDateStr(long time) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            Calendar calendaPre = Calendar.getInstance();
            calendaPre.setTimeInMillis(time * 1000);

            int year1 = calendar.get(Calendar.YEAR);
            int year2 = calendaPre.get(Calendar.YEAR);

            int day1 = calendar.get(Calendar.DAY_OF_YEAR);
            int day2 = calendaPre.get(Calendar.DAY_OF_YEAR);

            if (year1 == year2 && day1 == day2) {
                return context.getString(R.string.growth_dymic_today);
            } else if (year1 == year2 && (day1 - day2 == 1)) {
                return context.getString(R.string.growth_dymic_yesterday);

            } else {
                return DateUtils.getLongToDateMMdd(time * 1000);

            }
        }

    }
}
