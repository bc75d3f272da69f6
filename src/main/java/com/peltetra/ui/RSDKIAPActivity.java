/*
 * Shows a full-screen list of the configured in-app payment plugins, lets the user pick one, and
 * starts payment for the order map passed in the launching Intent. selectItemPosition and oldView
 * together track the row marked green: MyAdapter marks it while drawing rows, and the row click
 * listener moves it. The pay button records the chosen pluginId on RSDKPlatform, calls RSDKIAP
 * with that id and the order map, then finishes, after which onDestroy clears
 * RSDKStatus.isPayUIShowing.
 */
package com.peltetra.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetra.Util.ResourcesUtil;
import com.peltetra.Util.SerializableMap;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.Wrapper;
import com.peltetra.framework.controller.RSDKStatus;
import com.peltetra.framework.controller.impl.RSDKPlatform;
import com.peltetra.framework.java.RSDKIAP;

import java.util.List;
import java.util.Map;

/**
 * Lists the pay plugins from Wrapper.getPluginConf(PluginWrapper.PLUGIN_TYPE_IAP). Pressing the button starts payment with the
 * selected plugin and closes this screen.
 */
public class RSDKIAPActivity extends Activity {

    private ListView listView;
    private Button btn;
    private TextView oldView;
    /**
     * Index into _iapPluginConf of the chosen plugin. Because it starts at 0, the first plugin is
     * used if the user never taps a row.
     */
    private int selectItemPosition = 0;//预设选中的Item
    private List<Map<String, String>> _iapPluginConf;
    private Map<String, String> orders;

    /**
     * 关闭当前Activity
     *
     * @param v
     */
    public void close(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //强制全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //获取方向
        if (getIntent().getIntExtra("orientation", Configuration.ORIENTATION_UNDEFINED) == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(ResourcesUtil.getLayoutId(this, "rsdk_iap_layout"));
        //获取插件信息
        _iapPluginConf = Wrapper.getPluginConf(PluginWrapper.PLUGIN_TYPE_IAP);
        //接收参数
        SerializableMap serializableMap = (SerializableMap) getIntent().getExtras().get("map");
        orders = serializableMap.getMap();
        //拿控件
        listView = findViewById(ResourcesUtil.getId(this, "paymentLv"));
        MyAdapter adapter = new MyAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewHolder holder = (ViewHolder) view.getTag();
                TextView dotView = holder.dotView;

                // The tapped row always turns green. The previous row is grayed only when a
                // different position was tapped, so tapping the selected row again leaves it
                // green.
                dotView.setBackgroundResource(getResources().getIdentifier("rsdk_pay_dot_green", "drawable", getPackageName()));

                if (selectItemPosition != position) {
                    oldView.setBackgroundResource(getResources().getIdentifier("rsdk_pay_dot_gray", "drawable", getPackageName()));
                }

                oldView = dotView;
                selectItemPosition = position;
            }
        });

        btn = findViewById(ResourcesUtil.getId(this, "paymentBtn"));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The platform is told the plugin id before payForProduct is called with the same
                // id. Both read it from the "pluginId" entry of the selected configuration map.
                RSDKPlatform.getInstance().setCurrentPayPluginId(_iapPluginConf.get(selectItemPosition).get("pluginId"));
                RSDKIAP.getInstance().payForProduct(_iapPluginConf.get(selectItemPosition).get("pluginId"), orders);
                RSDKIAPActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs when the screen closes through the pay button or close(View), so the flag is reset
        // on both paths.
        RSDKStatus.isPayUIShowing = false;
    }

    public final class ViewHolder {
        public TextView showName;
        public TextView dotView;
    }

    private class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return _iapPluginConf.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row view is inflated only when no recycled view is offered. Its ViewHolder is
            // stored as the tag so that recycled rows and the click listener can reach the two
            // TextViews.
            if (convertView == null) {
                convertView = mInflater.inflate(ResourcesUtil.getLayoutId(RSDKIAPActivity.this, "rsdk_listview_pay_item"), null);
                holder = new ViewHolder();
                holder.showName = convertView.findViewById(ResourcesUtil.getId(RSDKIAPActivity.this, "showName"));
                holder.dotView = convertView.findViewById(ResourcesUtil.getId(RSDKIAPActivity.this, "paymentDot"));
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //设置Dot样式
            if (selectItemPosition == position) {
                // The first time the selected row is drawn, its dot becomes oldView so that the
                // first click can gray it.
                if (oldView == null) {
                    oldView = holder.dotView;
                }
                holder.dotView.setBackgroundResource(getResources().getIdentifier("rsdk_pay_dot_green", "drawable", getPackageName()));
            } else {
                holder.dotView.setBackgroundResource(getResources().getIdentifier("rsdk_pay_dot_gray", "drawable", getPackageName()));
            }


            //设置文本
            int showNameResId = 0;
            // The configured showName is tried first as a string resource name. If the lookup
            // gives 0 or throws, the raw showName text is shown instead.
            try {
                showNameResId = ResourcesUtil.getStringId(RSDKIAPActivity.this, _iapPluginConf.get(position).get("showName"));
            } catch (Exception e) {
            }
            if (showNameResId == 0) {
                holder.showName.setText(_iapPluginConf.get(position).get("showName"));
            } else {
                holder.showName.setText(showNameResId);
            }
            return convertView;
        }

    }
}
