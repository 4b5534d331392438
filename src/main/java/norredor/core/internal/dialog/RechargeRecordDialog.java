/*
 * Shows order records one page at a time in a RecyclerView. loadPage sends a GET to
 * /sdk/api/order/page with pageNum set to currentPage and pageSize 4. A successful reply appends
 * its orders to the adapter and advances currentPage; on the last page it calls setNoMoreState to
 * disable the look-more button, and a reply with zero pages shows the no-data view instead.
 * initView loads the first page and each look-more click loads the next. Errors become a toast,
 * and the back key or the left toolbar icon dismisses the dialog.
 */
package norredor.core.internal.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.bean.gameuse.OrderInfo;
import com.eldafen.nog_sdk.bean.gameuse.RechargeRecordInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.view.NOGLoading;
import com.eldafen.nog_sdk.view.PromptView;

import java.util.List;
import java.util.WeakHashMap;

import alravo.internal.impl.NumberOneGameSDKImpl;
import sdk.core.platform.RechargeRecordCallback;
import sdkcore.ui.view.dialog.OrderRecordAdapter;
import sdk.core.internal.net.ApiMethod;
import sdk.core.internal.net.api.ApiClient;

public class RechargeRecordDialog extends BaseDialogFragment {

    public PromptView promptView;
    public OrderRecordAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Next page to request, counted from 1; it advances only on a successful reply with at least
     * one page. Example: with 3 pages, the replies for pages 1, 2 and 3 take it to 4, and the
     * reply whose pageNum is 3 disables look more.
     */
    public int currentPage = 1;
    public TextView lookMoreView,noDataView;

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_recharge_record_dialog_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.ls_sdk_recharge_record_recycler);
        promptView = view.findViewById(R.id.ls_sdk_recharge_record_promptview);
        noDataView = view.findViewById(R.id.tv_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderRecordAdapter(getContext());
        recyclerView.setAdapter(adapter);
        lookMoreView = view.findViewById(R.id.ls_sdk_recharge_record_look_more);
        // Enabled at start; setNoMoreState is the only place that disables it.
        lookMoreView.setEnabled(true);
        lookMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
        // The first page is requested as soon as the views exist.
        loadPage();
        //打开只显示左边返回按钮
        toolbarLeftShow(View.VISIBLE);
        //标题
        toolbarTitle("充值中心");
    }

    @Override
    public void toolbarLeftClick(View v) {
        dismissAllowingStateLoss();
    }

    public final void loadPage() {
        NOGLoading.getInstance().showLoading(getContext());
        NumberOneGameSDK sdk = NumberOneGameSDK.defaultSDK();
        // The page number is captured when the request is built; currentPage changes only in the
        // reply callback.
        int pageNum = currentPage;
        NOGCallbackListener<RechargeRecordInfo> listener = new NOGCallbackListener() {
            @Override
            public void callback(NOGEnumerate enumerate, String message, Object object) {
                RechargeRecordInfo info = (RechargeRecordInfo) object;
                if(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS == enumerate){
                    // Zero pages means there are no records at all, so the empty state is shown
                    // instead of the list.
                    if(info.pages == 0){
                        setNoMoreState(RechargeRecordDialog.this, true);
                    }else{
                        currentPage++;
                        List<OrderInfo> list = info.list;
                        if(list != null){
                            // Orders are appended, never replaced, so the list grows by up to 4
                            // rows per page.
                            adapter.orders.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        // Scrolls toward the end so the newly appended rows come into view.
                        recyclerView.smoothScrollToPosition(adapter.orders.size());
                        // A reply whose pageNum equals its page count is the last page.
                        if(info.pages == info.pageNum){
                            setNoMoreState(RechargeRecordDialog.this, false);
                        }
                    }
                }else if(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR == enumerate){
                    if(promptView != null){
                        promptView.showToast(message);
                    }
                }
            }
        };
        NumberOneGameSDKImpl sdkImpl = (NumberOneGameSDKImpl) sdk;
        // A negative page skips the request and calls the listener directly with
        // NOG_SDK_CHECK_ORDER_STATUS_FAILED, which matches neither branch above.
        if(pageNum >= 0){
            //分页查询充值记录,每页4条
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            WeakHashMap<String, String> extraParams = new WeakHashMap<>();
            params.put("pageNum", pageNum);
            params.put("pageSize", 4);
            WeakHashMap<String, Object> requestParams = new WeakHashMap<>();
            WeakHashMap<String, String> requestExtraParams = new WeakHashMap<>();
            // The extra map stays empty; both maps are copied into new ones that are handed to
            // ApiClient.
            requestParams.putAll(params);
            requestExtraParams.putAll(extraParams);
            ApiClient httpRequest = new ApiClient();
            httpRequest.setParams(requestParams, requestExtraParams, null, null, null, 0, 0, true);
            // RechargeRecordCallback receives the listener, which is how the reply reaches the
            // callback above.
            RechargeRecordCallback apiCallback = new RechargeRecordCallback(sdkImpl, listener);
            httpRequest.request(ApiMethod.GET, "/sdk/api/order/page", apiCallback);
        }else{
            listener.callback(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_FAILED, "请输入正确的页码信息", null);
        }
    }

    @Override
    public void listenerBackKey() {
        dismissAllowingStateLoss();
    }

    /**
     * isFirst is true only for the zero-page reply, which also swaps the list for the no-data
     * view. In both cases look more gets the no-more text, loses its icon and is disabled, so
     * further clicks send no more requests.
     */
    public static void setNoMoreState(RechargeRecordDialog dialog, boolean isFirst){
        if(dialog.lookMoreView != null){
            if(isFirst){
                dialog.noDataView.setVisibility(View.VISIBLE);
                dialog.recyclerView.setVisibility(View.GONE);
            }
            dialog.lookMoreView.setText("没有更多了");
            dialog.lookMoreView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            dialog.lookMoreView.setEnabled(false);
        }
    }
}
