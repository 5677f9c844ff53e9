/*
 * Hosts the app's home screen: a bottom radio-group navigation switches among five fragments that
 * are created lazily in one container and hidden or shown rather than replaced. initWidget first
 * clears any fragments the manager already holds, then checks the task-list tab, whose listener
 * drives setCheckedItem and hideAllFragments through one transaction per switch. On each resume
 * the presenter refreshes system config and the refund badge count, which applyRefundTabBadge
 * paints on the refund tab. Back needs two presses within two seconds to exit, and activity
 * results are forwarded to every attached fragment.
 */
package com.brilalio.distribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brilalio.distribution.R;
import com.brilalio.distribution.base.AppManager;
import com.brilalio.distribution.base.databing.BaseActivity;
import com.brilalio.distribution.databinding.ActivityMainBinding;
import com.brilalio.distribution.fragments.OrderPrintFragment;
import com.brilalio.distribution.fragments.PersonalFragment;
import com.brilalio.distribution.fragments.RefundPickupFragment;
import com.brilalio.distribution.fragments.SupplementPaymentFragment;
import com.brilalio.distribution.fragments.TaskListFragment;
import com.brilalio.distribution.helper.ApkVersionUpdateHepler;
import com.brilalio.distribution.mvvp.presenter.MainPresenter;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.MyLog;
import com.brilalio.distribution.views.MyRadioButton;
import com.brilalio.zdkworklib.utils.MyStatusBarUtil;
import com.google.zxing.utils.PermissionUtils;
import com.uuzuche.lib_zxing.DisplayUtil;

/**
 * 首页
 */
public class MainActivity extends BaseActivity<MainPresenter, ActivityMainBinding> {
    /**
     * Each fragment field stays null until its tab is first selected; setCheckedItem,
     * hideAllFragments and removeAllFragments all treat null as never added.
     */
    private TaskListFragment taskListFragment;
    /**
     * Reassigned from getSupportFragmentManager() at the start of initWidget, setCheckedItem and
     * removeAllFragments.
     */
    public FragmentManager fragmentManager;
    private OrderPrintFragment orderPrintFragment;
    private SupplementPaymentFragment supplementPaymentFragment;
    private RefundPickupFragment refundPickupFragment;
    private PersonalFragment personalFragment;
    /**
     * Time in ms of the last back press that showed the exit hint; starting at 0 means the first
     * press always shows the hint, since the current clock is far past 2000.
     */
    private long lastTime = 0;
    /**
     * True on a fresh launch, false when the activity is rebuilt from saved state; onCreate stores
     * it in sharePreferenceUtil after super.onCreate.
     */
    private boolean defaultLoadShow=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-null bundle means the system is recreating this screen, so the default-load flag
        // is turned off.
        if(savedInstanceState!=null) {

            defaultLoadShow=false;

        }
        // Window features have to be requested before content is added to the window, so this runs
        // ahead of super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        sharePreferenceUtil.setDefaultLoadShow(defaultLoadShow);
        // 仅在已登录情况下进行升级检查
        if (!BaseUtil.isEmpty(sharePreferenceUtil.getToken())) {
            ApkVersionUpdateHepler.updateApp(this,false);
        }
        // Fills DisplayUtil's static screen fields from this activity's display metrics.
        initDisplayOpinion();
        MyStatusBarUtil.setTranslucentStatus(this);
        MyStatusBarUtil.changStatusIconCollor(this,true);
        // Logs only whether a token exists, never the token value.
        MyLog.e("ZDKTEST",BaseUtil.isEmpty(sharePreferenceUtil.getToken()) ? "token empty" : "token present");
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initWidget() {
        //清空已有的fragment
        fragmentManager=getSupportFragmentManager();
        // After recreation the manager can still hold fragments from the previous instance while
        // every fragment field here is null, so without this removal setCheckedItem would add a
        // second copy of each into fl_content.
        if (fragmentManager.getFragments() != null) {
            FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
            for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                Fragment fragment1 = fragmentManager.getFragments().get(i);
                fragmentTransaction1.remove(fragment1);
            }
            // The removal is queued without throwing if state was already saved; it runs before
            // the add queued by the tab check below because transactions execute in commit order.
            fragmentTransaction1.commitAllowingStateLoss();
        }

        // Maps each navigation button to a fragment index: order print 0, task list 1, supplement
        // 2, refund 3, personal 4; only the personal tab passes false to the status-bar icon call.
        mBinding.rgNavigation.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.rb_order_print:
                    setCheckedItem(0);
                    MyStatusBarUtil.changStatusIconCollor(MainActivity.this,true);
                    break;
                case R.id.rb_task_list:
                    setCheckedItem(1);
                    MyStatusBarUtil.changStatusIconCollor(MainActivity.this,true);
                    // Selecting the task-list tab refreshes system config on top of the refresh
                    // done in onResume.
                    mPresenter.fetchSystemConfig();
                    break;
                case R.id.rb_supplement:
                    setCheckedItem(2);
                    MyStatusBarUtil.changStatusIconCollor(MainActivity.this,true);
                    break;
                case R.id.rb_refund:
                    setCheckedItem(3);
                    MyStatusBarUtil.changStatusIconCollor(MainActivity.this,true);
                    break;
                case R.id.rb_personal:
                    setCheckedItem(4);
                    MyStatusBarUtil.changStatusIconCollor(MainActivity.this,false);
                    break;
            }
        });
        // Makes the task list the start tab; the listener above then adds TaskListFragment.
        mBinding.rgNavigation.check(R.id.rb_task_list);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to PermissionUtils after the default handling.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so config and the refund badge count are
        // refreshed each time, not only on first start.
        mPresenter.fetchSystemConfig();
        mPresenter.fetchRefundPickupBadgeCount();
    }

    /**
     * Shows the count on the refund tab when it is positive and hides the badge for zero or
     * negative totals; for example 3 shows 3, while 0 clears it. Returns quietly if the binding is
     * gone.
     */
    public void applyRefundTabBadge(int total) {
        if (mBinding == null) {
            return;
        }
        MyRadioButton radioButton = mBinding.rbRefund;
        if (total > 0) {
            radioButton.setIsShowMessageNum(true);
            radioButton.setMessageNum(total);
        } else {
            radioButton.setIsShowMessageNum(false);
        }
    }

    /**
     * 点击下方底部按钮，选择fragment，进行载入
     *
     * @param position ：被选中项
     */
    public synchronized void setCheckedItem(int position) {
        //开启事务，fragment的控制是由事务来实现的
        fragmentManager=getSupportFragmentManager();
        // One transaction per switch: hide everything, then add or show the chosen fragment, so
        // only the chosen one is visible after commit. An index outside 0 to 4 leaves every
        // fragment hidden.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //先隐藏掉全部fragment
        hideAllFragments(transaction);

        switch (position) {
            case 0:
                // The first visit creates and adds the fragment; later visits only show the
                // existing instance, so each tab keeps its state across switches.
                if (orderPrintFragment == null) {
                    orderPrintFragment = OrderPrintFragment.newInstance();
                    transaction.add(R.id.fl_content, orderPrintFragment);
                } else {
                    transaction.show(orderPrintFragment);
                }
                break;
            case 1:
                if (taskListFragment == null) {
                    taskListFragment = TaskListFragment.newInstance(1, "taskList");
                    transaction.add(R.id.fl_content, taskListFragment);
                } else {
                    transaction.show(taskListFragment);
                }
                break;
            case 2:
                if (supplementPaymentFragment == null) {
                    supplementPaymentFragment = SupplementPaymentFragment.newInstance();
                    transaction.add(R.id.fl_content, supplementPaymentFragment);
                } else {
                    transaction.show(supplementPaymentFragment);
                }
                break;
            case 3:
                if (refundPickupFragment == null) {
                    refundPickupFragment = RefundPickupFragment.newInstance();
                    transaction.add(R.id.fl_content, refundPickupFragment);
                } else {
                    transaction.show(refundPickupFragment);
                }
                break;
            case 4:
                if (personalFragment == null) {
                    personalFragment = PersonalFragment.newInstance(1, "personal");
                    transaction.add(R.id.fl_content, personalFragment);
                } else {
                    transaction.show(personalFragment);
                }
                break;
        }
        //一定要记住提交事务啊
        transaction.commitAllowingStateLoss();
    }

    /**
     * 切换到订单打印底部 Tab
     */
    public void navigateToOrderPrintTab() {
        // Checking the button fires the navigation listener, which calls setCheckedItem(0), so
        // this switches both the button and the fragment.
        if (mBinding == null || mBinding.rgNavigation == null) {
            return;
        }
        mBinding.rgNavigation.check(R.id.rb_order_print);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Removes the tab fragments before super.onDestroy, then passes this activity to
        // AppManager.finishActivity.
        removeAllFragments();
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    /**
     * 隐藏所有的fragment
     *
     */
    private synchronized void hideAllFragments(FragmentTransaction fragmentTransaction) {
        // Null checks skip tabs never opened; hiding a fragment that is already hidden has no
        // visible effect.
        if (orderPrintFragment != null) {
            fragmentTransaction.hide(orderPrintFragment);
        }
        if (taskListFragment != null) {
            fragmentTransaction.hide(taskListFragment);
        }
        if (supplementPaymentFragment != null) {
            fragmentTransaction.hide(supplementPaymentFragment);
        }
        if (refundPickupFragment != null) {
            fragmentTransaction.hide(refundPickupFragment);
        }
        if (personalFragment != null) {
            fragmentTransaction.hide(personalFragment);
        }
    }

    /**
     * 删除所有的fragment
     *
     */
    private void removeAllFragments() {
        //开启事务，fragment的控制是由事务来实现的
        fragmentManager=getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Removes only fragments this instance created; ones left from an earlier instance are
        // cleared by initWidget.
        if (orderPrintFragment != null) {
            transaction.remove(orderPrintFragment);
        }
        if (taskListFragment != null) {
            transaction.remove(taskListFragment);
        }
        if (supplementPaymentFragment != null) {
            transaction.remove(supplementPaymentFragment);
        }
        if (refundPickupFragment != null) {
            transaction.remove(refundPickupFragment);
        }
        if (personalFragment != null) {
            transaction.remove(personalFragment);
        }
        //一定要记住提交事务
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    /**
     * 初始化屏幕宽高参数
     */
    private void initDisplayOpinion() {
        // 获得手机的宽度和高度像素单位为px
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 为了方便其他地方的使用，这里保存在DisplayUtil类中
        // 当前屏幕的密度
        DisplayUtil.density = dm.density;
        DisplayUtil.densityDPI = dm.densityDpi;
        DisplayUtil.screenWidthPx = dm.widthPixels;
        DisplayUtil.screenhightPx = dm.heightPixels;

        // Dip values are derived from the same pixel counts through DisplayUtil.px2dip with the
        // application context.
        DisplayUtil.screenWidthDip = DisplayUtil.px2dip(
                getApplicationContext(), dm.widthPixels);
        DisplayUtil.screenHightDip = DisplayUtil.px2dip(
                getApplicationContext(), dm.heightPixels);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is handled, and the event is consumed in both branches so the
        // default handler does not close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Exit needs two presses within 2000 ms: a press at 10000 shows the hint and sets
            // lastTime to 10000; a press at 11500 (1500 ms later) exits, while one at 12500 (2500
            // ms later) shows the hint again. A gap of exactly 2000 ms also exits.
            if (System.currentTimeMillis() - lastTime > 2000) {
                CustomToast.show(this, "再按一次退出程序", Toast.LENGTH_SHORT);
                lastTime = System.currentTimeMillis();
            } else {
                // AppManager.AppExit is called, then finish() closes this activity as well.
                AppManager.getAppManager().AppExit(this);
                finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //将结果分发给各fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment receives every result, hidden ones included, so each fragment
        // has to check the request code itself.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment mFragment : getSupportFragmentManager().getFragments()) {
                mFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
