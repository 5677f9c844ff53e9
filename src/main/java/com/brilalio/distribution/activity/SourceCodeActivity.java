/*
 * Shows the trace codes of one order in a list and lets the user delete them one at a time. The
 * order number comes from the "orderNo" intent extra in initWidget. initData asks the presenter
 * for that order's codes, and the results come back through the view callbacks below. Each delete
 * goes through a yes/no dialog and sends the order number and the item's id to the presenter. A
 * successful delete reloads the whole list for the same order.
 */
package com.brilalio.distribution.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.brilalio.distribution.R;
import com.brilalio.distribution.adapter.SourceCodeAdapter;
import com.brilalio.distribution.base.databing.BaseActivity;
import com.brilalio.distribution.bean.SourceCodeBean;
import com.brilalio.distribution.contract.SourceCodeContract;
import com.brilalio.distribution.databinding.ActivitySourceCodeBinding;
import com.brilalio.distribution.presenter.SourceCodePresenter;
import com.brilalio.distribution.utils.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class SourceCodeActivity extends BaseActivity<SourceCodePresenter, ActivitySourceCodeBinding> implements SourceCodeContract.View {


    private SourceCodeAdapter sourceCodeAdapter;
    /**
     * Holds the entry last confirmed for deletion; it is set when the "是" button is pressed, not
     * when the dialog opens.
     */
    private SourceCodeBean item;
    private String orderNo;

    @Override
    protected int setLayout() {
        return R.layout.activity_source_code;
    }

    @Override
    protected SourceCodePresenter createPresenter() {
        return new SourceCodePresenter();
    }

    @Override
    public void initWidget() {
        // initData checks this value and closes the screen when it is empty, so the list is only
        // ever loaded for a real order.
        orderNo = getIntent().getStringExtra("orderNo");
        mBinding.includeTitle.tvTitle.setText("溯源码列表");
        sourceCodeAdapter = new SourceCodeAdapter(SourceCodeActivity.this);
        mBinding.mListView.setAdapter(sourceCodeAdapter);
        sourceCodeAdapter.setDeleCodeClick(new SourceCodeAdapter.DeleCodeClick() {
            @Override
            public void dele(View input, final int position) {
                new AlertDialog.Builder(SourceCodeActivity.this).setTitle("是否删除溯源编码?").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item is looked up only when the user confirms, using the adapter
                        // position captured when the delete control was tapped.
                        item = (SourceCodeBean) sourceCodeAdapter.getItem(position);
                        mPresenter.deleteProductTraceCodeAction(orderNo, String.valueOf(item.getId()));
                    }
                }).setNegativeButton("否", null).create().show();

            }
        });
        mBinding.setMyClick(this);
    }

    @Override
    public void initData() {
        // With no order number there is nothing to query, so the screen closes instead of calling
        // the presenter.
        if (BaseUtil.isEmpty(orderNo)) {
            finish();
            return;
        }
        mPresenter.getTraceCodeByOrderNo(orderNo);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_left) {
            finish();
        }
    }

    @Override
    public void getTraceCodeByOrderNoSuccess(List<SourceCodeBean> data) {
        // When BaseUtil.isEmptyList reports the result empty, the adapter gets a new empty list
        // instead, so old rows are replaced rather than kept.
        List<SourceCodeBean> tmpData = BaseUtil.isEmptyList(data) ? new ArrayList<>() : data;
        sourceCodeAdapter.setData(tmpData);
    }

    @Override
    public void addProductTraceCodeActionSuccess() {
    }

    @Override
    public void deleteProductTraceCodeActionSuccess() {
        // Reloads the full list instead of removing the row from the adapter, so the screen shows
        // the presenter's latest data after a delete.
        mPresenter.getTraceCodeByOrderNo(orderNo);
    }

}
