/*
 * Hosts the two-page main screen, with a custom bottom bar that selectItem keeps in step with the
 * pager. The second page and the home button's form both require a stored token; without one, they
 * open LoginAppActivity and finish this screen. On creation it retries the pending attribution
 * report, refreshes the channel flag and checks the app version. The version answer decides
 * whether an update dialog or the one-time welcome dialog appears, and both the welcome dialog and
 * the home button lead to a name-and-phone form that newUserDebtApply submits.
 */
package com.prinevia.dept;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.base.BaseDialog;
import com.prinevia.dept.app.BaseAppActivity;
import com.prinevia.dept.bean.ChannelBean;
import com.prinevia.dept.bean.HandlerBean;
import com.prinevia.dept.bean.UpdateBean;
import com.prinevia.dept.databinding.ActivityMainBinding;
import com.prinevia.dept.dialog.CaptureSolutionDialog;
import com.prinevia.dept.dialog.HomeDialog;
import com.prinevia.dept.dialog.LegalManagerDialog;
import com.prinevia.dept.dialog.UpdateDialog;
import com.prinevia.dept.http.HttpModule;
import com.prinevia.dept.util.MenuDialog;
import com.prinevia.dept.util.MyUtils;
import com.prinevia.dept.util.PhoneUtil;
import com.prinevia.dept.util.SpecialTab;
import com.prinevia.dept.view.BulkAddActivity;
import com.prinevia.dept.view.BusinessDebtAddActivity;
import com.prinevia.dept.view.FolkDebtAddActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class MainAppActivity extends BaseAppActivity {

    private ActivityMainBinding binding;
    /**
     * Fragment classes in page order. The adapter creates a fresh instance for each requested
     * position, so position 0 is HomeFragment and 1 is PersonFragment, the same numbers selectItem
     * uses.
     */
    private ArrayList<Class<? extends Fragment>> mFragments;

    /**
     * Page requested through onNewIntent's "index" extra; it defaults to 0 when the extra is
     * missing.
     */
    private int index;

    /**
     * Decoded so that the bottom bar can take the background image's height.
     */
    private Bitmap bitmap;

    /**
     * Login token cached from preferences in onCreate and refreshed in onNewIntent. An empty value
     * makes selectItem and the home button send the user to login.
     */
    private String token;

    /** Queries whose answers open dialogs on this screen; disposed when it is destroyed. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        token = SPUtils.getInstance().getString("token");
        // With only two pages and a limit of two, neither page is torn down when the user switches
        // between them.
        binding.mainPager.setOffscreenPageLimit(2);

        // decodeResource scales the image for screen density, so the bar height set below matches
        // the image as it is drawn.
        bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.home_bottom_bg);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.llBottom.getLayoutParams();
        layoutParams.height = bitmap.getHeight();
        binding.llBottom.setLayoutParams(layoutParams);

        // Must run before the adapter is set, because getCount and getItem read mFragments.
        createFragment();
        selectItem(0);

        binding.mainPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // newInstance needs a public no-argument constructor; if creation throws, null is
                // handed to the pager.
                try {
                    return mFragments.get(position).newInstance();
                }catch (Exception e){
                    return null;
                }
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        binding.llOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem(0);
            }
        });
        binding.llTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem(1);
            }
        });


        binding.homeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a token the user is sent to login and this screen closes. Otherwise the
                // form opens, and an analytics event is logged on each tap.
                if(TextUtils.isEmpty(token)){
                    startActivity(new Intent(MainAppActivity.this,LoginAppActivity.class));
                    finish();
                }else{
                    showNewDialog();
                    Map<String, Object> map = new HashMap<>();
                    map.put("get_scenario", "get_scenario");
                    MobclickAgent.onEventObject(MainAppActivity.this, "zwcz_get_scenario", map);

                }

            }
        });

        // Retries the attribution report that LoginAppActivity may have held back; it sends only
        // if a track id and an oaid are both stored.
        getClick();
        channel();
        appVersionInfo();
    }

    /**
     * Same request as LoginAppActivity.channel: a 200 answer with a parseable body stores isLink,
     * and a failed request is only logged.
     */
    private void channel(){
        HttpModule.getInstance().channel()
                .subscribe(baseResponse -> {
                    if(baseResponse.getCode() == 200){
                        ChannelBean channelBean = new Gson().fromJson(baseResponse.getData().toString(),ChannelBean.class);
                        if(channelBean!=null){
                            SPUtils.getInstance().put("isLink",channelBean.isLink());
                        }
                    }
                },throwable -> {
                    Log.e("baseResponse",throwable.toString());
                });
    }

    /**
     * Logs the coordinates and the full Location, then passes latitude and longitude to
     * RxLocationUtils.getAddress.
     */
    private void updateLocation(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        Log.d("small", "纬度：" + latitude + ",经度："+ longitude);
        Log.d("small", location.toString());
        RxLocationUtils.getAddress(this,latitude,longitude);
    }

    /**
     * Reads and clears the same preference keys as LoginAppActivity.getClick. Whichever screen
     * gets a 200 first empties the stored id, so the other then sends nothing.
     */
    public void getClick() {
        String trackId = SPUtils.getInstance().getString("trackId");
        String oaid = SPUtils.getInstance().getString("oaid");
        if (!TextUtils.isEmpty(trackId) && !TextUtils.isEmpty(oaid)) {
            HttpModule.getInstance().click(trackId, TextUtils.isEmpty(oaid) ? "" : oaid)
                    .subscribe(baseResponse -> {
                        if (baseResponse.getCode() == 200) {
                            SPUtils.getInstance().put("trackId", "");
                        }
                    }, throwable -> {
                        Log.e("baseResponse", throwable.toString());
                    });
        }
    }

    /**
     * The form's onGet callback receives name then phone and passes them on in the order
     * newUserDebtApply expects, phone first.
     */
    private void showNewDialog(){

        new CaptureSolutionDialog.Builder(MainAppActivity.this)
                .setListener(new CaptureSolutionDialog.OnListener() {
                        @Override
                        public void onGet(String name, String phone) {
                            newUserDebtApply(phone,name);


                        }
                }).setGravity(Gravity.CENTER).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
    }

    /**
     * The analytics event is logged before the request, so it counts failed submissions too. Code
     * 200 leads to the version check, 8001 opens login, any other code shows the server's message
     * and a failed request says that nothing was submitted.
     */
    public void newUserDebtApply(String phone,String name){
        Map<String, Object> map = new HashMap<>();
        map.put("submit_debt", "submit_debt");
        MobclickAgent.onEventObject(this, "zwcz_submit_debt", map);
        HttpModule.getInstance().newUserDebtApply(phone,name,"0")
                .subscribe(baseResponse -> {
                    if(baseResponse.getCode() == 200){

                        // After a successful submission the version answer picks the next step. A
                        // true review status hands off to MyUtils.toXCX; false or a null body
                        // shows the submitted toast; a non-200 answer shows nothing and a failure
                        // is only logged.
                        HttpModule.getInstance().findByTypeAndVersion()
                                .subscribe(baseResponseVer -> {
                                    if(baseResponseVer.getCode() == 200){
                                        UpdateBean updateBean = new Gson().fromJson(baseResponseVer.getData(),UpdateBean.class);
                                        if(updateBean!=null&&updateBean.getReviewStatus()){
                                            MyUtils.toXCX(MainAppActivity.this);
                                        }else{
                                            Toast.makeText(MainAppActivity.this,"已提交！稍后客服会联系您",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                },throwable -> {
                                    Log.e("baseResponse",throwable.toString());
                                });

                    }else if(baseResponse.getCode() == 8001){
                        PhoneUtil.startLoginActivity(MainAppActivity.this);
                    }else{
                        Toast.makeText(MainAppActivity.this,baseResponse.getData(),Toast.LENGTH_SHORT).show();
                    }
                },throwable -> {
                    Log.e("baseResponse",throwable.toString());
                    Toast.makeText(MainAppActivity.this,"提交失败，请检查网络后重试",Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Requests handler details and shows its image and phone in a LegalManagerDialog; 8001 opens
     * login instead. The subscription is held in disposables, so an answer arriving after
     * onDestroy does not reach these callbacks, and exceptions while building or showing the
     * dialog are swallowed.
     */
    private void showSuccessDialog(){
        disposables.add(HttpModule.getInstance().handler()
                .subscribe(baseResponse -> {
                    if(baseResponse.getCode() == 200){
                        // For a non-generic class, this anonymous TypeToken yields the same type
                        // as HandlerBean.class.
                        HandlerBean handlerBean = new Gson().fromJson(baseResponse.getData(),new TypeToken<HandlerBean>(){}.getType());
                        if(handlerBean!=null){
                            try {
                                new LegalManagerDialog.Builder(MainAppActivity.this)
                                        .setGravity(Gravity.CENTER)
                                        .setAnimStyle(BaseDialog.ANIM_IOS)
                                        .setIcon(handlerBean.getImgUrl())
                                        .setPhone(handlerBean.getPhone())
                                        .show();
                            }catch (Exception e){}
                        }
                    }else if(baseResponse.getCode() == 8001){
                        PhoneUtil.startLoginActivity(MainAppActivity.this);
                    }
                },throwable -> {
                    Log.e("baseResponse",throwable.toString());
                }));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without "index" selects page 0. The token is re-read before selectItem tests
        // it, because the stored value may have changed since onCreate.
        index = intent.getIntExtra("index",0);
        token = SPUtils.getInstance().getString("token");
        binding.mainPager.setCurrentItem(index);
        selectItem(index);
    }

    /**
     * The order of these adds sets each page's position.
     */
    public void createFragment(){
        mFragments = new ArrayList<>();
        mFragments.add(HomeFragment.class);
        mFragments.add(PersonFragment.class);
    }

    /**
     * Builds a tab item with grey text and a fixed checked color. It differs from newItemEnd only
     * in which side gets the margin.
     */
    private BaseTabItem newItemStart(int drawableResId, int checkedDrawableResId, String text) {
        SpecialTab item = new SpecialTab(this);
        item.initialize(drawableResId, checkedDrawableResId, text);
        item.setTextDefaultColor(Color.GRAY);
        item.setTextCheckedColor(0xff009688);
        item.setStartMargin();
        return item;
    }

    private BaseTabItem newItemEnd(int drawableResId, int checkedDrawableResId, String text) {
        SpecialTab item = new SpecialTab(this);
        item.initialize(drawableResId, checkedDrawableResId, text);
        item.setTextDefaultColor(Color.GRAY);
        item.setTextCheckedColor(0xff009688);
        item.setEndMargin();
        return item;
    }

    /**
     * The two bulk choices open the same BulkAddActivity, with type 0 for the card entry and 1 for
     * the debt entry; the other two choices open the folk and business debt forms.
     */
    public void showDialog(){
        new MenuDialog.Builder(this,true)
                .setListener(new MenuDialog.OnListener() {
                    @Override
                    public void onSelectCard() {
                        Intent intent = new Intent(MainAppActivity.this,BulkAddActivity.class);
                        intent.putExtra("type",0);
                        startActivity(intent);
                    }

                    @Override
                    public void onSelectDept() {
                        Intent intent = new Intent(MainAppActivity.this,BulkAddActivity.class);
                        intent.putExtra("type",1);
                        startActivity(intent);
                    }

                    @Override
                    public void onFolkDept() {
                        startActivity(new Intent(MainAppActivity.this,FolkDebtAddActivity.class));
                    }

                    @Override
                    public void onBusiness() {
                        startActivity(new Intent(MainAppActivity.this,BusinessDebtAddActivity.class));
                    }
                })
                .setGravity(Gravity.BOTTOM).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
    }

    /**
     * Page 1 needs a token; without one, login opens, this activity finishes, and the pager and
     * tabs stay as they were. Otherwise the pager jumps without animation and the indicator, text
     * colors and icons swap, and any index other than 0 gets the second tab's look.
     */
    public void selectItem(int index){
        if (TextUtils.isEmpty(token)&&index==1){
            startActivity(new Intent(this,LoginAppActivity.class));
            finish();
        }else{
            binding.mainPager.setCurrentItem(index, false);
            if(index == 0){
                binding.viewOne.setVisibility(View.VISIBLE);
                binding.viewTwo.setVisibility(View.INVISIBLE);
                binding.itemOne.setTextColor(getResources().getColor(R.color.comm_home_select_color));
                binding.itemImgOne.setBackgroundResource(R.mipmap.home_select);
                binding.itemImgTwo.setBackgroundResource(R.mipmap.person);
                binding.itemTwo.setTextColor(getResources().getColor(R.color.comm_home_unselect_color));
            }else{
                binding.viewOne.setVisibility(View.INVISIBLE);
                binding.viewTwo.setVisibility(View.VISIBLE);
                binding.itemOne.setTextColor(getResources().getColor(R.color.comm_home_unselect_color));
                binding.itemImgOne.setBackgroundResource(R.mipmap.home);
                binding.itemImgTwo.setBackgroundResource(R.mipmap.person_select);
                binding.itemTwo.setTextColor(getResources().getColor(R.color.comm_home_select_color));
            }
        }
    }

    /**
     * Maps the update status to a dialog: 0 shows no update dialog, 1 an optional one, and any
     * other value, such as 2, sets forceUpdate. Every path that shows no update dialog, including
     * a non-200 answer, a null body and a failed request, falls through to showFirstDialog, and so
     * does cancelling the update dialog.
     */
    public void appVersionInfo() {
        disposables.add(HttpModule.getInstance().appVersionInfo()
                .subscribe(baseResponse -> {
                    if (baseResponse.getCode() == 200) {
                        UpdateBean updateBean = new Gson().fromJson(baseResponse.getData(), UpdateBean.class);
                        if (updateBean != null) {
                            if(updateBean.getUpdateStatus() == 0){
                                showFirstDialog();
                            }else{
                                boolean forceUpdate = false;
                                if (updateBean.getUpdateStatus() != 1) {
                                    forceUpdate = true;
                                }
                                new UpdateDialog.Builder(this)
                                        .setVersionName(updateBean.getVersion())
                                        .setForceUpdate(forceUpdate)
                                        .setUpdateLog(updateBean.getReason())
                                        .setDownloadUrl(updateBean.getPath())
                                        .setListener(new UpdateDialog.OnListener() {
                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                                showFirstDialog();
                                            }
                                        })
                                        .show();
                            }
                        }else{
                            showFirstDialog();
                        }
                    }else{
                        showFirstDialog();
                    }
                }, throwable -> {
                    Log.e("baseResponse", throwable.toString());
                    showFirstDialog();
                }));
    }

    /**
     * The flag is saved before the dialog appears, so it shows at most once while preferences are
     * kept, even if it is dismissed without a choice. Each of its three choices opens the same
     * form through showNewDialog.
     */
    private void showFirstDialog(){
        if (SPUtils.getInstance().getBoolean("first_dialog", false) == false) {
            SPUtils.getInstance().put("first_dialog", true);

            new HomeDialog.Builder(this)
                    .setListener(new HomeDialog.OnListener() {
                        @Override
                        public void onOne(BaseDialog dialog) {
                            SPUtils.getInstance().put("first_dialog", true);
                            showNewDialog();
                        }

                        @Override
                        public void onTwo(BaseDialog dialog) {
                            SPUtils.getInstance().put("first_dialog", true);
                            showNewDialog();
                        }

                        @Override
                        public void onThree(BaseDialog dialog) {
                            SPUtils.getInstance().put("first_dialog", true);
                            showNewDialog();
                        }
                    }).setGravity(Gravity.CENTER).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
        }
    }

    public void findByTypeAndVersion(){
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy cancels the queries held here, so their callbacks
        // cannot show dialogs after teardown. Requests that were not added to disposables are not
        // affected.
        disposables.dispose();
        super.onDestroy();
    }
}
