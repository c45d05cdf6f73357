/*
 * Holds process-wide state that screens share through public static fields: the logged-in user,
 * the chosen city, ads, bank selection, favorite listings and a dropdown label-to-id map. It also
 * holds fixed label arrays for filter menus and integer codes for passing screen results. Except
 * for cells and bank, these fields start as null until other code assigns them, so readers must
 * check for null first. Because the fields are static, a value set on one screen stays visible to
 * every other screen until it is overwritten.
 */
package com.quarebex.jerrypartner.common;

import android.graphics.Bitmap;

import com.quarebex.jerrypartner.common.domain.AdInfo;
import com.quarebex.jerrypartner.common.domain.HouseList;
import com.quarebex.jerrypartner.common.domain.Household;
import com.quarebex.jerrypartner.common.domain.MyBank;
import com.quarebex.jerrypartner.common.domain.MyCell;
import com.quarebex.jerrypartner.common.domain.ShareMsg;
import com.quarebex.jerrypartner.common.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Constant {
	public static HouseList houselist;
	public static List<Household> holds;
	public static ShareMsg msg;

	public static User user;//用户登录信息
	public static int cityId;// 用户切换城市的id
	public static String cityName;//用户切换城市的名字
	public static List<AdInfo> ads;
	
	//-----------我的银行卡部分信息---------------
	public static MyBank mybank;
	/**
	 * Starts at -1, which can never be a list index, so it reads as "no bank chosen" until code
	 * stores a selection.
	 */
	public static int bank=-1 ;//记录选择的银行
	/**
	 * The only list here that is created up front, so callers can add to it without a null check
	 * unless it is reassigned.
	 */
	public static List<MyCell> cells=new ArrayList<MyCell>();

	public static List<HouseList> houses;// 收藏房源的列表
	public static HashMap<String,Integer> maps;//存放下拉列表值和id

	/**
	 * In each filter array, index 0 is the "no restriction" option, so a selected position of 0
	 * means the filter is off and positions from 1 up pick a real value.
	 */
	public static String[] itemsxq = { "不限", "刚需", "改善", "豪宅", "投资" };
	public static String[] itemstype = { "不限", "住宅", "别墅", "公寓", "办公", "商铺" };
	public static String[] itemsprice = { "不限", "100万以下", "100-150万", "150-200万", "250万以上" };
	public static String[] itemsprogress = { "不限", "认筹期", "强销期", "现房期", "清盘期" };
	public static String[] itemsjy = { "不限", "日结", "周结", "月结", "季结","半月结" };
	/**
	 * Fifteen stages in process order, with index 0 meaning "all". A position chosen in a status
	 * dropdown maps directly to this order, for example position 2 is the "reported" stage.
	 */
	public static String[] status = { "所有", "已失效", "已报备", "等待界定", "已界定", "界定失效", "邀约客户",
			"等待到访", "审核已到访", "已到访", "已认筹", "已认购", "审核成交", "等待结佣", "已结佣" };
	
	public static Bitmap bimp;

	//修改资料的请求码：
		public static int REQUEST_UpdateName=5;
		public static int REQUEST_updateSex=6;
		public static int REQUEST_UpdatePhone=7;
		public static int REQUEST_TYPE=8;
		public static int REQUEST_PRICE=9;
		public static int REQUEST_XQ=10;
		public static int REQUEST_Contact=11;
		public static int REQUEST_CUSTOMERBaobei=12;
		public static int REQUEST_CUSTOMEJD=13;//修改客户详情
		public static int REQUEST_CUSTOMESELECT=14;
		public static int REQUEST_CUSTOMAPPLYWAY=15;
		public static int REQUEST_CUSTOMERBC=16;//客户报备修改
		public static int REQUEST_CUSTOMERAPPLYVISITED=17;//到访预约更改时间
		public static int REQUEST_CUSTOMESUCCESS=18;//修改成交信息
		/**
		 * Request codes run from 5 to 19 and the response codes below run from 31 to 52, so the
		 * two ranges never overlap. This lets a result handler tell which is which by value alone.
		 */
		public static int REQUEST_SOURCEIMAGE=19;

		//修改资料的响应码：
		public static int RESPONSED_UpdateName=31;
		public static int RESPONSED_updateSex=32;
		public static int RESPONSED_Updatephone=33;
		public static int RESPONSED_PriceSelect=34;
		public static int RESPONSED_TYPESelect=35;
		public static int RESPONSED_XQSelect=36;
		public static int RESPONSED_Contact=37;
		public static int RESPONSED_CUSTOMERBaobei=38;
		public static int RESPONSED_CUSTOMEJD=39;//修改客户详情
		public static int RESPONSED_CUSTOMESELECT=40;
		public static int RESPONSED_CUSTOMAPPLYWAY=41;
		public static int RESPONSED_CUSTOMERBC=42;//客户报备修改
		public static int RESPONSED_CUSTOMERAPPLYVISITED=43;//到访预约更改时间
		public static int RESPONSED_CUSTOMESUCCESS=44;//修改成交信息
		public static int RESPONSED_SOURCEIMAGE =45;
		public static int RESPONSED_AddJl=46;
		public static int RESPONSED_CUSTOMERRZ=47;
		public static int RESPONSED_BANKMANGEAR=48;
		public static int RESPONSED_BANKSELECT=49;
		public static int RESPONSED_CITYSELECT=50;
		public static int RESPONSED_COMPANYSELECT=51;
		public static int RESPONSED_SERVICESELECT=52;
		/**
		 * Despite its name, this removes nothing: it only clears the checked flag on favorites
		 * whose id matches. Every matching entry is cleared, so duplicates are all reset, and a
		 * null list or a missing id leaves everything unchanged.
		 */
		public static void delete(int id){
			 if(houses!=null){
			 for (int i = 0; i < houses.size(); i++) {
			 HouseList houseInfo = houses.get(i);
			 if(id == houseInfo.getId())
			 {	     		
			 houseInfo.setChecked(false);
			 }
			 }
			 }
		}
}
