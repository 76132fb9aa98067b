/*
 * MyCollectionAdapter binds each Collection2 to one row of adapter_collection_item: it sets the
 * title and the answer count followed by a fixed suffix.
 */
package com.wl.zhihu.column.main.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.model.collection.Collection2;

public class MyCollectionAdapter extends BaseQuickAdapter<Collection2, BaseViewHolder> {

  public MyCollectionAdapter() {
    super(R.layout.adapter_collection_item);
  }

  @Override protected void convert(BaseViewHolder helper, Collection2 item) {
    helper.setText(R.id.tv_collection_title, item.title);
    // The %s turns the count into text, so 12 shows as "12个内容".
    helper.setText(R.id.tv_collection_number, String.format("%s个内容", item.answer_count));
  }
}
