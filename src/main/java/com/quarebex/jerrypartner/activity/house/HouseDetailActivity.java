/*
 * Shows the full details of one property listing that arrives as the "houselist" extra. It fetches
 * the detailed record and its unit types from the server and fills the layout once the reply is
 * parsed. onCreate sets up the header and calls initview, which binds views and starts two
 * requests: the ad request (or reuse of the ads cached in Constant.ads) and the detail request.
 * getData's callback stores the parsed record in hdetail and calls completeview. While the
 * activity is started, a single-thread scheduler runs ScrollTask every three seconds; it advances
 * currentItem and posts to handler, so the ViewPager moves on the main thread.
 */
package com.quarebex.jerrypartner.activity.house;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.OverlayDemo;
import com.quarebex.jerrypartner.common.ActionSheet;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.adapter.HouseHxAdapter;
import com.quarebex.jerrypartner.common.domain.AdInfo;
import com.quarebex.jerrypartner.common.domain.HouseDetail;
import com.quarebex.jerrypartner.common.domain.HouseList;
import com.quarebex.jerrypartner.common.domain.Household;
import com.quarebex.jerrypartner.common.domain.ShareMsg;
import com.quarebex.jerrypartner.common.net.NetUtil;
import com.quarebex.jerrypartner.common.share.SharePopupWindow;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;
import com.quarebex.jerrypartner.view.ShoppingdetailListView;
import com.quarebex.jerrypartner.view.htmltext.HtmlTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the ActionSheet listener for the contact sheet, as the single click listener for the
 * header button and the detail rows, and as a Handler.Callback through handleMessage.
 */
public class HouseDetailActivity extends FragmentActivity implements ActionSheet.ActionSheetListener,
        View.OnClickListener, Handler.Callback {

    /**
     * Index of the ad slide to show next. ScrollTask writes it on the scheduler thread and handler
     * reads it on the main thread.
     */
    private int currentItem = 0;
    /**
     * Created in onStart and shut down in onStop, so auto-scrolling runs only between those two
     * calls.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private ViewPager viewPager;
    /**
     * One ImageView per ad, built in initslides and shared with MyAdapter; ScrollTask uses its
     * size for the wrap-around.
     */
    private List<ImageView> imageViews;
    private TextView tv_hsxy;
    private TextView tv_hd;
    private List<String> urls;
    private TextView tv_money;
    private TextView tv_name;
    private TextView tv_dkj;
    private TextView tv_price;
    private TextView tv_saleadress;
    private TextView tv_deal;
    private TextView tv_jd;
    private TextView tv_endTime;
    private RelativeLayout rel_xy;
    private RelativeLayout rel_address;
    private RelativeLayout rel_saleadress;
    private TextView tv_address;
    private LinearLayout lin_tjkh, lin_lxhf, overView;
    /**
     * Summary record from the previous screen. It supplies the id for the detail request and the
     * commission, area and head image used for display and sharing.
     */
    private HouseList hlist;
    /**
     * Parsed from the detail reply; stays null until getData's success callback has run.
     */
    private HouseDetail hdetail;
    private TextView tv_dktime;
    private TextView tv_jdtime;
    private TextView tv_priceto;
    private TextView tv_square;
    private TextView tv_area;
    private TextView tv_jstype;
    private TextView tv_typeName;
    private RelativeLayout rel_ad;
    /**
     * Unit types from the "housetype" array, published in Constant.holds and listed through
     * HouseHxAdapter.
     */
    private List<Household> holds;
    private TextView tv_visitedCount;
    private HtmlTextView tv_loupanintroduce, tv_lcjs;
    private ImageView img;
    private ShoppingdetailListView list;
    /**
     * Ads parsed in getAd; they are also stored in Constant.ads so later instances can skip the
     * request.
     */
    private List<AdInfo> infos;
    /**
     * Kept in a field so handleMessage can dismiss the popup after it has been shown.
     */
    private SharePopupWindow share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_detail);
        // The Baidu map SDK is initialised with the application context, not the activity, so it
        // does not hold on to this screen.
        SDKInitializer.initialize(getApplicationContext());
        Head head = new Head(this, "房源详情");
        head.initHead(true);
        head.setBtn("同城分享");
        head.getBtn().setOnClickListener(this);
        MyApplication.getInstance().addActivity(this);
        // The caller must put a serializable HouseList under the "houselist" extra; every request
        // and display step reads from it.
        hlist = (HouseList) getIntent().getExtras().getSerializable("houselist");
        setTheme(R.style.ActionSheetStyleIOS7);
        // Published for other screens, and set again in onClick before those screens are opened.
        Constant.houselist = hlist;
        initview();
    }

    /**
     * Binds every view and hides the detail block and the ad strip until data arrives. It then
     * registers this activity as the click listener and starts loading.
     */
    private void initview() {
        tv_money = (TextView) findViewById(R.id.house_detail_money);
        tv_name = (TextView) findViewById(R.id.house_detail_tv_name);
        tv_hd = (TextView) findViewById(R.id.house_detail_hd);
        tv_price = (TextView) findViewById(R.id.house_detail_price);
        tv_jd = (TextView) findViewById(R.id.house_detail_tv_jieding);
        tv_deal = (TextView) findViewById(R.id.house_detail_tv_deal);
        tv_endTime = (TextView) findViewById(R.id.house_detail_tv_endtime);
        tv_saleadress = (TextView) findViewById(R.id.house_detail_tv_houseaddress);
        rel_address = (RelativeLayout) findViewById(R.id.house_detail_rel_address);
        rel_saleadress = (RelativeLayout) findViewById(R.id.house_detail_rel_houseAddress);
        tv_address = (TextView) findViewById(R.id.house_detail_tv_address);
        overView = (LinearLayout) findViewById(R.id.house_detail_over);
        // INVISIBLE keeps the block's space in the layout while its fields are still unfilled;
        // completeview makes it visible.
        overView.setVisibility(View.INVISIBLE);
        tv_visitedCount = (TextView) findViewById(R.id.house_detail_tv_visited);
        tv_hsxy = (TextView) findViewById(R.id.house_detail_xybz);
        tv_dkj = (TextView) findViewById(R.id.house_newitem_daikan);
        rel_xy = (RelativeLayout) findViewById(R.id.house_detail_rel_xy);
        lin_tjkh = (LinearLayout) findViewById(R.id.house_detail_lin_tuijiekehu);
        lin_lxhf = (LinearLayout) findViewById(R.id.house_detail_lin_lixikehu);
        tv_typeName = (TextView) findViewById(R.id.house_detail_typeName);
        tv_area = (TextView) findViewById(R.id.house_detail_area);
        tv_square = (TextView) findViewById(R.id.house_detail_squareMj);
        tv_priceto = (TextView) findViewById(R.id.house_detail_priceMonent);
        tv_jdtime = (TextView) findViewById(R.id.house_detail_jdTime);
        tv_dktime = (TextView) findViewById(R.id.house_detail_dkTime);
        tv_jstype = (TextView) findViewById(R.id.house_detail_dealTimeType);
        rel_ad = (RelativeLayout) findViewById(R.id.house_detail_ad);
        // The ad strip stays gone unless at least one ad is found.
        rel_ad.setVisibility(View.GONE);
        tv_loupanintroduce = (HtmlTextView) findViewById(R.id.house_detail_tv_loupanjs);
        tv_lcjs = (HtmlTextView) findViewById(R.id.house_detail_tv_lcjs);
        img = (ImageView) findViewById(R.id.house_detail_pic);
        list = (ShoppingdetailListView) findViewById(R.id.house_detail_hxlist);
        lin_tjkh.setOnClickListener(this);
        lin_lxhf.setOnClickListener(this);
        rel_address.setOnClickListener(this);
        rel_saleadress.setOnClickListener(this);
        rel_xy.setOnClickListener(this);
        findViewById(R.id.house_detail_rel_cs).setOnClickListener(this);
        // Constant.ads acts as a process-wide cache. When it is already set, the slides are built
        // at once without a request.
        if (Constant.ads == null) {
            getAd();
        } else {
            initslides(Constant.ads);
        }
        // The detail request runs whichever ad branch was taken; the two replies can arrive in
        // either order.
        getData();
    }

    /**
     * Builds one ImageView per ad, loads each image address asynchronously and attaches them all
     * to the ViewPager. With an empty list nothing happens, viewPager stays null and ScrollTask
     * returns early.
     */
    private void initslides(List<AdInfo> infos) {
        if (infos.size() != 0) {
            rel_ad.setVisibility(View.VISIBLE);
            imageViews = new ArrayList<ImageView>();
            for (int i = 0; i < infos.size(); i++) {
                ImageView imageView = new ImageView(HouseDetailActivity.this);
                String pic = infos.get(i).getImageaddress();
                NetUtil.getIMAGE_LOADER(HouseDetailActivity.this).displayImage(pic, imageView);
                // FIT_XY stretches each ad to fill the pager regardless of the image's aspect
                // ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Bundle b = new Bundle();
                    }
                });
                imageViews.add(imageView);
            }
            viewPager = (ViewPager) findViewById(R.id.vp);
            // The adapter wraps the same list, so the page count always equals the ad count.
            viewPager.setAdapter(new MyAdapter(this, imageViews));
        }
    }

    /**
     * Created during activity construction on the main thread, so it is tied to the main looper.
     * Any message ScrollTask posts lands here and moves the pager to currentItem.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {

            viewPager.setCurrentItem(currentItem);

        };
    };

    /**
     * Posts the user's city id. If the reply is accepted, it parses the "result" array into AdInfo
     * objects with Gson, caches them and builds the slides. A reply that is not valid JSON is only
     * printed.
     */
    private void getAd() {
        AjaxParams p = new AjaxParams();
        FinalHttp fh = new FinalHttp();
        p.put("city_id", "" + Constant.user.getCid());
        fh.post("http://api.partner.example/home/index/adv2", p, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                try {
                    System.out.println("广告详情返回来的：" + t.toString());
                    Gson gson = new Gson();
                    JSONObject json = new JSONObject(t.toString());
                    infos = new ArrayList<AdInfo>();
                    // ResultUtil.dealResponse decides whether the reply counts as a success; only
                    // then is the array read.
                    if (ResultUtil.dealResponse(HouseDetailActivity.this, json)) {
                        JSONArray jarr = json.getJSONArray("result");
                        if (jarr.length() > 0) {
                            rel_ad.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < jarr.length(); i++) {
                            AdInfo f = gson.fromJson(jarr.getJSONObject(i)
                                    .toString(), AdInfo.class);
                            infos.add(f);
                        }
                        // The list is cached even when empty. Later instances then skip the
                        // request, and initslides leaves the strip hidden.
                        Constant.ads = infos;
                        initslides(infos);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the listing id as "hid" and opens a progress dialog, which both the success and
     * failure callbacks dismiss.
     */
    private void getData() {
        AjaxParams p = new AjaxParams();
        p.put("hid", "" + hlist.getId());
        FinalHttp fh = new FinalHttp();
        ProUtil.startProdio(HouseDetailActivity.this, "加载中", "数据加载中");
        fh.post("http://api.partner.example/housing/index/hdetail", p, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                ProUtil.dismisProdio();
                try {
                    Gson gson = new Gson();
                    JSONObject json = new JSONObject(t.toString());
                    System.out.println("房源详情返回的：" + t.toString());
                    holds = new ArrayList<Household>();
                    if (ResultUtil.dealResponse(HouseDetailActivity.this, json)) {
                        // "result" holds a "housesbasic" object, parsed as the HouseDetail, and a
                        // "housetype" array, parsed as the Household list.
                        hdetail = gson.fromJson(json.getJSONObject("result")
                                .getJSONObject("housesbasic").toString(), HouseDetail.class);
                        JSONArray jarr = json.getJSONObject("result")
                                .getJSONArray("housetype");
                        for (int i = 0; i < jarr.length(); i++) {
                            Household f = gson.fromJson(jarr.getJSONObject(i)
                                    .toString(), Household.class);
                            holds.add(f);
                        }
                        // completeview runs only after both parts are parsed. If dealResponse
                        // rejects the reply, the dialog closes but the detail block stays hidden.
                        Constant.holds = holds;
                        completeview();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                ProUtil.dismisProdio();
                Toast.makeText(HouseDetailActivity.this, "请检查网络", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Copies the fields of hdetail and hlist into the views, reveals the detail block and attaches
     * the unit-type list.
     */
    private void completeview() {
        overView.setVisibility(View.VISIBLE);
        tv_hd.setText(hdetail.getRules());
        // The tag is shown only when watchaward is exactly 1.
        if (hlist.getWatchaward() == 1) {
            tv_dkj.setVisibility(View.VISIBLE);
        } else {
            tv_dkj.setVisibility(View.GONE);
        }
        // Shows a fixed amount when the commission is non-zero, otherwise the percentage jcp. For
        // example, commission 0 and jcp 3 display "3%" after four spaces.
        if (hlist.getHousecommission() != 0) {
            tv_money.setText("￥" + hlist.getHousecommission());
        } else {
            tv_money.setText("    " + hlist.getJcp() + "%");
        }
        tv_saleadress.setText(hdetail.getSaleaddress());
        tv_price.setText(hdetail.getPrice() + "元/平方");
        tv_name.setText(hdetail.getHousename());
        tv_deal.setText("" + hdetail.getDealcustomers());
        tv_jd.setText("" + hdetail.getDefcustomers());
        // Only the first ten characters of cooend are shown, so a 19-character timestamp is cut to
        // its first ten.
        tv_endTime.setText(hdetail.getCooend().substring(0, 10));
        // buildclass and, below, commissiont are used as indexes into Constant.itemstype and
        // Constant.itemsjy, so they must lie within those arrays.
        tv_typeName.setText(Constant.itemstype[hdetail.getBuildclass()]);
        tv_area.setText("[" + hlist.getAreaName() + "]");
        tv_square.setText("" + hdetail.getAreato());
        tv_priceto.setText("" + hdetail.getPriceto());
        tv_jdtime.setText("<" + hdetail.getDeftime());
        tv_address.setText(hdetail.getAddress());
        // The publisher line is set only for a non-null, non-empty name; otherwise the layout's
        // own text stays.
        if (!(hdetail.getPublishname() == null || hdetail.getPublishname().equals(""))) {
            tv_hsxy.setText("[该协议由 " + hdetail.getPublishname() + " 负责结佣]");
        }
        // A lookterm of 0 means there is no time limit. A value such as 7 is shown as 7 followed
        // by the "days" suffix.
        if (hdetail.getLookterm() != 0) {
            tv_dktime.setText(hdetail.getLookterm() + "天内带看有效");
        } else {
            tv_dktime.setText("带看时间不限");
        }
        // Opens HouseImageActivity with the whole comma-separated image string, so every image can
        // be shown there.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle b = new Bundle();
                b.putString("images", hdetail.getImagestring());
                startActivity(new Intent(HouseDetailActivity.this,
                        HouseImageActivity.class).putExtras(b));
            }
        });

        tv_lcjs.setHtmlFromString(hdetail.getHintroduction(), true);
        tv_loupanintroduce.setHtmlFromString(hdetail.getPintroduction(), true);
        tv_visitedCount.setText("" + hdetail.getVisitedcustomers());
        tv_jstype.setText(Constant.itemsjy[hdetail.getCommissiont()]);
        // The first entry of the comma-separated list is used as the cover; a string without
        // commas is used whole.
        ImageLoader.getInstance()
                .displayImage(hdetail.getImagestring().split(",")[0], img,
                        NetUtil.getListLOAD_IMAGE());
        list.setAdapter(new HouseHxAdapter(this, holds));
    }

    /**
     * Builds the share text from hlist, using the same choice as completeview: percentage wording
     * when housecommission is 0, the amount otherwise.
     */
    private void showShare() {
        ShareSDK.initSDK(this);
        ShareMsg msg = new ShareMsg();
        if (hlist.getHousecommission() == 0) {
            msg.setTxt(hlist.getAreaName() + hlist.getHousename() + "当红好房子！"
                    + "现推荐客户购房，可赚佣金高达" + hlist.getJcp() + "%!");
        } else {
            msg.setTxt(hlist.getAreaName() + hlist.getHousename() + "当红好房子！"
                    + "现推荐客户购房，可赚佣金高达￥" + hlist.getHousecommission());
        }
        // An image URL is attached only when headimage is non-empty.
        if (!hlist.getHeadimage().equals("")) {
            msg.setImageUrl(hlist.getHeadimage());
        }
        // The link carries the current user's uid as the "parent" parameter.
        msg.setUrl("http://web.partner.example/index.php?m=&&m=Admin&c=Public&a=register&parent="
                + Constant.user.getUid());
        share = new SharePopupWindow(HouseDetailActivity.this, msg);
        // Only onComplete reacts, with a success toast; errors and cancellation are ignored here.
        share.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                    HashMap<String, Object> arg2) {
                Toast.makeText(getApplicationContext(), "分享成功",
                        Toast.LENGTH_LONG).show();

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }
        });
        share.showShareWindow();
        // The popup is anchored to the bottom of the root view R.id.main.
        share.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * A new executor is created on each start because one that has been shut down cannot take new
     * tasks. The first tick comes after 1 second, then one every 3 seconds.
     */
    @Override
    protected void onStart() {
        scheduledExecutorService = Executors
                .newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3,
                TimeUnit.SECONDS);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // shutdown stops further ticks; onStart creates a fresh executor when the activity
        // returns.
        scheduledExecutorService.shutdown();
        super.onStop();
    }

    // Advances the ad pager to the next slide, wrapping around at the end
    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            // Locks on viewPager while the index is advanced and the message is posted. Until the
            // ads have come (and while there are none) there is no viewPager and nothing to advance.
            if (viewPager == null) {
                return;
            }
            synchronized (viewPager) {
                // With three ads, currentItem runs 1, 2, 0, 1 and so on. imageViews is already set
                // here because initslides assigns it before viewPager.
                currentItem = (currentItem + 1) % imageViews.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * Pager adapter over the prebuilt ImageViews. Each page's key object is the view itself, so
     * isViewFromObject is a plain identity check.
     */
    private class MyAdapter extends PagerAdapter {
        private List<ImageView> imgs;

        private Context context;

        public MyAdapter(Context context, List<ImageView> imgs) {
            this.context = context;
            this.imgs = imgs;
        }

        /**
         * Removes the page's view so it can be added again when the page comes back into range.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return imgs.size();
        }

        /**
         * Adds the prebuilt view for this position and returns that same view as the page key.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imgs.get(position));
            return imgs.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * No pager state is saved; restoreState ignores whatever it is given.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        actionSheet.dismiss();
    }

    /**
     * Index 0 is the first other-button title, which starts a call. Any other index opens an SMS
     * composer. Both use the mobile number from hdetail.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (index == 0) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + hdetail.getMobile()));
            startActivity(intent);
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                    + hdetail.getMobile()));
            // Pre-fills the SMS composer with an empty body.
            sendIntent.putExtra("sms_body", "");
            startActivity(sendIntent);
        }
    }

    @Override
    public void onClick(View v) {
        // Each registered view is matched by id. The agreement row rel_xy has no case of its own
        // and is handled by default.
        switch (v.getId()) {
        case R.id.head_r_tv:
            // Sharing opens only after the details have loaded, because the share text and link
            // need hlist and the user data.
            if (hdetail != null)
                showShare();
            break;
        case R.id.house_detail_lin_tuijiekehu:
            // Sets the shared Constant.houselist to this listing before the recommend-customer
            // screen opens.
            Constant.houselist = hlist;
            startActivity(new Intent(HouseDetailActivity.this,
                    TjCustomerActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            break;
        case R.id.house_detail_lin_lixikehu:
            // The sheet offers cancel plus two buttons; a button press comes back through
            // onOtherButtonClick.
            ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("给客服打电话", "给客服发信息")
                    .setCancelableOnTouchOutside(true).setListener(this).show();
            break;
        case R.id.house_detail_rel_address:
            Intent intent = new Intent(HouseDetailActivity.this,
                    OverlayDemo.class);
            Bundle b = new Bundle();
            // latlng is an "x,y" pair separated by a comma. For example, "116.4,39.9" gives
            // x=116.4 and y=39.9.
            String[] latlng = hdetail.getLatlng().split(",");
            b.putDouble("x", Double.parseDouble(latlng[0]));
            b.putDouble("y", Double.parseDouble(latlng[1]));
            intent.putExtras(b);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            break;
        case R.id.house_detail_rel_houseAddress:
            Intent intent1 = new Intent(HouseDetailActivity.this,
                    OverlayDemo.class);
            Bundle b1 = new Bundle();
            // Same handling as above, but for the sales office coordinates instead of the property
            // location.
            String[] latlng1 = hdetail.getSalelatlng().split(",");
            b1.putDouble("x", Double.parseDouble(latlng1[0]));
            b1.putDouble("y", Double.parseDouble(latlng1[1]));
            intent1.putExtras(b1);
            startActivity(intent1);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            break;
        case R.id.house_detail_rel_cs:
            // Hands the whole HouseDetail to HouseCsActivity as an extra, so it must be
            // Serializable or Parcelable.
            startActivity(new Intent(this, HouseCsActivity.class).putExtra("housedetail", hdetail));
            break;
        default:
            Constant.houselist = hlist;
            Bundle b2 = new Bundle();
            // Passes the agreement text under "msg" for XyMsgActivity to display.
            b2.putString("msg", hdetail.getAgreement());
            startActivity(new Intent(HouseDetailActivity.this,
                    XyMsgActivity.class).putExtras(b2));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            break;
        }
    }

    /**
     * For a message with what equal to 1, shows a failure toast. For any message, it dismisses the
     * share popup if one exists. Returning false leaves the message open to further handling.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
        }
        if (share != null) {
            share.dismiss();
        }
        return false;
    }
}
