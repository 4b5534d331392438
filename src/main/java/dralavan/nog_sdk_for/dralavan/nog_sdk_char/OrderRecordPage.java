package dralavan.nog_sdk_for.dralavan.nog_sdk_char;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alravo.nog_sdk_util.NorreDorUtils;

public class OrderRecordPage {
    public List<OrderRecord> list = new ArrayList<>();
    public int total;
    public int pages;
    public int size;
    public int pageNum;
    public int pageSize;
    public int prePage;
    public int nextPage;

    /**
     * Never returns null. Each list entry is re-serialized and parsed through OrderRecord. On
     * a parse error, entries added before it are kept and the paging fields read so far are
     * retained.
     */
    public static OrderRecordPage parse(String json) {
        OrderRecordPage page = new OrderRecordPage();
        try {
            // The list is always empty for a newly created page, so this starts from nothing.
            page.list.clear();

            JSONObject object = new JSONObject(json);
            page.size = object.optInt("size"); // 每页条目数
            page.pageNum = object.optInt("pageNum"); // 当前是第几页
            page.pages = object.optInt("pages"); // 总页数
            page.pageSize = object.optInt("pageSize"); // 分页大小
            page.prePage = object.optInt("prePage"); // 前一页的页码
            page.nextPage = object.optInt("nextPage"); // 下一页的页码
            page.total = object.optInt("total"); // 总条目数
            JSONArray arr = object.optJSONArray("list");

            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject item = arr.optJSONObject(i);
                if (item == null) continue;
                OrderRecord notOverOrder = OrderRecord.transformCheckOrderStatusBean(item.toString());
                page.list.add(notOverOrder);
            }

        } catch (JSONException e) {
            NorreDorUtils.logError("try 分页用户查询订单解析失败:  " + e.toString());
        }
        return page;
    }

}
