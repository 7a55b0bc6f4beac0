/*
 * Hosts the app's three-tab main screen and, on start, asks for storage, audio and location
 * permissions. onCreate stores itself in a static field, sets up the toolbar, builds the tabs
 * through initTabs, then calls permissionRequests. Tabs come from parallel arrays that are indexed
 * together. onTabChanged resets every tab's look through clearAllTabState and then highlights the
 * current tab with its focused icon and a blue title. Back sends the user to the home screen
 * instead of finishing the activity, and helpers open the app's system settings page, check
 * notification permission by reflection, and test whether a named service is running.
 */
package com.example.lwyread.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.lwyread.Global;
import com.example.lwyread.R;
import com.example.lwyread.fragment.CourseListFragment;
import com.example.lwyread.fragment.OnlineFragment;
import com.example.lwyread.fragment.SettingFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class MainActivity extends AppCompatActivity implements TabHost.OnTabChangeListener
{
    private static final String TAG="MainActivity";
    private Toolbar mToolbar;
    /**
     * mFragments, the two icon arrays, mTitles and mTabId are parallel: index i of each describes
     * the same tab, so all five must keep the same length and order (three entries now).
     */
    private Class[] mFragments={CourseListFragment.class, OnlineFragment.class, SettingFragment.class};
    private int[] mIconUnfocused = {R.drawable.ic_tab_home_normal,R.drawable.ic_tab_online_normal
            ,R.drawable.ic_tab_account_normal};
    private int[] mIconFocused = {R.drawable.ic_tab_home_pressed,R.drawable.ic_tab_online_pressed
            ,R.drawable.ic_tab_account_pressed};
    private String[] mTitles = {"我的课件","在线翻译", "设置"};
    private String[] mTabId = {"mine", "online", "setting"};
    public FragmentTabHost mTabHost;
    private LayoutInflater mLayoutInflater;

    public static  int comfromPushmsg=0;
    private SharedPreferences mIni;

    public static final int REQUERST_PERMISSION_RECORD = 123;

    public static final int REQUERST_PERMISSION_STORAGE = 124;
    /**
     * Assigned in onCreate, so it refers to the most recently created MainActivity.
     */
    public static MainActivity mainActivitythis;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MainActivity.mainActivitythis = this;
        setContentView(R.layout.activity_main);
        mLayoutInflater = getLayoutInflater();
        mToolbar = findViewById(R.id.toolbar_common_tools);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // The tabs are built after mLayoutInflater is set, because getTabItemView inflates each
        // indicator with it; the permission request comes only after the screen is set up.
        initTabs();

        permissionRequests();
    }

    //跳转至该app的权限设置界面

    private void toSetting() {
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task. On API 9 and up, the
        // standard application-details action is used with a package URI for this app; on API 8
        // and below, the explicit settings component is used, with the package name as an extra.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    //判断通知是否开启,android4.4以上可用

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private boolean isNotificationEnabled(Context context) {

        // The OP_POST_NOTIFICATION constant and checkOpNoThrow(op, uid, package) are reached
        // through reflection rather than called directly, and notifications count as enabled only
        // when the returned mode equals MODE_ALLOWED.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;

        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            // Any reflection failure, such as the field or method not existing on this platform,
            // is printed and the method falls through to return false.
            e.printStackTrace();
        }
        return false;
    }

    public void permissionRequests(){

        // Runtime permission checks apply only from API 23; on older versions nothing is
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck_READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionCheck_WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionCheck_record = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO);
            int permissionCheck_COARSE_LOCATION = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            int permissionCheck_FINE_LOCATION = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION);

            int[] permissionChecks = {permissionCheck_READ_EXTERNAL_STORAGE, permissionCheck_WRITE_EXTERNAL_STORAGE,
            permissionCheck_record, permissionCheck_COARSE_LOCATION, permissionCheck_FINE_LOCATION};

            String[] permissionCheckNames = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

            // The first pass only counts denials so the array below can be sized exactly, and the
            // second pass fills it in the order of permissionCheckNames. For example, if only
            // RECORD_AUDIO and ACCESS_FINE_LOCATION are denied, totalNumDenied is 2 and
            // deniedPermissions becomes {RECORD_AUDIO, ACCESS_FINE_LOCATION}.
            int totalNumDenied = 0;
            for (int i = 0; i<permissionChecks.length; i++){
                if (permissionChecks[i]!=PackageManager.PERMISSION_GRANTED){
                    totalNumDenied += 1;
                }
            }

            String[] deniedPermissions = new String[totalNumDenied];
            int curDeniedPermission = 0;
            for (int i = 0; i<permissionChecks.length; i++)
            {
                if (permissionChecks[i]!=PackageManager.PERMISSION_GRANTED)
                {
                    deniedPermissions[curDeniedPermission] = permissionCheckNames[i];
                    curDeniedPermission+=1;
                }
            }

            // When all five permissions are already granted, no request is made; otherwise the
            // results come back under request code 1.
            if (totalNumDenied>0){
                requestPermissions(deniedPermissions, 1);
            }
        }

    }

    private void initTabs()
    {
        mTabHost = findViewById(android.R.id.tabhost);
        // FragmentTabHost creates each tab's fragment inside the frmLyt_main_realcontainer layout
        // when that tab is shown.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.frmLyt_main_realcontainer);
        for (int i = 0; i < mTitles.length; i++)
        {
            TabHost.TabSpec spec = mTabHost.newTabSpec(mTabId[i]);
            spec.setIndicator(getTabItemView(i));//设置标签的指示器和名字
            // Each tab pairs its string id from mTabId with the fragment class at the same index;
            // the null means the fragment is created without arguments.
            mTabHost.addTab(spec, mFragments[i], null);
        }
        mTabHost.setOnTabChangedListener(this);//给TabHost设置事件监听器
        mTabHost.setCurrentTab(0);//设置首次显示
        onTabChanged(mTabHost.getCurrentTabTag());// Tab 0 is already current, so no change event fires
    }

    //生成标签项视图
    public View getTabItemView(int index)
    {
        // Each call inflates a new indicator with the unfocused icon, and onTabChanged later swaps
        // in the focused icon and colour. The null root means the inflater attaches it to no
        // parent.
        View view = mLayoutInflater.inflate(R.layout.tab_item, null);
        ((ImageView) view.findViewById(R.id.iv_tabItem_icon)).setImageResource(mIconUnfocused[index]);
        ((TextView) view.findViewById(R.id.tv_tabItem_title)).setText(mTitles[index]);
        return view;
    }

    /**
     * 根据当前选中的tabID返回其在tabId数组中的位置
     *
     * @param currenttabId 当前选中的tabID
     * @return tabID对应的fragment在tabId数组中的位置
     */
    private int getPosInTabIds(String currenttabId)
    {
        // Linear search over mTabId: for example "online" gives 1, and an id that is not in the
        // array gives -1.
        for (int i = 0, len = mTabId.length; i < len; i++)
            if (mTabId[i].equals(currenttabId))
                return i;
        return -1;
    }

    /**
     * 当Tab改变时触发的操作
     *
     * @param tabId 当前选中的tabID
     */
    @Override
    public void onTabChanged(String tabId)
    {
        // position indexes mIconFocused, so it relies on the tabs having been added in mTabId
        // order by initTabs.
        int position = getPosInTabIds(tabId);
        if (position == -1)//未知错误
            Global.showToast(this, "发生未知错误");
        else
        {
            clearAllTabState();//先清除所有tab的状态
            View view = mTabHost.getCurrentTabView();//再将选中的Tab的状态设置成对应的状态
            ((TextView) view.findViewById(R.id.tv_tabItem_title)).setTextColor(Color.parseColor("#1195db"));
            ((ImageView) view.findViewById(R.id.iv_tabItem_icon)).setImageResource(mIconFocused[position]);
        }
    }

    /**
     * 清空所有Tab的状态：文字颜色和图片
     */
    private void clearAllTabState()
    {
        // Walks the tab widget's children by index, which lines up with mIconUnfocused because the
        // tabs were added in mTabId order.
        for (int i = 0, len = mTabId.length; i < len; i++)
        {
            View view = mTabHost.getTabWidget().getChildTabViewAt(i);
            TextView tvTitle = view.findViewById(R.id.tv_tabItem_title);
            tvTitle.setTextColor(Color.GRAY);
            ImageView imgIcon = view.findViewById(R.id.iv_tabItem_icon);
            imgIcon.setImageResource(mIconUnfocused[i]);
        }
    }

    //返回键回到桌面，不结束应用
    @Override
    public void onBackPressed()
    {
        // Starting the home launcher with NEW_TASK moves the user to the home screen without
        // finishing this activity, so back never closes the main screen.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(homeIntent);
    }

// 判断一个服务是否正在运行

    private boolean isServiceWork(Context context, String serviceName){
        ActivityManager myManager = (ActivityManager)
        context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService =
        myManager.getRunningServices(40);
        int servicesize = runningService.size();
        if (servicesize<=0)
        {
            return false;
        }
        else
        {
            boolean isWork = false;
            // The loop keeps going after a match; the result is true if any entry's class name
            // equals serviceName, so serviceName must be a fully qualified class name.
            for (int j=0;j<runningService.size();j++){
                if (runningService.get(j).service.getClassName().toString().equals(serviceName))
                {
                    isWork = true;
                }
            }
            return isWork;
        }
    }
}
