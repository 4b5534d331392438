/*
 * Binds a list of OrderInfo records to RecyclerView rows showing pay type, pay time and amount.
 * Callers fill the public orders list, and getItemCount reads its size directly, so changes appear
 * only after the usual RecyclerView notify calls. Every row uses the same layout, inflated in
 * createViewHolder, and each bind sets all three text views and the name view's top margin.
 */
package sdkcore.ui.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.bean.gameuse.OrderInfo;
import com.eldafen.nog_sdk.util.NOGUtils;

import java.util.ArrayList;

/**
 * Recharge record.
 */
public class OrderRecordAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Starts empty, so the list shows no rows until orders are added.
     */
    public ArrayList<OrderInfo> orders = new ArrayList<>();

    public OrderRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder();
    }

    @NonNull
    public OrderRecordViewHolder createViewHolder() {
        // Inflated without a parent, so the layout params on the row root in the XML are not
        // applied.
        View view = View.inflate(context, R.layout.nog_sdk_recharge_record_recyclerview_adapter_layout, null);
        return new OrderRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every view is set on each bind, including the empty-string branches, because a recycled
        // holder would otherwise keep text from an earlier order.
        OrderRecordViewHolder mViewHolder = (OrderRecordViewHolder) holder;
        OrderInfo orderInfo = orders.get(position);
        // A payTime of zero or less clears the time view.
        if (orderInfo.payTime > 0) {
            String millis = NOGUtils.millis2String(orderInfo.payTime);
            mViewHolder.timeView.setText(millis);
        } else {
            mViewHolder.timeView.setText("");
        }
        // The amount is shown as "￥" followed by the value NOGUtils.changeF2Y returns for realFee.
        mViewHolder.moneyView.setText("￥" + NOGUtils.changeF2Y(orderInfo.realFee));
        String payType = orderInfo.payType;
        mViewHolder.nameView.setText(TextUtils.isEmpty(payType) ? "" : payType);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewHolder.nameView.getLayoutParams();
        // The first row gets 14 dp of top margin and all others 17 dp; both branches are needed
        // because a holder recycled from position 0 would otherwise keep its 14 dp.
        if (position == 0) {
            layoutParams.topMargin = NOGUtils.dp2px(context, 14.0F);
        } else {
            layoutParams.topMargin = NOGUtils.dp2px(context, 17.0F);
        }
    }

    /**
     * Finds the three text views once per inflated row so binding does not search the view tree
     * again.
     */
    public class OrderRecordViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView timeView;
        public final TextView moneyView;

        public OrderRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.ls_sdk_adapter_name);
            timeView = itemView.findViewById(R.id.ls_sdk_adapter_time);
            moneyView = itemView.findViewById(R.id.ls_sdk_adapter_pay_money);
        }

    }
}
