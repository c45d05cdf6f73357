/*
 * Builds a four-page swipe screen whose pages are fragments made with the numbers 1 to 4, and
 * keeps a row of four radio buttons in step with the pager. onCreate sets the layout and header,
 * registers the activity with the application object, then calls initview, which looks up every
 * view before initPage wires them together. Tapping a button moves the pager to the matching page.
 * Swiping to a page checks its button and colours that button red while the other three get the
 * deep text colour.
 */
package com.quarebex.jerrypartner.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

public class SuperbuddyActivity extends FragmentActivity {
    /**
     * Pager whose positions 0 to 3 pair with rb1 to rb4 in both listeners below.
     */
    private ViewPager mpage;
    /**
     * Group holding the four buttons; its checked-change listener drives the pager.
     */
    private RadioGroup rg;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioButton rb4;

    private void initPage() {

        // The fragments take 1-based numbers while pager positions are 0-based, so position i
        // shows the fragment built with i + 1.
        Fragment f1 = SuperBuddyFragment.newInstance(1);
        Fragment f2 = SuperBuddyFragment.newInstance(2);
        Fragment f3 = SuperBuddyFragment.newInstance(3);
        Fragment f4 = SuperBuddyFragment.newInstance(4);

        // The order of adding fixes the page order, which the position-to-button switch further
        // down depends on.
        ArrayList<Fragment> mlist = new ArrayList<Fragment>();
        mlist.add(f1);
        mlist.add(f2);
        mlist.add(f3);
        mlist.add(f4);

        FragmentManager fm = getSupportFragmentManager();
        // The adapter gets the support fragment manager because this activity extends
        // FragmentActivity and the fragments are support fragments.
        mpage.setAdapter(new MyFragmentPagerAdapter(fm, mlist));
        //Listener
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each button id maps to one page index. An id outside these four leaves the
                // current page as it is.
                switch (checkedId) {
                    case R.id.buddy_rb_1:
                        mpage.setCurrentItem(0);
                        break;
                    case R.id.buddy_rb_2:
                        mpage.setCurrentItem(1);
                        break;
                    case R.id.buddy_rb_3:
                        mpage.setCurrentItem(2);
                        break;
                    case R.id.buddy_rb_4:
                        mpage.setCurrentItem(3);
                        break;
                }
            }
        });
        // Only onPageSelected does work; the scroll callbacks are left empty.
        mpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: a swipe that lands on position 2 checks rb3, paints rb3 red and paints
                // rb1, rb2 and rb4 with the deep text colour. A position outside 0 to 3 changes
                // nothing.
                switch (position) {
                    case 0:
                        rb1.setChecked(true);
                        rb1.setTextColor(getResources().getColor(R.color.red));
                        rb2.setTextColor(getResources().getColor(R.color.textdeep));
                        rb3.setTextColor(getResources().getColor(R.color.textdeep));
                        rb4.setTextColor(getResources().getColor(R.color.textdeep));
                        break;
                    case 1:
                        rb2.setChecked(true);
                        rb1.setTextColor(getResources().getColor(R.color.textdeep));
                        rb2.setTextColor(getResources().getColor(R.color.red));
                        rb3.setTextColor(getResources().getColor(R.color.textdeep));
                        rb4.setTextColor(getResources().getColor(R.color.textdeep));
                        break;
                    case 2:
                        rb3.setChecked(true);
                        rb1.setTextColor(getResources().getColor(R.color.textdeep));
                        rb2.setTextColor(getResources().getColor(R.color.textdeep));
                        rb3.setTextColor(getResources().getColor(R.color.red));
                        rb4.setTextColor(getResources().getColor(R.color.textdeep));
                        break;
                    case 3:
                        rb4.setChecked(true);
                        rb1.setTextColor(getResources().getColor(R.color.textdeep));
                        rb2.setTextColor(getResources().getColor(R.color.textdeep));
                        rb3.setTextColor(getResources().getColor(R.color.textdeep));
                        rb4.setTextColor(getResources().getColor(R.color.red));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    private void initview() {
        // The lookups must run before initPage, because initPage calls methods on every one of
        // these fields.
        mpage = (ViewPager) findViewById(R.id.buddy_vPage);
        rg = (RadioGroup) findViewById(R.id.buddy_rg);
        rb1 = (RadioButton) findViewById(R.id.buddy_rb_1);
        rb2 = (RadioButton) findViewById(R.id.buddy_rb_2);
        rb3 = (RadioButton) findViewById(R.id.buddy_rb_3);
        rb4 = (RadioButton) findViewById(R.id.buddy_rb_4);
        initPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initview, or findViewById would find none of the views.
        setContentView(R.layout.my_buddy);
        Head head = new Head(this, "我的小伙伴");
        head.initHead(true);
        MyApplication.getInstance().addActivity(this);
        initview();
    }
}
