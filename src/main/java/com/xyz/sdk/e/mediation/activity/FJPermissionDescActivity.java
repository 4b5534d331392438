/*
 * Shows permission descriptions passed in the launching Intent, either as a list or as plain text.
 * onCreate styles the status bar, inflates the layout and calls initContent. initContent first
 * gathers the static String fields of Manifest.permission into mPermissionName. Then, only when
 * the network is available and the data extra is non-empty, it picks a display path from the type
 * extra: a JSON object rendered key by key, a URL whose response is filtered against
 * mPermissionName, or text in a scroll view. Both list paths end in showPermissionList, which
 * hands PermissionItem rows to PermissionAdapter.
 */
package com.xyz.sdk.e.mediation.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.network.request.StringRequest;
import com.xyz.sdk.e.utils.INetworkUtils;
import com.xyz.sdk.e.utils.IToastUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FJPermissionDescActivity extends Activity {
    /**
     * 权限描述类型
     */
    public static final String KEY_PERMISSION_TYPE = "key_permission_type";
    public static final String TYPE_INTERFACE = "interface";
    public static final String TYPE_JSON_OBJECT_STRING = "json_object_string";
    public static final String TYPE_STRING = "string";
    public static final String KEY_PERMISSION_DATA = "key_permission_data";
    /**
     * Filled by collectPermissionNames before any data is parsed. parsePermissionJson walks this
     * list, so only keys equal to a platform permission string are shown, in the order reflection
     * returned the fields.
     */
    public ArrayList<String> mPermissionName = new ArrayList<>();
    public INetworkUtils mNetworkUtils = CM.use(INetworkUtils.class);
    public IToastUtils mToastUtils = CM.use(IToastUtils.class);
    public ImageView mBackIcon;
    public ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and above the status bar is made opaque; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // is what lets setStatusBarColor take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(CM.use(IUtils.class).getColor(FJPermissionDescActivity.this, R.color.co_feed_statusbar_color));
        }
        // isTranslucentStatusBar returns false in this class, so these lock-screen flags apply
        // only if a subclass overrides it.
        if (isTranslucentStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        setContentView(R.layout.gdt_activity_permission_desc);
        initContent();
    }

    private void initContent() {
        initBackButton();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.xm_title_bar).setElevation(5);
        }
        mListView = (ListView) findViewById(R.id.listview);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
        TextView textView = (TextView) findViewById(R.id.tv_content);
        // Runs synchronously before any data path, so the filter list is already complete when a
        // network response reaches parsePermissionJson.
        collectPermissionNames();
        // Without network only a toast is shown and nothing is loaded, even for TYPE_STRING, which
        // would need no request.
        if (mNetworkUtils.available(getApplicationContext())) {
            String type = getIntent().getStringExtra(KEY_PERMISSION_TYPE);
            String data = getIntent().getStringExtra(KEY_PERMISSION_DATA);
            // Missing or empty data returns early, leaving the list and the scroll view at their
            // layout defaults with no message.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            if (TYPE_JSON_OBJECT_STRING.equals(type)) {
                mListView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                parseKeyedPermissions(data);
            } else if (TYPE_INTERFACE.equals(type)) {
                mListView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                loadPermissionUrl(data);
            } else if (TYPE_STRING.equals(type)) {
                mListView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                textView.setText(data);
            } else {
                mListView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                loadPermissionUrl(data);
            }
        } else {
            showNetworkErrorToast(R.string.co_feed_load_network_error_not_available);
        }
    }

    /**
     * Keeps fields whose type string ends with "java.lang.String" and that are static, and reads
     * each value, e.g. Manifest.permission.CAMERA gives "android.permission.CAMERA". An exception
     * stops the loop but keeps the names collected so far.
     */
    private void collectPermissionNames() {
        Field[] fields = Manifest.permission.class.getDeclaredFields();
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                if (field.getType().toString().endsWith("java.lang.String") && Modifier.isStatic(field.getModifiers())) {
                    mPermissionName.add((String) field.get(Manifest.permission.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each top-level key becomes a row title and its value, read with optString, becomes the
     * description; {"Camera":"for scanning"} yields one row titled "Camera". An empty object makes
     * names() return null, so an empty list is shown. Malformed JSON is logged and no adapter is
     * set.
     */
    private void parseKeyedPermissions(String data) {
        try {
            JSONObject object = new JSONObject(data);
            JSONArray iterator = object.names();
            ArrayList<PermissionItem> list = new ArrayList<>();
            if (iterator != null) {
                if (iterator.length() > 0) {
                    for (int i = 0; i < iterator.length(); i++) {
                        PermissionItem item = new PermissionItem();
                        String key = iterator.getString(i);
                        item.title = key;
                        item.desc = object.optString(key);
                        list.add(item);
                    }
                }
            }
            showPermissionList(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects an object keyed by permission strings, each value an object with "title" and "desc".
     * For example, {"android.permission.CAMERA":{"title":"Camera","desc":"scan"}} gives one row. A
     * row is added only when both fields are non-empty, and keys missing from mPermissionName are
     * ignored. Any exception is logged and leaves the list without an adapter.
     */
    private void parsePermissionJson(String json) {
        try {
            ArrayList<PermissionItem> list = new ArrayList<>();
            JSONObject object = new JSONObject(json);
            for (String key : mPermissionName) {
                JSONObject item = object.optJSONObject(key);
                if (item != null) {
                    String title = item.optString("title");
                    if (!TextUtils.isEmpty(title)) {
                        String desc = item.optString("desc");
                        if (!TextUtils.isEmpty(desc)) {
                            PermissionItem permissionItem = new PermissionItem();
                            permissionItem.title = title;
                            permissionItem.desc = desc;
                            list.add(permissionItem);
                        }
                    }
                }
            }
            showPermissionList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBackButton() {
        mBackIcon = (ImageView) findViewById(R.id.xm_title_bar_back_icon);
        mBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showNetworkErrorToast(@StringRes int resId) {
        String message = getString(resId);
        mToastUtils.showToast(this, message, Toast.LENGTH_SHORT);
    }

    /**
     * Sets a new adapter on each call, replacing any earlier one.
     */
    private void showPermissionList(ArrayList<PermissionItem> list) {
        mListView.setAdapter(new PermissionAdapter(this, list));
    }

    /**
     * Queues a StringRequest on the RequestQueue built from CoreShadow's context. A successful
     * body goes to parsePermissionJson, while the error callback does nothing, so a failed request
     * leaves the list empty.
     */
    private void loadPermissionUrl(String url) {
        StringRequest request = new StringRequest(0, url, new Response.Callback<String>() {
            @Override
            public void onResponse(Response<String> response) {
                String json = response.body;
                parsePermissionJson(json);
            }

            @Override
            public void onErrorResponse(Response<String> response) {

            }
        });
        RequestQueue.getInstance(CoreShadow.getInstance().getContext()).enqueue(request);
    }

    /**
     * Hook returning false; a subclass can override it to make onCreate add the lock-screen flags.
     */
    public boolean isTranslucentStatusBar() {
        return false;
    }

    public static class PermissionItem {
        public String title;
        public String desc;

    }

    /**
     * getCount treats a null list as zero rows, but getItem and getView index mItems directly.
     */
    public static class PermissionAdapter extends BaseAdapter {

        public Context mContext;
        public ArrayList<PermissionItem> mItems;

        public PermissionAdapter(Context context, ArrayList<PermissionItem> list) {
            mContext = context;
            mItems = list;
        }

        @Override
        public int getCount() {
            return mItems != null ? mItems.size() : 0;
        }

        @Override
        public PermissionItem getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PermissionItem item = mItems.get(position);
            ViewHolder viewHolder = null;
            // Inflates a row only when the ListView offers no recycled view; the ViewHolder kept
            // as the tag spares findViewById calls when a row is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_item_permission, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.titleView.setText(item.title);
            viewHolder.descView.setText(item.desc);
            return convertView;
        }

        public class ViewHolder {
            public TextView titleView;
            public TextView descView;
        }
    }
}
