package dralavan.nog_sdk_for.dralavan.nog_sdk_char;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alravo.nog_sdk_util.NorreDorUtils;

public class nog_sdk_int {
    public List<dralavan_2> nog_sdk_case = new ArrayList<>();
    public int nog_sdk_byte;
    public int nog_sdk_for;
    public int dralavan_4;
    public int nog_sdk_if;
    public int nog_sdk_int;
    public int nog_sdk_new;
    public int nog_sdk_try;

    /**
     * Never returns null. Each list entry is re-serialized and parsed through dralavan_2. On
     * a parse error, entries added before it are kept and the paging fields read so far are
     * retained.
     */
    public static nog_sdk_int parse(String json) {
        nog_sdk_int page = new nog_sdk_int();
        try {
            // The list is always empty for a newly created page, so this starts from nothing.
            page.nog_sdk_case.clear();

            JSONObject object = new JSONObject(json);
            page.dralavan_4 = object.optInt("size"); // 每页条目数
            page.nog_sdk_if = object.optInt("pageNum"); // 当前是第几页
            page.nog_sdk_for = object.optInt("pages"); // 总页数
            page.nog_sdk_int = object.optInt("pageSize"); // 分页大小
            page.nog_sdk_new = object.optInt("prePage"); // 前一页的页码
            page.nog_sdk_try = object.optInt("nextPage"); // 下一页的页码
            page.nog_sdk_byte = object.optInt("total"); // 总条目数
            JSONArray arr = object.optJSONArray("list");

            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject item = arr.optJSONObject(i);
                if (item == null) continue;
                dralavan_2 notOverOrder = dralavan_2.transformCheckOrderStatusBean(item.toString());
                page.nog_sdk_case.add(notOverOrder);
            }

        } catch (JSONException e) {
            NorreDorUtils.logError("try 分页用户查询订单解析失败:  " + e.toString());
        }
        return page;
    }

}
