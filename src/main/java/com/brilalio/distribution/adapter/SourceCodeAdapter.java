/*
 * Keeps its own copy of the source-code rows. setData replaces the copy and refreshes the list.
 * getView fills one row with the trace number and batch, and passes delete taps to the
 * DeleCodeClick listener with the row's position; the page does the confirming and removal.
 */
package com.brilalio.distribution.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.bean.SourceCodeBean;
import com.brilalio.distribution.utils.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单溯源码列表：每行显示溯源码和批次，行尾「删除」交给 DeleCodeClick，由页面确认后删除。
 */
public class SourceCodeAdapter extends BaseAdapter {

    public interface DeleCodeClick {
        void dele(View input, int position);
    }

    private final Activity context;
    /**
     * A private copy, so changes to the caller's list show up only when setData is called again.
     */
    private final List<SourceCodeBean> data = new ArrayList<>();
    private DeleCodeClick deleCodeClick;

    public SourceCodeAdapter(Activity context) {
        this.context = context;
    }

    public void setDeleCodeClick(DeleCodeClick deleCodeClick) {
        this.deleCodeClick = deleCodeClick;
    }

    /**
     * A null list just clears the rows; the view is refreshed in both cases.
     */
    public void setData(List<SourceCodeBean> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow a row when setData changes the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; a new row is inflated only when none is supplied.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_source_code, parent, false);
        }
        SourceCodeBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_trace_no)).setText(bean.getTraceNo());
        ((TextView) convertView.findViewById(R.id.tv_trace_batch)).setText("批次：" + (BaseUtil.isEmpty(bean.getBatch()) ? "-" : bean.getBatch()));
        // The listener is set again on every call, because a reused row would otherwise report the
        // position of the row it showed before.
        convertView.findViewById(R.id.tv_trace_delete).setOnClickListener(v -> {
            if (deleCodeClick != null) {
                deleCodeClick.dele(v, position);
            }
        });
        return convertView;
    }
}
