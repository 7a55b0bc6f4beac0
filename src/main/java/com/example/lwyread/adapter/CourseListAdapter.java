/*
 * Supplies course rows to a list view: each row shows the course name, a status line and,
 * depending on the global SysConfig.clistMode, a thumbnail loaded from the server. Rows reuse
 * convertView through a ViewHolder stored as its tag. Tapping a row's status area reads the row
 * position from that area's tag and opens a MenuOption dialog whose Bundle carries the course's
 * download URL and details. A course counts as downloaded when a file or folder named by its cid
 * exists under the Downloads folder in SysConfig.Home.
 */
package com.example.lwyread.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.lwyread.Global;
import com.example.lwyread.R;
import com.example.lwyread.bean.CourseResult;
import com.example.lwyread.fragment.MenuOption;
import com.example.lwyread.util.SysConfig;

import java.io.File;
import java.util.List;

public class CourseListAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "CourseListAdapter";
    /**
     * Must be an AppCompatActivity, since onClick casts it to reach the support fragment manager.
     */
    private Context mContext;
    /**
     * Held by reference, not copied; getCount, getItem and getItemId index straight into it, so a
     * row position is a list index.
     */
    private List<CourseResult.CourseItem> mData;

    public CourseListAdapter(Context context, List<CourseResult.CourseItem> list) {
        this.mContext = context;
        this.mData = list;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return mData.get(i).getId();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A holder is made only for a newly inflated view; everything below is set again on each
        // call so a recycled row never shows the previous item's data.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course, null);
            convertView.setTag(new ViewHolder(convertView, (int)getItemId(i)));
        }
        CourseResult.CourseItem item = mData.get(i);
        ViewHolder vh = (ViewHolder)convertView.getTag();
        vh.mTvCourseTitle.setText(item.getName());
        // The position goes into the tag because one listener, this adapter, serves every row;
        // tapping the status area of row 3 gives tag 3 and so mData.get(3) in onClick.
        vh.mLLStatus.setTag(i);
        vh.mLLStatus.setOnClickListener(this);
        String str = getStatus(item);
        // Ad items show a fixed label in place of their status, and the downloaded marker is
        // ignored for them.
        if (item.isAd()) {
            vh.mTvCourseStatus.setText("限时广告");
        } else {
            // For status "X" with a local file present this shows "X" followed by a space and the
            // marker; with no file, just "X".
            vh.mTvCourseStatus.setText(item.getStatus() + str);
        }

        // Mode 1 hides the thumbnail, mode 0 shows it and loads BaseUrl + "upload_img/" + img; any
        // other value leaves visibility as the recycled view had it.
        if (SysConfig.clistMode == 1) {
            vh.mIvCourseThumb.setVisibility(View.GONE);
        }
        if (SysConfig.clistMode == 0) {
            vh.mIvCourseThumb.setVisibility(View.VISIBLE);
            Global.showAsynImage(mContext, SysConfig.BaseUrl + "upload_img/" + item.getImg(), vh.mIvCourseThumb);
        }
        return  convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_course_thumb)
        ImageView mIvCourseThumb;
        @BindView(R.id.lnrLyt_course_status)
        LinearLayout mLLStatus;
        @BindView(R.id.tv_course_stauts)
        TextView mTvCourseStatus;
        @BindView(R.id.tv_course_title)
        TextView mTvCourseTitle;

        View mView;
        int mId;
        public ViewHolder(View v, int id) {
            this.mView = v;
            this.mId = id;
            ButterKnife.bind(this, mView);
            // The launcher icon is set only when the holder is created, as a placeholder before
            // the first image load.
            mIvCourseThumb.setImageResource(R.mipmap.ic_launcher);
        }

        public int getId() {
            return mId;
        }
    }

    private File mFromFile;
    private String mDownloadFolder = SysConfig.Home+"/Downloads/";

    private String getStatus(CourseResult.CourseItem item) {
        StringBuilder builder = new StringBuilder();
        // mFromFile is overwritten on every call, so it only ever refers to the item most recently
        // rendered.
        mFromFile = new File(mDownloadFolder +"/"+ item.getCid());
        if (mFromFile.exists()){
            builder.append(" 已下载");
        }
        return builder.toString();
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        CourseResult.CourseItem item = mData.get(position);
        MenuOption menuOption = new MenuOption();
        Bundle bundle = new Bundle();
        // For cid "c1" the URL is BaseUrl + "file_source/c1/c1.lwyr".
        bundle.putString("url", SysConfig.BaseUrl + "file_source/"+item.getCid()+"/"+item.getCid()+".lwyr");
        bundle.putString("name", item.getName());
        bundle.putString("status", item.getStatus());
        bundle.putInt("id",item.getId());
        bundle.putString("cid", item.getCid());
        menuOption.setArguments(bundle);
        menuOption.show(((AppCompatActivity)mContext).getSupportFragmentManager(),"");
    }

    private boolean isNeedUpdate(String newVersion, String oldVersion) {
        String[] newVersions = newVersion.split(".");
        String[] oldVersions = oldVersion.split(".");
        if (newVersions.length != oldVersions.length) return false;

        for (int i = 0; i < newVersions.length;i++) {
            // 主版本号 新版本号排在前面
            int newInt = Integer.parseInt(newVersions[0]);
            int oldInt = Integer.parseInt(oldVersions[0]);

        }
        return false;
    }
}
