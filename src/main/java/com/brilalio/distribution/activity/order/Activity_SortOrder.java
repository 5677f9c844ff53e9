/*
 * Shows a list of orders handed over by the previous screen, lets the user reorder them by
 * dragging, and saves the new order through the presenter. initWidget reads the intent extras
 * first, then builds the RecyclerView around that list, with a drag callback that switches the
 * binding into edit mode. Confirming turns the adapter's current rows into order-number and
 * sequence pairs for the presenter, and the success callback closes the screen with a toast.
 */
package com.brilalio.distribution.activity.order;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brilalio.distribution.R;
import com.brilalio.distribution.adapter.home.ItemDragCallback;
import com.brilalio.distribution.adapter.home.SortOrderRVAdapter;
import com.brilalio.distribution.base.databing.BaseActivity;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.home.SortOrderBean;
import com.brilalio.distribution.contract.SortOrderContract;
import com.brilalio.distribution.databinding.ActivitySortOrderBinding;
import com.brilalio.distribution.presenter.SortOrderPresenter;
import com.brilalio.distribution.utils.RecyclerViewPerf;

import java.util.ArrayList;

public class Activity_SortOrder extends BaseActivity<SortOrderPresenter,ActivitySortOrderBinding> implements SortOrderContract.View {
    private SortOrderRVAdapter adapter;
    private ArrayList<OrderInfoBean> dataList;

    @Override
    protected void initData() {
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_sort_order;
    }

    @Override
    protected SortOrderPresenter createPresenter() {
        return new SortOrderPresenter();
    }

    @Override
    protected void initWidget() {
        // Must run before initRecyclerView, because the adapter is filled from dataList there; in
        // the other order setData would receive null.
        getPreviousParameter();
        initRecyclerView();
        mBinding.setEventHandler(new OnSortOrderEventHandler());
    }

    public class OnSortOrderEventHandler{

        public void onClick(View view) {
            switch (view.getId()) {
                // Back leaves without sending anything to the presenter.
                case R.id.ll_left:
                    Activity_SortOrder.this.finish();
                    break;
                // Clears edit mode before closing, and nothing is saved.
                case R.id.tv_cancel:
                    mBinding.setIsEditSort(false);
                    Activity_SortOrder.this.finish();
                    break;
                // Reads the adapter's list, so the saved sequence follows its current row order:
                // rows C, A, B give C "1", A "2", B "3". An empty list sends an empty modifyList.
                case R.id.tv_sure:
                    ArrayList<SortOrderBean> modifyList = new ArrayList<>();
                    final ArrayList<OrderInfoBean> list = adapter.getData();
                    for (int i = 0; i < list.size(); i++) {
                        OrderInfoBean orderInfoBean = list.get(i);
                        SortOrderBean sortOrderBean = new SortOrderBean();
                        sortOrderBean.setOrderNo(orderInfoBean.getOrderNo());
                        // Sequence ids start at 1 and follow the current list order
                        sortOrderBean.setSequenceId(String.valueOf(i + 1));
                        modifyList.add(sortOrderBean);
                    }
                    // The screen stays open here; only the success callback closes it.
                    mPresenter.updateSequenceIdByOrderNo(modifyList);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void updateSequenceIdByOrderNoSucceed() {
        Activity_SortOrder.this.finish();
        showToast("保存成功");
    }

    private void initRecyclerView() {
        adapter = new SortOrderRVAdapter(mContext);
        RecyclerViewPerf.applyKeepItemAnimations(mBinding.svTaskList);
        mBinding.svTaskList.setNestedScrollingEnabled(false);
        mBinding.svTaskList.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.svTaskList.setLayoutManager(layoutManager);
        mBinding.svTaskList.setAdapter(adapter);
        adapter.setData(dataList);
        // The listener given to ItemDragCallback sets edit mode in the binding.
        ItemDragCallback callback = new ItemDragCallback(adapter, () -> {
            mBinding.setIsEditSort(true);
        });
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mBinding.svTaskList);
    }

    private void getPreviousParameter() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Unchecked cast of the "dataList" extra; if the bundle lacks that key, dataList is
            // null.
            dataList = (ArrayList<OrderInfoBean>) bundle.getSerializable("dataList");
        } else {
            // With no extras the list starts empty, so no rows show and saving sends an empty
            // list.
            dataList = new ArrayList<>();
        }
    }
}
