/*
 * Endpoint paths for the server API, kept as string constants. Relative paths are meant to be
 * joined onto the IP base, while the final two constants are complete page addresses that callers
 * use as they are. Some paths differ only in letter case or repeat one another, and each is
 * written exactly as the constant holds it.
 */
package com.quarebex.jerrypartner.common;

/**
 * 接口Url
 */
public class Url {

	/**
	 * The base ends with a slash and the relative paths do not start with one. Plain concatenation
	 * therefore gives a single separator; for example, IP + SEND_CODE ends in /user/user/sendCode.
	 */
	public static final String IP = "https://api.service.example/";

	
	//短信验证码
	public static final String SEND_CODE = "user/user/sendCode";
     //短信验证码(忘记密码)
	public static final String SEND_CODEF = "user/user/sendCodef";
	
	//注册
	public static final String REGISTER = "user/user/regUser";
	//登陆
	public static final String LOGIN = "User/Index/login";
	
	//退出登陆
	public static final String OUTLOGIN = "user/index/checkout";
	 //分享消息
	public static final String SHARE_MSG = "user/user/shareinfo";
	//找密码
	public static final String FINDPWD = "user/user/editpassword";
	//更改密码
	public static final String UPDATEPWD = "user/user/updatepassword";
	// 房源首页
	public static final String HOUSEINDEX = "housing/index/";

	// 首页
	public static final String HOMEINDEX = "home/index/";
	
	// 学区房源
	public static final String HOUSESTUDY = "housing/index/schoolhouses";
			
	// 影响客户审核成功的短信
	public static final String sendCode = "customer/index/sendVcode";

	// 房源首页广告位
	public static final String HOUSEADS = "home/index/adv2";

	// 房源搜索页面
	public static final String HOUSECS = "housing/index/parameter";
	// 房源首页二级页面
	public static final String HOUSEER = "housing/index/secondHouses";
	// 房源详情页面
	public static final String HOUSEDETAIL = "housing/index/hdetail";
	// 提交客户自主报备
	public static final String TJCustomer ="customer/index/DCustomer";

	//获取城市列表
	public static final String GET_CITY = "housing/index/cityOpenList";

	// 我的账户
	public static final String USER_Account = "user/user/myAccount";
	// 业绩
	public static final String USER_YJ = "user/user/commission";
	// 可提现
	public static final String USER_TX = "user/user/mentionnow";
	// 佣金排行
	public static final String USER_HB = "user/user/myBuddy";
	// 成交排行
	public static final String USER_DEALSORT = "user/user/volumeSort";
	// 金币领取
	public static final String USER_HJ = "user/user/goldreward";
	// 打钱大佬级
	public static final String USER_SUPERHB = "user/user/superBuddy";
	// 联系客服
	public static final String USER_LXFW = "user/user/salestelephone";
	// 实名认证
	public static final String USER_RZ = "user/user/personalAuth";
	
	// 访问排行
	public static final String USER_VISITSORT = "user/user/visitedSort";
	// 反馈
	public static final String USER_feedback = "User/message/feedback";
	// 添加银行卡
	public static final String USER_AddMYBANK = "user/user/addbank";
	//获取所有可添加的银行
	public static final String USER_BANK = "user/message/banklist";
	//修改银行卡信息
	public static final String USER_EditMYBANK= "user/user/editbank";		
	// 我的银行卡信息接口
	public static final String USER_MYBANK= "user/user/mybank";
	// 提现记录
		public static final String USER_TXJL = "user/user/reflectedRecord";	
//		判断是否可以申请提现
		public static final String USER_ISTX = "user/user/ismention";	


	// ----------------客户数据云---------
	//修改用户名字
	public static final String UPDATE_NAME = "user/user/updateName";
	//修改用户性别
	public static final String UPDATE_Gender = "user/user/updateGender";
	//修改用户生日日期
	public static final String UPDATE_BIRTHDAY = "user/user/updateBirthday";
	//替换头像
	public static final String UPDATE_File = "user/user/updateAvatar";
	//上传添加推送id
	public static final String addclientid = "customer/index/clientidAdd";
	// 最新客户
	public static final String CUSTOMERLIST = "customer/index/customersList";
	//客户查询
	public static final String CUSTOMERYX = "customer/index/intention";
	//客户情况查询
	public static final String CUSTOMERSearch = "customer/index/customersNameList";
	// 添加意向说明
	public static final String CUSTOMERAdd = "customer/index/intentionAdd";
	//提交报备客户
	public static final String reportCustomer = "customer/index/reportCustomer";
	
	// 客户信息查询
	public static final String CUSTOMERProcess = "customer/index/customerProcess";
	// 流程下一步
	public static final String APPLYNEXT = "customer/index/nextStep";
	
	// 申请该客户处理该请求(转介)
    public static final String APPLYWAY = "customer/index/approaches";
    
    /**
     * Endpoint for the "apply for deal" step, which is separate from the general next-step path
     * above.
     */
    public static final String APPLYDealed = "customer/index/applyDealed";//申请成交
    
    /**
     * Used for the first identification submission, while the constant below is for adding more
     * documents to one that already exists.
     */
    public static final String APPLYIdentify = "customer/index/applyIdentify";//第一次认筹
    
    public static final String suppleIdentify = "customer/index/suppleIdentify";//补充认筹资料
    
    /**
     * The request that books a visit. Screen results for a changed visit time use the codes 17 and
     * 43 in Constant.
     */
    public static final String APPLYVISITED = "customer/index/applyVisited";//申请到访
    
    /**
     * Endpoint for a repeated report, distinct from the reportCustomer path used for a first
     * report.
     */
    public static final String repeatReport = "customer/index/reReport";//重复报备
    
    /**
     * Holds the same path as MSGNUM below, so either constant reaches the same endpoint.
     */
    public static final String messageNum = "user/user/messagenum";//过滤消息数量
    // 系统／楼盘消息
    public static final String MYMSG = "user/user/gmessage";
    // 系统－组织机构
    public static final String ORG = "user/user/org";
    
    /**
     * The info list and the news list below use different paths under news/index.
     */
    public static final String ZXLIST = "news/index/fmessagelist";//资讯列表
    
    public static final String NEWSLIST = "news/index/lists";//新闻列表
    
    /**
     * Used alongside the news list path to get update counts, not to fetch the list itself.
     */
    public static final String NEWSUpdate = "news/index/newsnum";//新闻列表更新
    
    //消息数量
    public static final String MSGNUM = "user/user/messagenum";
	
    
    /**
     * A complete address ending in "parent=" with no value. Callers append the parent value
     * straight after it and do not join it with IP.
     */
    public static final String GOREGISTER="http://web.service.example/index.php?m=&&m=Admin&c=Public&a=register&parent=";//注册成为经纪人
    
    /**
     * A complete address used without the IP base, unlike the relative paths above.
     */
    public static final String GODOWNLOAD="http://web.service.example/index.php?m=&&m=Admin&c=Public&a=download";//下载地址
}
