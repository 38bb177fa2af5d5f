package com.solvolor.httpcommon;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvolor.common.FileUtil;
import com.solvolor.model.AppDetail;
import com.solvolor.model.AppVersion;
import com.solvolor.model.CorpInfo;
import com.solvolor.model.FeedbackResult;
import com.solvolor.model.Festival;
import com.solvolor.model.GonglueDetail;
import com.solvolor.model.HotelData;
import com.solvolor.model.HotelService;
import com.solvolor.model.Hotspot;
import com.solvolor.model.Introduction;
import com.solvolor.model.IntroductionDetailKeys;
import com.solvolor.model.Leisure;
import com.solvolor.model.LeisureType;
import com.solvolor.model.Line;
import com.solvolor.model.NameHolder;
import com.solvolor.model.Notice;
import com.solvolor.model.PaymentConfig;
import com.solvolor.model.Product;
import com.solvolor.model.ProductType;
import com.solvolor.model.PropertyLink;
import com.solvolor.model.Restaurant;
import com.solvolor.model.RestaurantFilter;
import com.solvolor.model.Shopping;
import com.solvolor.model.Sightseeing;
import com.solvolor.model.SightseeingType;
import com.solvolor.model.Subject;
import com.solvolor.model.TravelGuide;
import com.solvolor.model.UserSettings;
import com.solvolor.model.UserTicket;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据接口类
 *
 */
public class ApiClient {

	/**
	 * Single shared client, created on the first getInstance call.
	 */
	private static ApiClient instance;

	/**
	 * Query-string prefix for the "ac=" style endpoints. It ends in "?", so builders append the
	 * first pair without "&"; searchList, for example, produces URL + "ac=searchlist&wd=...".
	 */
	private static String URL = "t.tourguide.exampledata.php?";
	/**
	 * Private so that getInstance is the only way to obtain a client.
	 */
	private ApiClient(){  	
				

}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ApiClient getInstance() {
    	if (instance == null) {
    		instance = new ApiClient();
    	}
    	return instance;
    }
    /**
     * Builds URL + "ac=searchlist&wd=<key>&offset=<start>&limit=<num>" and decodes the reply with
     * Gson. For key "a b", start 20 and num 10 the query ends "wd=a+b&offset=20&limit=10", because
     * URLEncoder turns spaces into "+". A null key makes URLEncoder throw before any request is
     * made. The result is null when the request yields no body.
     */
    public ArrayList<AppDetail> searchList(String key,int start,int num)
	{
		StringBuilder url = new StringBuilder();
		url.append(URL);
		url.append("ac=searchlist&wd=");
		url.append(URLEncoder.encode(key));
		url.append("&offset=");
		url.append(start);
		url.append("&limit=");
		url.append(num);
		
		
		return  fetchObject(new TypeToken<ArrayList<AppDetail>>() {}, url.toString());
	}
    
    /**
	 * 获取热搜词
	 */
	public ArrayList<NameHolder> getHotWords(){
		StringBuilder uri = new StringBuilder();
		uri.append(URL);
		// A fixed window of the first 50 hot words; the caller cannot page further.
		uri.append("ac=search");
		uri.append("&offset=0");
		uri.append("&limit=50");
		
		return fetchObject(new TypeToken<ArrayList<NameHolder>>() {}, uri.toString());
	}
	
	/**
	 * 获取软件下载排行
	 * @param start
	 * @param num
	 */
	public ArrayList<AppDetail> getSoftRank(int start,int num){
		
		// Same request as getGameRank; only the op value "soft" differs.
		return fetchRank("soft",start,num);
	}
	/**
	 * 获取游戏下载排行
	 * @param start
	 * @param num
	 */
	public ArrayList<AppDetail> getGameRank(int start,int num){
		// Same request as getSoftRank, with op "game".
		return fetchRank("game",start,num);
	}
	/**
	 * 获取排行
	 * @param op
	 * @param start
	 * @param num
	 */
	private ArrayList<AppDetail> fetchRank(String op,int start,int num){
		StringBuilder uri = new StringBuilder();
		uri.append(URL);
		uri.append("ac=rank");
		uri.append("&op=");
		uri.append(op);
		uri.append("&offset=");
		uri.append(start);
		uri.append("&limit=");
		uri.append(num);
		return fetchObject(new TypeToken<ArrayList<AppDetail>>() {}, uri.toString());
		
	}
		
	/**
	 * Pages subjects through the "ac=subject" endpoint with offset and limit, decoded by Gson.
	 */
	public ArrayList<Subject> getSubjects(int start,int num){
		StringBuilder uri = new StringBuilder();
		uri.append(URL);
		uri.append("ac=subject");
		uri.append("&offset=");
		uri.append(start);
		uri.append("&limit=");
		uri.append(num);
		return fetchObject(new TypeToken<ArrayList<Subject>>() {}, uri.toString());
	}
	
	
	/**
	 * 获取游览引导
	 */
	public ArrayList<Introduction> getIntroduction() {
		// Uses an absolute URL rather than the URL prefix; Gson decodes the reply into
		// Introduction items.
		return fetchObject(new TypeToken<ArrayList<Introduction>>() {},
				"http://t.tourguide.example/introduction");
	}
	
	/**
	 * The freegou endpoint picks its operation from messageid. This call sends only the messageid
	 * and parses the reply with parseFreeGouList.
	 */
	public List<CorpInfo> getFreeGouHome(){
		String freeGouUrl = "http://t.tourguide.example/freegou?messageid=108034";
		return fetchFreeGouList(new TypeToken<List<CorpInfo>>() {}, freeGouUrl);
	}
	
	public List<CorpInfo> getFreeGouQuery(String query){
		// The query text is URL-encoded, so free-form input with spaces or non-ASCII characters
		// reaches the server intact.
		String freeGouUrl = "http://t.tourguide.example/freegou?messageid=108011&reqtype=0006&query="+URLEncoder.encode(query);
		return fetchFreeGouList(new TypeToken<List<CorpInfo>>() {}, freeGouUrl);
	}

	public List<CorpInfo> getFreeGouList(){
		String freeGouUrl = "http://t.tourguide.example/freegou?messageid=118011";
		return fetchFreeGouList(new TypeToken<List<CorpInfo>>() {}, freeGouUrl);
	}
	
	public List<CorpInfo> getFreeGouByType(String code){
		// code is appended raw, so it must already be URL-safe.
		String freeGouUrl = "http://t.tourguide.example/freegou?messageid=118011&type="+code;
		return fetchFreeGouList(new TypeToken<List<CorpInfo>>() {}, freeGouUrl);
	}
	
	/**
	 * 获取风景推广信息
	 * @param proids
	 */
	public List<PropertyLink> getPropaganda(String proids){
		// proids becomes a path segment. The reply is read as a top-level array by
		// parseProperties, not by Gson.
		String uri = "http://t.tourguide.example/sightseeing/yy/"+proids;
		return fetchProperties(new TypeToken<List<PropertyLink>>() {}, uri);
	}

	public List<CorpInfo> getFreeGouByIdentity(String corp_id){
		// corp_id is appended raw as identity_id, with corp_flag fixed at 0.
		String freeGouUrl = "http://t.tourguide.example/freegou?messageid=118012&corp_flag=0&identity_id="+corp_id;
		return fetchFreeGouList(new TypeToken<List<CorpInfo>>() {}, freeGouUrl);
	}
	
	public List<CorpInfo> getFreeGouTop(){
		String freeGouUrl = "http://t.tourguide.example/freegou?messageid=108014";
		return fetchFreeGouList(new TypeToken<List<CorpInfo>>() {}, freeGouUrl);
	}
	
	public CorpInfo getFreeGouDetail(String content_id){
		// Single-item freegou request. The reply is parsed from its INFO object by parseFreeGou.
		String freeGouUrl = "http://t.tourguide.example/freegou?messageid=108031&content_id="+content_id;
		return fetchFreeGou(new TypeToken<CorpInfo>() {}, freeGouUrl);
	}
	
	/**
	 * @param userName
	 * @param userPhone
	 */
	public String submitUserInfo(String userName, String userPhone){
		// Name and phone go into the query unencoded. The raw reply text is returned, or null when
		// HttpHelper.getString throws an IOException.
		String freeGouUrl = "http://t.tourguide.example/freegou?messageid=510001" +
				"&user_name="+userName+
				"&user_phone="+userPhone;
		return requestText(freeGouUrl);
	}
	
	/**
	 * 检测实名认证
	 * @param userId
	 * @param certNo
	 */
	public CorpInfo checkCert(String userId,String certNo,String userName, String password){
		// HTTPS request carrying basic-auth credentials. fetchCertFreeGou returns null when the
		// body is null, but a blank CorpInfo when the request itself throws.
		String uri = "https://t.tourguide.example/freegou?messageid=510104&user_id="+userId+"&cert_no="+certNo;
		return fetchCertFreeGou(new TypeToken<CorpInfo>() {}, uri, userName, password);
		
	}
	
	/**
	 * 更新用户的免游ID信息
	 * @param freeGoudId
	 */
	public String updateFreeGouId(String freeGoudId,String userName,String password){
		String uri = "https://t.tourguide.example/user/updatefreegouid";
		String ret= null;
		try {
			// The id travels as the request body under the caller's credentials. Any exception
			// turns into a null return after its stack trace is printed.
			ret = postUserRaw(new TypeToken<UserSettings>() {}, uri, freeGoudId, userName, password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * @param userId
	 * @param orderId
	 * @param orderMoney
	 * @param productId
	 * @param number
	 * @param info
	 * @param username
	 * @param userphone
	 */
	public String submitOrder(String userId,String orderId,String orderMoney,String productId,String number,String info,String username,String userphone, String userName, String password){
		
		// Two sets of user values are in play. username and userphone go into the query as linker
		// and linkertel, while userName and password are the basic-auth credentials. Only info and
		// username are URL-encoded; the other values must already be URL-safe.
		String freeGouUrl = "https://t.tourguide.example/freegou?messageid=510100" +
				"&user_id="+userId+
				"&order_no="+orderId+
				"&amount="+orderMoney+
				"&content_id="+productId+
				"&txn_cnt="+number+
				"&content_name="+URLEncoder.encode(info)+
				"&linker="+URLEncoder.encode(username)+
				"&linkertel="+userphone;
		
		// postText issues HttpHelper.getWithBasicAuth, so the order travels as query parameters,
		// not as a body.
		return postText(freeGouUrl, userName, password);
	}

	public String verifyCert(String user_id, String user_telephone,String userName,String password){
		// The value passed as user_telephone is sent as the cert_no parameter.
		String freeGouUrl = "https://t.tourguide.example/freegou?messageid=510101" +
				"&user_id="+user_id+
				"&cert_no="+user_telephone;
		return postText(freeGouUrl, userName, password);
	}
	
	/**
	 * 获取详细页面数据
	 * 
	 * @param proIds
	 */
	public IntroductionDetailKeys getIntroductionDetail(String proIds) {
		// Gson decodes the reply straight into IntroductionDetailKeys.
		String uri = "http://t.tourguide.example/introduction/" + proIds;
		return fetchObject(new TypeToken<IntroductionDetailKeys>() {
		}, uri);
	}

	   public AppVersion getLatestVersion(){
		   // Gson-decoded; null when the request yields no body.
		   return fetchObject(new TypeToken<AppVersion>() {}, "http://t.tourguide.example/version/lastest") ;
	   }
	  
	   public PaymentConfig getAliKey(){
		   // Gson-decoded into PaymentConfig; null when the request yields no body.
		   return fetchObject(new TypeToken<PaymentConfig>() {}, "http://t.tourguide.example/aliKey");
	   }
	   
	   /**
		 * 风景详细信息请求接口
		 * @param proids
		 */
		public ArrayList<Sightseeing> getSightseeing(String proids){
			// proids is sent as the request body, and the reply array is read by parseSights.
			return postSights(new TypeToken<ArrayList<Sightseeing>>() {}, 
					"http://t.tourguide.example/sightseeing", proids);
		}
		public List<TravelGuide> getGuidePage(String page){
			// page is the POST body. parseArticles keeps only six fields per article.
			return postArticles(new TypeToken<ArrayList<TravelGuide>>() {}, 
					"http://t.tourguide.example/gl/page", page);
		}
		public List<Shopping> getShoppingList(String page){
			// page is the POST body. parseShops drops an item and every item after it if any
			// expected key is missing.
			return postShops(new TypeToken<ArrayList<Shopping>>() {}, 
					"http://t.tourguide.example/shopping", page);
		}
		
		public List<Leisure> getLeisureList(String page){
			// page is the POST body, parsed by parseLeisures.
			return postLeisures(new TypeToken<ArrayList<Leisure>>() {}, 
					"http://t.tourguide.example/leisure", page);
		}
		/**
		 * 获取风景类型
		 */
		public ArrayList<SightseeingType> getSightTypes(){
			StringBuilder builder = new StringBuilder();
			builder.append("http://t.tourguide.example");
			builder.append("/sightseeing");
			builder.append("/types");
			// The types lists below all share the "<base>/<category>/types" shape and are decoded
			// by Gson.
			return fetchObject(new TypeToken<ArrayList<SightseeingType>>() {}, builder.toString());
		}
		/**
		 * 获取购物类型列表
		 */
		public ArrayList<LeisureType>  getShopTypes(){
			StringBuilder builder = new StringBuilder();
			builder.append("http://t.tourguide.example");
			builder.append("/shopping");
			builder.append("/types");
			// Shopping types are decoded into the same LeisureType model as getLeisureTypes uses.
			return fetchObject(new TypeToken<ArrayList<LeisureType>>() {}, builder.toString());
		}
		
		public ArrayList<RestaurantFilter> getRestaurantTypes(){
			StringBuilder builder = new StringBuilder();
			builder.append("http://t.tourguide.example");
			builder.append("/restaurant");
			builder.append("/types");
			return fetchObject(new TypeToken<ArrayList<RestaurantFilter>>() {}, builder.toString());
		}
		public ArrayList<ProductType> getBanshouliTypes(){
			StringBuilder builder = new StringBuilder();
			builder.append("http://t.tourguide.example");
			builder.append("/banshouli");
			builder.append("/types");
			// The banshouli category decodes into ProductType.
			return fetchObject(new TypeToken<ArrayList<ProductType>>() {}, builder.toString());
		}
		public ArrayList<LeisureType> getLeisureTypes(){
			StringBuilder builder = new StringBuilder();
			builder.append("http://t.tourguide.example");
			builder.append("/leisure");
			builder.append("/types");
			return fetchObject(new TypeToken<ArrayList<LeisureType>>() {}, builder.toString());
		}
		/**
		 * 获取风景详情
		 */
	public Sightseeing getSightDetail(String proIds) {
		// proIds is a path segment. fetchSight returns a blank Sightseeing rather than null when
		// there is no body.
		String uri = "http://t.tourguide.example/sightseeing/" + proIds;
		return fetchSight(new TypeToken<Sightseeing>() {
		}, uri);
	}
	
	/**
	 * 获取酒店服务类型列表
	 */
	public ArrayList<HotelService> getHotelServices(){
		StringBuilder builder = new StringBuilder();
		builder.append("http://t.tourguide.example");
		builder.append("/hotel");
		builder.append("/services");
		// The only hotel list that goes through Gson; hotel records themselves are parsed by hand.
		return fetchObject(new TypeToken<ArrayList<HotelService>>() {}, builder.toString());
	}
	/**
	 * 获取酒店列表
	 * @param param
	 */
	public List<HotelData> getHotels(String param){
		// param is the POST body. parseHotels reads the reply and tolerates missing array fields.
		return postHotels(new TypeToken<ArrayList<HotelData>>() {}, 
				"http://t.tourguide.example/hotels", param);
	}
	
	public List<Restaurant> getRestaurants(String param){
		// param is the POST body; the reply is parsed by parseRestaurants.
		return postRestaurants(new TypeToken<ArrayList<Restaurant>>() {}, 
				"http://t.tourguide.example/restaurants", param);
	}
	
	public List<Hotspot> getHotspots(String params){
		// Unlike the other list getters, this can return null: postHotspots starts from null
		// rather than an empty list.
		return postHotspots(new TypeToken<ArrayList<Hotspot>>() {}, 
				"http://t.tourguide.example/map/hotspots", params);
	}
	public HotelData getHotelDetail(String proIds) {
		// proIds is a path segment. fetchHotel yields a blank HotelData when there is no body.
		String uri = "http://t.tourguide.example/hotel/" + proIds;
		return fetchHotel(new TypeToken<HotelData>() {
		}, uri);
		
	}
	public Leisure getLeisureDetail(String proIds) {
		// Blank Leisure when there is no body; otherwise parseLeisure fills it.
		String uri = "http://t.tourguide.example/leisure/" + proIds;
		return fetchLeisure(new TypeToken<Leisure>() {
		}, uri);
		
		
	}
	public Festival getActivityDetail(String proIds) {
		// The detail reply is parsed by parseActivity, which takes its id from the PRODUCTIDS key.
		String uri = "http://t.tourguide.example/activity/" + proIds;
		return fetchActivity(new TypeToken<Festival>() {
		}, uri);
		
	}
	
	public Restaurant getRestaurantDetail(String proIds) {
		// Parsed by parseRestaurant, which uses the same key mapping as the list parser.
		String uri = "http://t.tourguide.example/restaurant/" + proIds;
		return fetchRestaurant(new TypeToken<Restaurant>() {
		}, uri);
		
	}
	
	public Shopping getShopDetail(String proIds){
		// Parsed by parseShop, whose keys must all be present.
		String uri = "http://t.tourguide.example/shopping/" + proIds;
		return fetchShop(new TypeToken<Shopping>() {
		}, uri);
	}
	
	/**
	 * @param auth
	 */
	public  List<Notice> getNotices(String auth){
		// auth is appended unencoded as the ids query value.
		String uri = "http://t.tourguide.example/notice?ids="+auth;
		return fetchNotices(new TypeToken<Notice>() {
		}, uri);
	}
	
	/**
	 * 请求并解析notice信息
	 * 
	 * @param uri
	 */
	public List<Notice> fetchNotices(TypeToken<Notice> type, String uri) {
		// Returns an empty list when doRequest yields null. When parsing fails, the list comes
		// from parseNotices and may be null or partial.
		HttpHelper helper = new HttpHelper();
		String str = helper.doRequest(uri, null);
		List<Notice> notices = new ArrayList<Notice>();
		if (str != null) {
			notices = parseNotices(str);
		}
		return notices;
		
	}
	
	/**
	 * 解析notices
	 * 
	 * @param jsonValue
	 */
	public static List<Notice> parseNotices(String jsonValue) {

		List<Notice> not = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonValue);
			JSONArray jsonArray = jsonObject.getJSONArray("LIST");
			Notice notice = null;
			not = new ArrayList<Notice>();
			for (int i = 0; i < jsonArray.length(); i++) {
				notice = new Notice();
				// The cast throws ClassCastException for a non-object element; the catch below
				// then stops the loop.
				JSONObject jsonObj = (JSONObject)jsonArray.get(i);
				notice.ids = FileUtil.emptyToNull(jsonObj.optString("IDS"));
				notice.addTime = FileUtil.emptyToNull(jsonObj.optString("ADDTIME"));
				notice.notic = FileUtil.emptyToNull(jsonObj.optString("NOTICE"));
				notice.title = FileUtil.emptyToNull(jsonObj.optString("TITLE"));
				notice.type = FileUtil.emptyToNull(jsonObj.optString("TYPE"));
				notice.redirect = FileUtil.emptyToNull(jsonObj.optString("REDIRECT"));
				not.add(notice);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return not;
	}
	
	/**
	 * 获取线路详细信息
	 * 
	 * @param proIds
	 */
	public Line getLineDetail(String proIds) {
		String uri = "http://t.tourguide.example/line/" + proIds;
		return fetchLine(new TypeToken<Line>() {
		}, uri);
	}
	
	/**
	 * 获取搬手里详细信息
	 * 
	 * @param proIds
	 */
	public Product getProductDetail(String proIds){
		String uri = "http://t.tourguide.example/banshouli/" + proIds;
		return fetchProduct(new TypeToken<Product>() {
		}, uri);
	}
	
	/**
	 * 获取旅行指南详细信息
	 * 
	 * @param proIds
	 */
	public GonglueDetail getGuideDetail(String proIds) {
		String uri = "http://t.tourguide.example/gl/" + proIds;
		return fetchGuide(new TypeToken<GonglueDetail>() {
		}, uri,proIds);
	}
	
	/**
	 * 用户登录处理请求接口
	 * @param uin
	 * @param pwd
	 */
	public UserSettings login(String uin,String pwd){
		String uri = "https://t.tourguide.example/user/login";
		UserSettings settings = null;
		try {
			settings = postLogin(new TypeToken<UserSettings>() {}, 
					uri, "", uin, pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return settings;
	}
	
	/**
	 * 提交用户登出请求
	 */
	public String logout(String userName,String password){
		String uri = "https://t.tourguide.example/user/loginout";
		String ret = null;
		try {
			ret = postUserRaw(new TypeToken<UserSettings>() {}, 
					uri, "", userName, password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 提交数据，请求线路列表
	 * @param param
	 */
	public List<Line> getLines(String param){
		return postLines(new TypeToken<ArrayList<Line>>() {}, 
					"http://t.tourguide.example/lines/v2", param);
	}
	
	/**
	 * 请求用户的订单数据
	 * @param uin
	 * @param pwd
	 */
	public List<UserTicket> getTickets(String uin,String pwd){
		String uri = "https://t.tourguide.example/user/tickets";
		List<UserTicket> settings = null;
		try {
			settings = postTickets(new TypeToken<List<UserTicket>>() {
			}, uri, uin, pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return settings;
	}
	
	/**
	 * 活动信息请求接口
	 * 
	 * @param param
	 */
	public List<Festival> getActivities(String param) {
		return postActivities(new TypeToken<ArrayList<Festival>>() {
		}, "http://t.tourguide.example/activity/v2", param);
	}
	
	
	
	/**
	 * 请求JSON并用Gson解析
	 * @param type
	 * @param uri
	 */
	public <T> T fetchObject(TypeToken<T> type, String uri) {
		// Gson decodes into whatever type the TypeToken captures, so the anonymous subclass at
		// each call site sets the return type. A null body gives null. A malformed body makes Gson
		// throw, and nothing here catches that, so the exception reaches the caller.
		HttpHelper helper = new HttpHelper();
		String str = helper.doRequest(uri, null);
		T o = null;
		if (str != null) {
			Gson gson = new Gson();
			o = gson.fromJson(str, type.getType());
		}
		
		return o;
	}

	public Sightseeing fetchSight(TypeToken<Sightseeing> type, String uri) {
		HttpHelper helper = new HttpHelper();
		String str = helper.doRequest(uri, null);
		// The default blank object is returned when there is no body; parseSight also returns a
		// partly filled object rather than null on bad JSON.
		Sightseeing o = new Sightseeing();
		if (str != null) {
			o = parseSight(str);
		}
		
		return o;
	}
	
	
	public List<PropertyLink> fetchProperties(TypeToken<List<PropertyLink>> type, String uri){
		List<PropertyLink> links = new ArrayList<PropertyLink>();
		HttpHelper helper = new HttpHelper();
		try {
			// HttpHelper.getString throws checked I/O exceptions. Both are caught, and the empty
			// list created above is returned.
			String json = helper.getString(uri);
			if(json != null){
				links = parseProperties(json);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return links;
	}
	
	public List<CorpInfo> fetchFreeGouList(TypeToken<List<CorpInfo>> type, String uri){
		List<CorpInfo> infos = new ArrayList<CorpInfo>();
		HttpHelper helper = new HttpHelper();
		try {
			// The result is the parsed list, or the initial empty list when getString fails or
			// returns null.
			String json = helper.getString(uri);
			if(json != null){
				infos = parseFreeGouList(json);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	public CorpInfo fetchFreeGou(TypeToken<CorpInfo> type, String uri){
		// A blank CorpInfo is the result if the request fails or returns null.
		CorpInfo info = new CorpInfo();
		HttpHelper helper = new HttpHelper();
		try {
			String json = helper.getString(uri);
			if(json != null){
				info = parseFreeGou(json);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	public CorpInfo fetchCertFreeGou(TypeToken<CorpInfo> type, String uri,String userName,String password){
		CorpInfo info = new CorpInfo();
		HttpHelper helper = new HttpHelper();
		try {
			// The outcomes differ by failure: a null body sets info to null, while an exception
			// from the request keeps the blank CorpInfo created above.
			String json = helper.getWithBasicAuth(uri,userName,password);
			if(json != null){
				info = parseCertFreeGou(json);
			}else{
				info = null;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * @param uri
	 */
	public String requestText(String uri){
		HttpHelper helper = new HttpHelper();
		String ret = null;
		try {
			// Returns the raw body, or null on an IOException.
			ret = helper.getString(uri);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * @param uri
	 */
	public String postText(String uri,String userName,String password){
		HttpHelper helper = new HttpHelper();
		String ret = null;
		try {
			// A GET with basic auth; the raw reply or null is returned.
			ret = helper.getWithBasicAuth(uri,userName,password);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public List<UserTicket> postTickets(TypeToken<List<UserTicket>> type, String uri,String userName,String password){
		List<UserTicket> infos = new ArrayList<UserTicket>();
		HttpHelper helper = new HttpHelper();
		try {
			// The ticket list needs the user's credentials. A null body or an I/O failure leaves
			// the initial empty list.
			String json = helper.getWithBasicAuth(uri,userName,password);
			if(json != null){
				infos = parseTickets(json);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	public HotelData fetchHotel(TypeToken<HotelData> type, String uri) {
		HttpHelper helper = new HttpHelper();
		String str = helper.doRequest(uri, null);
		// A blank HotelData is the default when doRequest returns null.
		HotelData o = new HotelData();
		if (str != null) {
			o = parseHotel(str);
		}
		
		return o;
	}
	public Leisure fetchLeisure(TypeToken<Leisure> type, String uri) {
		HttpHelper helper = new HttpHelper();
		String str = helper.doRequest(uri, null);
		// A blank Leisure is the default when doRequest returns null.
		Leisure o = new Leisure();
		if (str != null) {
			o = parseLeisure(str);
		}
		
		return o;
	}
	public Festival fetchActivity(TypeToken<Festival> type, String uri) {
		HttpHelper helper = new HttpHelper();
		String str = helper.doRequest(uri, null);
		// A blank Festival is the default when doRequest returns null.
		Festival o = new Festival();
		if (str != null) {
			o = parseActivity(str);
		}
		
		return o;
	}
	public Restaurant fetchRestaurant(TypeToken<Restaurant> type, String uri) {
		HttpHelper helper = new HttpHelper();
		String str = helper.doRequest(uri, null);
		// A blank Restaurant is the default when doRequest returns null.
		Restaurant o = new Restaurant();
		if (str != null) {
			o = parseRestaurant(str);
		}
		
		return o;
	}
	public Shopping fetchShop(TypeToken<Shopping> type, String uri) {
		HttpHelper helper = new HttpHelper();
		String str = helper.doRequest(uri, null);
		// A blank Shopping is the default when doRequest returns null.
		Shopping o = new Shopping();
		if (str != null) {
			o = parseShop(str);
		}
		
		return o;
	}
	
	public List<Product> getProducts(String param){
		// param is the POST body; parseProducts reads the summary fields.
		return postProducts(new TypeToken<ArrayList<Product>>() {}, "http://t.tourguide.example/banshouli", param);
	}
	
	/**
	 * 请求用户登录接口
	 * @param type
	 * @param uri
	 * @param param
	 * @param uin
	 * @param pwd
	 * @throws Exception
	 */
	public UserSettings postLogin(TypeToken<UserSettings> type, String uri,String param,String uin, String pwd) throws Exception{
		// Sends param as the body with uin and pwd as basic-auth credentials. Whatever
		// postWithBasicAuth throws propagates, so login catches it and returns null. A null body
		// gives null; otherwise parseUser builds the settings.
		HttpHelper helper = new HttpHelper();
		String str = helper.postWithBasicAuth(uri, param, uin, pwd);
		UserSettings settings = null;
		if(str != null){
			settings = parseUser(str);
		}
		return settings;
	}
	
	/**
	 * 向服务器提交用户数据的接口
	 * @param type
	 * @param uri
	 * @param param
	 * @param uin
	 * @param pwd
	 * @throws Exception
	 */
	public String postUserRaw(TypeToken<UserSettings> type, String uri,String param,String uin, String pwd) throws Exception{
		HttpHelper helper = new HttpHelper();
		// Returns the reply passed through FileUtil.emptyToNull rather than a parsed object.
		// Exceptions propagate to updateFreeGouId, logout and updateUser, which each catch them.
		String str = helper.postWithBasicAuth(uri, param, uin, pwd);
		return FileUtil.emptyToNull(str);
	}
	
	/**
	 * 注册接口
	 * @param param
	 */
	public String register(String param){
		// No credentials are sent. The raw reply, or null on an I/O failure, goes back to the
		// caller.
		return postRaw(new TypeToken<String>() {}, "https://t.tourguide.example/user/register", param);
	}
	
	public String updateUser(String param,String uin,String pwd){
		String ret = null;
		try {
			// param is the body sent to the user endpoint under the caller's credentials. Any
			// exception yields null.
			ret = postUserRaw(new TypeToken<UserSettings>() {}, "https://t.tourguide.example/user", param, uin, pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public FeedbackResult submitFeedback(String uri){
		
		
			try {
				// The argument named uri is actually the POST body; the feedback URL is fixed.
				// postFeedback already catches I/O errors, so null comes back only when some other
				// exception escapes.
				return postFeedback(new TypeToken<FeedbackResult>() {}, "http://t.tourguide.example/user/feedback", uri);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		
	
	}
	
	 public FeedbackResult postFeedback(TypeToken<FeedbackResult> type, String uri,String param){
			 FeedbackResult result = new  FeedbackResult();
			HttpHelper helper = new HttpHelper();
			try {
				// When the request fails or returns null, the FeedbackResult created above is
				// returned with no message set.
				String json = helper.requestRaw(uri, param);
				if(json != null){
					
					result = parseFeedback(json);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}
	   
	   protected  FeedbackResult parseFeedback(String json){
		   FeedbackResult fr = new  FeedbackResult();
			try {	
				
				// Strips every '[' and ']', not just the outer pair. For example, [{"msg":"ok"}]
				// becomes {"msg":"ok"} and gives the message "ok", while a reply of [] leaves an
				// empty string. Brackets inside the msg text are removed as well.
				String jsonValue = json.replace("[", "");
				jsonValue = jsonValue.replace("]", "");
				
								
				String str = FileUtil.emptyToNull(jsonValue);

				// When FileUtil.emptyToNull yields null for what remains, the reply is treated as
				// success and the fixed success message is stored.
				if (str==null) {
					fr.setMessage("意见反馈成功");
				} 
				
				else {
					
					// A non-empty remainder must be a JSON object. If it is not, the exception is
					// swallowed and fr keeps no message.
					JSONObject jsonObject = new JSONObject(jsonValue);	
					
					String msg = FileUtil.emptyToNull(jsonObject.optString("msg"));
					fr.setMessage(msg);
					
					
				}
				
			} catch (Exception e) {
				
			}
			return fr;
		   
	   }
	   
	   
	public List<Product> postProducts(TypeToken<ArrayList<Product>> type, String uri,String param){
		List<Product> list = new ArrayList<Product>();
		HttpHelper helper = new HttpHelper();
		try {
			String json = helper.requestRaw(uri, param);
			if(json != null){
				
				list = parseProducts(json);
			
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public ArrayList<Sightseeing> postSights(TypeToken<ArrayList<Sightseeing>> type, String uri,String param){
		ArrayList<Sightseeing> list = new ArrayList<Sightseeing>();
		HttpHelper helper = new HttpHelper();
		try {
			String json = helper.requestRaw(uri, param);
			if(json != null){
				list = parseSights(json);
				
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<TravelGuide> postArticles(TypeToken<ArrayList<TravelGuide>> type, String uri,String param){
		List<TravelGuide> list = new ArrayList<TravelGuide>();
		HttpHelper helper = new HttpHelper();
		try {
			String json = helper.requestRaw(uri, param);
			if(json != null){
				list = parseArticles(json);
			
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	public List<Shopping> postShops(TypeToken<ArrayList<Shopping>> type, String uri,String param){
		List<Shopping> list = new ArrayList<Shopping>();
		HttpHelper helper = new HttpHelper();
		try {
			String json = helper.requestRaw(uri, param);
			if(json != null){
				list = parseShops(json);
			
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	public List<Leisure> postLeisures(TypeToken<ArrayList<Leisure>> type, String uri,String param){
		List<Leisure> list = new ArrayList<Leisure>();
		HttpHelper helper = new HttpHelper();
		try {
			String json = helper.requestRaw(uri, param);
			if(json != null){
				list = parseLeisures(json);
			
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	public List<HotelData> postHotels(TypeToken<ArrayList<HotelData>> type, String uri,String param){
		List<HotelData> list = new ArrayList<HotelData>();
		HttpHelper helper = new HttpHelper();
		try {
			String json = helper.requestRaw(uri, param);
			if(json != null){
				list = parseHotels(json);
			
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<Restaurant> postRestaurants(TypeToken<ArrayList<Restaurant>> type, String uri,String param){
		List<Restaurant> list = new ArrayList<Restaurant>();
		HttpHelper helper = new HttpHelper();
		try {
			String json = helper.requestRaw(uri, param);
			if(json != null){
				list = parseRestaurants(json);
			
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<Hotspot> postHotspots(TypeToken<ArrayList<Hotspot>> type, String uri,String param){
		List<Hotspot> list = null;
		HttpHelper helper = new HttpHelper();
		try {
			String json = helper.requestRaw(uri, param);
			if(json != null){
				list = parseHotspots(json);
			
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<Line> postLines(TypeToken<ArrayList<Line>> type, String uri,String param){
		List<Line> list = new ArrayList<Line>();
		HttpHelper helper = new HttpHelper();
		try {
			String json = helper.requestRaw(uri, param);
			if(json != null){
				list = parseLines(json);
			
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<Festival> postActivities(TypeToken<ArrayList<Festival>> type, String uri,String param){
		List<Festival> list = new ArrayList<Festival>();
		HttpHelper helper = new HttpHelper();
		
		try {
			String json = helper.requestRaw(uri, param);
			if(json != null){
				list = parseActivities(json);
			
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	protected List<PropertyLink> parseProperties(String json){
		List<PropertyLink> links = new ArrayList<PropertyLink>();
		try{
			// Expects a top-level array. Each object must have pro_key, name and url, because
			// getString throws on a missing key. That exception is swallowed, so the links parsed
			// before the bad element are returned.
			JSONArray array = new JSONArray(json);
			int count = array.length();
			for(int i = 0 ; i < count ; i ++){
				JSONObject object = (JSONObject) array.opt(i);
				
				String key = object.getString("pro_key");
				String name = object.getString("name");
				String linkUrl = object.getString("url");
				links.add(new PropertyLink(key, name, linkUrl));
			}
			
		}catch(Exception e){
			
		}
		return links;
	}
	
	protected List<CorpInfo> parseFreeGouList(String json){
		List<CorpInfo> infos = new ArrayList<CorpInfo>();
		CorpInfo info = null;
		try{
			JSONObject object = new JSONObject(json);
			// image_base and downloads are read once from the envelope and copied onto every item
			// below.
			String imageBase = object.optString("image_base");
			String downLoads = object.optString("downloads");
			JSONArray array =object.getJSONArray("LIST");
			int count = array.length();
			for(int i = 0 ; i < count ; i ++){
				JSONObject jsonObject = (JSONObject) array.opt(i);
				// Walks whatever keys each item has. Unknown keys are ignored, and keys are
				// matched case-insensitively, so "CORP_ID" and "corp_id" both reach setCorpId.
				Iterator<?> keys = jsonObject.keys();
				info = new CorpInfo();
				while(keys.hasNext()){
					String key = keys.next().toString();
					String value = jsonObject.getString(key);
					if(key.equalsIgnoreCase("class_desc")){
						info.setClassDesc(value);
					}else if(key.equalsIgnoreCase("corp_class")){
						info.setCorpClass(value);
					}else if(key.equalsIgnoreCase("corp_desc")){
						info.setCorpDesc(value);
					}else if(key.equalsIgnoreCase("corp_id")){
						info.setCorpId(value);
					}else if(key.equalsIgnoreCase("corp_story")){
						info.setCorpStory(value);
					}else if(key.equalsIgnoreCase("corp_url")){
						info.setCorpUrl(value);
					}else if(key.equalsIgnoreCase("rownumber123")){
						info.setRowNumber(value);
					}else if(key.equalsIgnoreCase("sale_rank")){
						info.setSalaRank(value);
					}else if(key.equalsIgnoreCase("search_rank")){
						info.setSearchRank(value);
					}else if(key.equalsIgnoreCase("corp_logo")){
						info.setCorpLogo(value);
					}else if(key.equalsIgnoreCase("type_code")){
						info.setTypeCode(value);
					}else if(key.equalsIgnoreCase("type_desc")){
						// From here on, several server keys are stored in setters with other
						// names: type_desc goes to setCorpName, expire_date_type to setCorpEmail,
						// is_balance to setCorpArea, content_id to setCorpZip, and so on.
						// parseFreeGou uses the same mapping, so readers of CorpInfo see the same
						// slots for list and detail data.
						info.setCorpName(value);
					}else if(key.equalsIgnoreCase("image_path")){
						info.setImagePath(value);
					}else if(key.equalsIgnoreCase("expire_date_type")){
						info.setCorpEmail(value);
					}else if(key.equalsIgnoreCase("is_balance")){
						info.setCorpArea(value);
					}else if(key.equalsIgnoreCase("content_id")){
						info.setCorpZip(value);
					}else if(key.equalsIgnoreCase("sale_amt")){
						info.setCorpPhone(value);
					}else if(key.equalsIgnoreCase("sub_type")){
						info.setSubType(value);
					}else if(key.equalsIgnoreCase("expire_time")){
						info.setCorpFax(value);
					}else if(key.equalsIgnoreCase("org_price")){
						info.setCorpCity(value);
					}else if(key.equalsIgnoreCase("content_type")){
						info.setContentType(value);
					}else if(key.equalsIgnoreCase("content_name")){
						info.setCorpAddress(value);
					}else if(key.equalsIgnoreCase("sub_type_name")){
						info.setSubTypeName(value);
					}else if(key.equalsIgnoreCase("content_coment")){
						info.setCorpScore(value);
					}else if(key.equalsIgnoreCase("start_date_type")){
						info.setCorpRating(value);
					}else if(key.equalsIgnoreCase("start_time")){
						info.setCorpTag(value);
					}else if(key.equalsIgnoreCase("storage_cnt")){
						info.setCorpLevel(value);
					}
				}
				// An item is added only after all its keys are copied. An exception inside the key
				// loop drops the current item, and every later one, from the result.
				info.setImageBase(imageBase);
				info.setDownLoads(downLoads);
				infos.add(info);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return infos;
	}
	
	protected CorpInfo parseFreeGou(String json){
		CorpInfo info = new CorpInfo();
		try {
			JSONObject object = new JSONObject(json);
			// getString is strict here. A missing image_base or INFO, or any missing INFO key,
			// stops filling at that point and returns the partly filled object.
			String imageBase = object.getString("image_base");
			JSONObject jsonObject = object.getJSONObject("INFO");

			info.setCorpEmail(jsonObject.getString("expire_date_type"));
			info.setCorpPhone(jsonObject.getString("sale_amt"));
			info.setSubType(jsonObject.getString("sub_type"));
			info.setCorpFax(jsonObject.getString("expire_time"));
			info.setCorpCity(jsonObject.getString("org_price"));
			info.setContentType(jsonObject.getString("content_type"));
			info.setCorpAddress(jsonObject.getString("content_name"));
			info.setCorpScore(jsonObject.getString("content_coment"));
			info.setCorpRating(jsonObject.getString("start_date_type"));
			info.setCorpTag(jsonObject.getString("start_time"));
			info.setCorpLevel(jsonObject.getString("storage_cnt"));
			info.setCorpZip(jsonObject.getString("content_id"));
			
			info.setImageBase(imageBase);
			info.setImagePath(jsonObject.getString("image_path"));
			// Marks this as a single-item detail; the list parser never sets a count.
			info.setCorpCount(1);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	protected CorpInfo parseCertFreeGou(String json){
		CorpInfo info = new CorpInfo();
		try {
			JSONObject object = new JSONObject(json);
			// cert_status and image_base are required. The item fields below use optString and
			// become "" when absent.
			String status = object.getString("cert_status");
			String imageBase = object.getString("image_base");
			JSONArray array = object.getJSONArray("LIST");
			// Only the first LIST element is read. An empty LIST makes opt(0) null, and the first
			// optString call throws, so a blank CorpInfo comes back.
			JSONObject jsonObject = (JSONObject) array.opt(0);

			// This reply uses different keys than parseFreeGou for the same slots: balance fills
			// setCorpPhone, start_date fills setCorpTag, and expire_date fills setCorpFax.
			info.setCorpPhone(jsonObject.optString("balance"));
			info.setCorpTag(jsonObject.optString("start_date"));
			info.setCorpFax(jsonObject.optString("expire_date"));
			info.setCorpKind(jsonObject.optString("wdcert_code"));
			info.setSubType(jsonObject.optString("sub_type"));
			info.setContentType(jsonObject.optString("content_type"));
			info.setCorpAddress(jsonObject.optString("content_name"));
			info.setCorpScore(jsonObject.optString("content_coment"));
			info.setCorpZip(jsonObject.optString("content_id"));
			
			// The certification status is kept in the corp category field.
			info.setCorpCategory(status);
			info.setImageBase(imageBase);
			info.setImagePath(jsonObject.optString("image_path"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	protected Sightseeing parseSight(String json){
		Sightseeing sight = new Sightseeing();
		try {
			// Scalar fields use optString, so absent keys become "" (or whatever
			// FileUtil.parseDouble/parseInteger make of "").
			JSONObject jsonObject = new JSONObject(json);
			sight.id = jsonObject.optString("ID");
			sight.name = jsonObject.optString("NAME");
			sight.address = jsonObject.optString("ADDRESS");
			sight.longitude = FileUtil.parseDouble(jsonObject.optString("COODX"));
			sight.latitude = FileUtil.parseDouble(jsonObject.optString("COODY"));
			sight.distance = FileUtil.parseDouble(jsonObject.optString("DISTANCE"));
			sight.imgBase = jsonObject.optString("IMG_BASE");
			sight.introduction = jsonObject.optString("INTRODUTION");
			sight.landType = jsonObject.optString("LANDTYPE");
			sight.link = jsonObject.optString("LINK");
			sight.netPrice = FileUtil.parseDouble(jsonObject.optString("NETPRICE"));
			sight.proIds = jsonObject.optString("PROIDS");
			sight.salePrice = FileUtil.parseDouble(jsonObject.optString("SALEPRICE"));
			sight.saleTime = jsonObject.optString("SALETIME");
			sight.showMap = jsonObject.optString("SHOWMAP");
			sight.timeState = FileUtil.parseInteger(jsonObject.optString("TIMESTATE"));
			sight.traffic = jsonObject.optString("TRAFFIC");
			sight.weekPrice = FileUtil.parseDouble(jsonObject.optString("WEEKPRICE"));
			// IMGURL is required, because getJSONArray throws when it is missing. Since it is read
			// last, a missing array keeps every scalar field above but leaves imgUrl unset.
			JSONArray imgUrlArray = jsonObject.getJSONArray("IMGURL");
			int count = imgUrlArray.length();
			// An empty array leaves imgUrl at its default instead of a zero-length array. A
			// non-string element throws ClassCastException, which the empty catch swallows.
			if(count > 0){
				String[] imgUrls = new String[count];
				for (int j = 0; j < count; j++) {
					String img = (String) imgUrlArray.get(j);
					imgUrls[j] = img;
				}
				sight.imgUrl = imgUrls;
			}
			
		} catch (Exception e) {
			
		}
		return sight;
	}
	protected List<TravelGuide> parseArticles(String json){
		List<TravelGuide> articles = new ArrayList<TravelGuide>();
		
		try{
			// Each article keeps only six fields. A non-object element causes a
			// NullPointerException or ClassCastException that ends the loop with the articles
			// parsed so far.
			JSONArray array = new JSONArray(json);
			int count = array.length();
			for(int i = 0 ; i < count ; i ++){
				TravelGuide article = new TravelGuide();
				JSONObject object = (JSONObject) array.opt(i);
				
				article.setId(FileUtil.emptyToNull(object.optString("ID")));
				article.setIssuer(FileUtil.emptyToNull(object.optString("ISSUER")));
				article.setIssueTime(FileUtil.emptyToNull(object.optString("ISSUETIME")));
				article.setShowMap(FileUtil.emptyToNull(object.optString("SHOWMAP")));
				article.setTitle(FileUtil.emptyToNull(object.optString("TITLE")));
				article.setView(FileUtil.emptyToNull(object.optString("VIEW")));
				articles.add(article);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return articles;
	}
	
	protected ArrayList<Sightseeing> parseSights(String json){
		ArrayList<Sightseeing> list = new ArrayList<Sightseeing>();
		Sightseeing ss = null;
		try {
			
			// Uses the same per-item mapping as parseSight. Here, though, a missing IMGURL throws
			// before list.add, so that sight and every later one are dropped.
			JSONArray list1 = new JSONArray(json);
			int count = list1.length();
			for(int i = 0; i < count ; i ++ ){
				ss = new Sightseeing();
				JSONObject jsonObject = (JSONObject) list1.opt(i);
				ss.id = jsonObject.optString("ID");
				ss.name = jsonObject.optString("NAME");
				ss.address = jsonObject.optString("ADDRESS");
				ss.longitude = FileUtil.parseDouble(jsonObject.optString("COODX"));
				ss.latitude = FileUtil.parseDouble(jsonObject.optString("COODY"));
				ss.distance = FileUtil.parseDouble(jsonObject.optString("DISTANCE"));
				ss.imgBase = jsonObject.optString("IMG_BASE");
				ss.introduction = jsonObject.optString("INTRODUTION");
				ss.landType = jsonObject.optString("LANDTYPE");
				ss.link = jsonObject.optString("LINK");
				ss.netPrice = FileUtil.parseDouble(jsonObject.optString("NETPRICE"));
				ss.proIds = jsonObject.optString("PROIDS");
				ss.salePrice = FileUtil.parseDouble(jsonObject.optString("SALEPRICE"));
				ss.saleTime = jsonObject.optString("SALETIME");
				ss.showMap = jsonObject.optString("SHOWMAP");
				ss.timeState = FileUtil.parseInteger(jsonObject.optString("TIMESTATE"));
				ss.traffic = jsonObject.optString("TRAFFIC");
				ss.weekPrice = FileUtil.parseDouble(jsonObject.optString("WEEKPRICE"));
				JSONArray imgUrlArray = jsonObject.getJSONArray("IMGURL");
				int count_j = imgUrlArray.length();
				if(count_j > 0){
					String[] imgUrls = new String[count_j];
					for (int j = 0; j < count_j; j++) {
						String img = (String) imgUrlArray.get(j);
						imgUrls[j] = img;
					}
					ss.imgUrl = imgUrls;
				}
				list.add(ss);
			}
			
		} catch (Exception e) {
			
		}
		return list;
	}
	protected List<Shopping> parseShops(String json){
		List<Shopping> retVal = new ArrayList<Shopping>();
		try {
			
			JSONArray list1 = new JSONArray(json);
			int count = list1.length();
			for (int i = 0; i < count; i++) {
				Shopping shopping = new Shopping();
				JSONObject shop = (JSONObject) list1.opt(i);
				
				// Every key is read with getString, so any missing key drops this shop and the
				// rest. Only ID goes through FileUtil.emptyToNull; the other strings are stored as
				// received.
				shopping.setId(FileUtil.emptyToNull(shop.getString("ID")));
			    shopping.setName(shop.getString("PRONAME"));
			    shopping.setAddress(shop.getString("ADDRESS"));
			    shopping.setProArea(shop.getString("PROAREA"));
			    shopping.setContent(shop.getString("CONTENT"));
			    shopping.setDistance(FileUtil.parseDouble(shop.getString("DISTANCE")));
			    shopping.setDistrict(shop.getString("DISTRICT"));
			    shopping.setEvaluation(shop.getString("EVALUATION"));
			    shopping.setImgBase(shop.getString("IMG_BASE"));
			    shopping.setLatitude(FileUtil.parseDouble(shop.getString("LATITUDE")));
			    shopping.setLongitude(FileUtil.parseDouble(shop.getString("LONGITUDE")));
			    shopping.setLinkTel(shop.getString("LINKTEL"));
				shopping.setLinkUrl(shop.getString("LINKURL"));
				shopping.setShowMap(shop.getString("SHOWMAP"));
				shopping.setType(shop.getString("PROTYPE"));
				
				JSONArray imgUrlArray = shop.getJSONArray("IMGURL");
				int count_j = imgUrlArray.length();
				if(count_j > 0){
					String[] imgUrls = new String[count_j];
					for (int j = 0; j < count_j; j++) {
						String img = (String) imgUrlArray.get(j);
						imgUrls[j] = img;
					}
					shopping.setImgUrl(imgUrls);
				}
				retVal.add(shopping);
			}
			
		} catch (Exception e) {
			
		}
		return retVal;
	}
	
	protected List<HotelData> parseHotels(String json){
		List<HotelData> retVal = new ArrayList<HotelData>();
		try {
			JSONArray hotelsArray = new JSONArray(json);
			int count = hotelsArray.length();
			for (int i = 0; i < count; i++) {
				HotelData hotel = new HotelData();
				JSONObject hotelObject = (JSONObject) hotelsArray.opt(i);
				// Uses the same mapping as parseHotel. The array fields use optJSONArray, so
				// absent arrays are skipped instead of ending the parse.
				hotel.setId(FileUtil.emptyToNull(hotelObject.optString("ID")));
				hotel.setName(FileUtil.emptyToNull(hotelObject.optString("HOTELNAME")));
				hotel.setType(hotelObject.optString("HOTELTYPE"));
				hotel.setLongitude(FileUtil.parseDouble(hotelObject.optString("HOTELCOODX")));
				hotel.setLatitude(FileUtil.parseDouble(hotelObject.optString("HOTELCOODY")));
				hotel.setAddress(FileUtil.emptyToNull(hotelObject.optString("HOTELADDERSS")));
				hotel.setLevel(FileUtil.parseInteger(hotelObject.optString("HOTELLEVEL")));
				
				hotel.setDistance(FileUtil.parseDouble(hotelObject.optString("DISTANCE")));
				hotel.setPrice(FileUtil.parseDouble(hotelObject.optString("FINDPRICE")));
				hotel.setTelephone(FileUtil.emptyToNull(hotelObject.optString("HOTELTEL")));
				// IMG_BASE is stored as the image URL, SHOWMAP as the backup URL, LINK as pay info
				// and ISPAY as the rating.
				hotel.setImageUrl(FileUtil.emptyToNull(hotelObject.optString("IMG_BASE")));
				hotel.setImageUrlBackup(FileUtil.emptyToNull(hotelObject.optString("SHOWMAP")));
				JSONArray imgUrlArray = hotelObject.optJSONArray("IMGURL");
				hotel.setPayInfo(FileUtil.emptyToNull(hotelObject.optString("LINK")));
				hotel.setRating(FileUtil.parseInteger(hotelObject.optString("ISPAY")));
				int count_j = imgUrlArray == null ? 0 : imgUrlArray.length();
				if(count_j > 0){
					String[] imgUrls = new String[count_j];
					for (int j = 0; j < count_j; j++) {
						// IMGURL and IMGURLBAK elements are cast without a null check. A JSON null
						// inside them throws, and the catch then ends the whole list.
						String img = (String) imgUrlArray.get(j);
						imgUrls[j] = img;
					}
					hotel.setImageUrls(imgUrls);
				}
				JSONArray imgUrlArray1 = hotelObject.optJSONArray("IMGURLBAK");
				int count_j1 = imgUrlArray1 == null ? 0 : imgUrlArray1.length();
				if(count_j1 > 0){
					String[] imgUrls1 = new String[count_j1];
					for (int j = 0; j < count_j1; j++) {
						String img1 = (String) imgUrlArray1.get(j);
						imgUrls1[j] = img1;
					}
					// IMGURLBAK fills setOtherFunctions.
					hotel.setOtherFunctions(imgUrls1);
				}
				
				hotel.setIntroduction(FileUtil.emptyToNull(hotelObject.optString("HOTELINTRODUTION")));
				
				JSONArray tradistance = hotelObject.optJSONArray("TRADISTANCE");
				int count3 = tradistance == null ? 0 : tradistance.length();
				if(count3 > 0){
					String[] tas = new String[count3];
					for (int j = 0; j < count3; j++) {
						// Here JSON nulls are skipped, and their slots stay null. For example,
						// ["1km", null] becomes {"1km", null}.
						if(tradistance.get(j) != JSONObject.NULL){
							String ta = (String) tradistance.get(j);
							tas[j] = ta;
						}
					}
					// TRADISTANCE fills setPhotoUrls, TRAMARK fills setServices, OTHERFUN fills
					// setTransit and OTHERSERVER fills setLinks.
					hotel.setPhotoUrls(tas);
				}
				
				JSONArray mark = hotelObject.optJSONArray("TRAMARK");
				int count4 = mark == null ? 0 : mark.length();
				if(count4 > 0){
					String[] tas4 = new String[count4];
					for (int j = 0; j < count4; j++) {
						if(mark.get(j) != JSONObject.NULL){
							String ta4 = (String) mark.get(j);
							tas4[j] = ta4;
						}
					}
					hotel.setServices(tas4);
				}
				
				JSONArray fun = hotelObject.optJSONArray("OTHERFUN");
				int count5 = fun == null ? 0 : fun.length();
				if(count5 > 0){
					String[] topics = new String[count5];
					for (int j = 0; j < count5; j++) {
						if(fun.get(j) != JSONObject.NULL){
							String topic = (String) fun.get(j);
							topics[j] = topic;
						}
					}
					hotel.setTransit(topics);
				}
				
				JSONArray topic = hotelObject.optJSONArray("OTHERSERVER");
				int count6 = topic == null ? 0 : topic.length();
				if(count6 > 0){
					String[] topicss = new String[count6];
					for (int j = 0; j < count6; j++) {
						if(topic.get(j) != JSONObject.NULL){
							String topics6 = (String) topic.get(j);
							topicss[j] = topics6;
						}
					}
					hotel.setLinks(topicss);
				}
				
				retVal.add(hotel);
			}
		} catch (Exception e) {
			
		}
		return retVal;
	}
	protected List<UserTicket> parseTickets(String json){
		List<UserTicket> tickets = new ArrayList<UserTicket>();
		
		try {
			// Any reply containing the text "error" anywhere, even inside a field value, yields an
			// empty list without being parsed.
			if(json.indexOf("error") == -1 ){
				JSONArray list1 = new JSONArray(json);
				int count = list1.length();
				for (int i = 0; i < count; i++) {
					UserTicket ticket = new UserTicket();
					JSONObject jsonObject = (JSONObject) list1.opt(i);
					// Keys and setters are crossed for many fields. For example, ordernum goes to
					// setLinker, gotime to setLinkerTel, cprice to setAllPrice and allprice to
					// setCPrice.
					ticket.setLinker(FileUtil.emptyToNull(jsonObject.optString("ordernum")));
					ticket.setProIds(FileUtil.emptyToNull(jsonObject.optString("proids")));
					ticket.setType(FileUtil.parseInteger(jsonObject.optString("type")));
					ticket.setName(FileUtil.emptyToNull(jsonObject.optString("name")));
					ticket.setLinkerTel(FileUtil.emptyToNull(jsonObject.optString("gotime")));
					ticket.setMan(FileUtil.parseInteger(jsonObject.optString("man")));
					ticket.setChild(FileUtil.parseInteger(jsonObject.optString("child")));
					ticket.setAllNum(FileUtil.parseInteger(jsonObject.optString("allnum")));
					ticket.setTotalPrice(FileUtil.parseDouble(jsonObject.optString("price")));
					ticket.setAllPrice(FileUtil.parseDouble(jsonObject.optString("cprice")));
					ticket.setCPrice(FileUtil.parseDouble(jsonObject.optString("allprice")));
					ticket.setState(FileUtil.parseInteger(jsonObject.optString("state")));
					ticket.setGoTime(FileUtil.emptyToNull(jsonObject.optString("linker")));
					ticket.setAddTime(FileUtil.emptyToNull(jsonObject.optString("linkertel")));
					ticket.setHotelType(FileUtil.emptyToNull(jsonObject.optString("codeurl")));
					ticket.setHotelTypeIds(FileUtil.emptyToNull(jsonObject.optString("addtime")));
					ticket.setCodeUrl(FileUtil.emptyToNull(jsonObject.optString("linkerbak")));
					ticket.setPayCode(FileUtil.emptyToNull(jsonObject.optString("yhendtime")));
					// Type 4 tickets carry extra fields. The branch reads back the type just
					// stored with setType.
					if(ticket.getType() == 4){
						ticket.setBusName(FileUtil.emptyToNull(jsonObject.optString("hoteltypeids")));
						ticket.setRemark(FileUtil.emptyToNull(jsonObject.optString("hoteltype")));
						ticket.setDays(FileUtil.parseInteger(jsonObject.optString("days")));
						ArrayList<String> strs = new ArrayList<String>();
						JSONArray array = jsonObject.optJSONArray("date");
						// The date array is required for type 4. When it is missing, optJSONArray
						// returns null, the length call throws, and the catch keeps only the
						// tickets added before.
						for(int ii = 0 ; ii < array.length() ; ii ++){
							String str = array.optString(ii);
							strs.add(str);
						}
						ticket.setProIdList(strs);
					}
					// Types 97 and 98 store freegou_certno through setYhEndTime.
					if(ticket.getType() == 97 || ticket.getType() == 98){
						ticket.setYhEndTime(FileUtil.emptyToNull(jsonObject.optString("freegou_certno")));
					}
					tickets.add(ticket);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return tickets;
	}
	
	protected List<Leisure> parseLeisures(String json){
		List<Leisure> retVal = new ArrayList<Leisure>();
		try {
			
			JSONArray list1 = new JSONArray(json);
			int count = list1.length();
			for (int i = 0; i < count; i++) {
				Leisure leisure = new Leisure();
				JSONObject actv = (JSONObject) list1.opt(i);
				// Keys come from the Leisure constants and are read with getString, so a missing
				// key drops this item and all later ones.
				leisure.setId(FileUtil.emptyToNull(actv.getString(Leisure.ID)));
				leisure.setProName(actv.getString(Leisure.PRO_NAME));
				leisure.setImgBase(FileUtil.emptyToNull(actv.getString(Leisure.IMG_BASE)));
				leisure.setProType(FileUtil.emptyToNull(actv.getString(Leisure.PRO_TYPE)));
				leisure.setShowMap(FileUtil.emptyToNull(actv.getString(Leisure.SHOW_MAP)));
				// PRO_TYPE is set twice; the later, raw value without FileUtil.emptyToNull is the
				// one that remains.
				leisure.setProType(actv.getString(Leisure.PRO_TYPE));
				leisure.setDistance(FileUtil.parseDouble(actv.getString(Leisure.DISTANCE)));
				retVal.add(leisure);
			}
			
		} catch (Exception e) {
			
		}
		
		
		return retVal;
	}
	
	protected List<Hotspot> parseHotspots(String json){
		List<Hotspot> retVal = new ArrayList<Hotspot>();
		try {
			// Replies containing "error" give an empty list here. postHotspots still returns null
			// when the request itself fails.
			if(json.indexOf("error") == -1 ){
				JSONArray list1 = new JSONArray(json);
				int count = list1.length();
				for (int i = 0; i < count; i++) {
					Hotspot hotspot = new Hotspot();
					JSONObject actv = (JSONObject) list1.opt(i);
					// This endpoint uses lower-case keys, unlike the other list parsers.
					hotspot.setId(FileUtil.emptyToNull(actv.optString("id")));
					hotspot.setLatitude(FileUtil.parseDouble(actv.optString("lat")));
					hotspot.setLongitude(FileUtil.parseDouble(actv.optString("lon")));
					hotspot.setName(FileUtil.emptyToNull(actv.optString("name")));
					hotspot.setType(FileUtil.parseInteger(actv.optString("type")));
					hotspot.setTopPicks(FileUtil.parseInteger(actv.optString("topPicks")));
					hotspot.setDistance(FileUtil.parseDouble(actv.optString("distance")));
					retVal.add(hotspot);
				}
			}
		} catch (Exception e) {
			
		}
		
		return retVal;
	}
	
	
	protected List<Restaurant> parseRestaurants(String json){
		List<Restaurant> retVal = new ArrayList<Restaurant>();
		
		
		try {
			
			JSONArray list1 = new JSONArray(json);
			int count = list1.length();
			for (int i = 0; i < count; i++) {
				Restaurant restaurant = new Restaurant();
				JSONObject actv = (JSONObject) list1.opt(i);
				// Keys and setters are crossed for several fields: RESTAURANT goes to
				// setIntroduction, FOODTYPE to setSaleTime, RECOMENT to setFoodType, MAINDISH to
				// setRecommend, LINKTEL to setMainDish, INTRODUTION to setLinkTel and SALETIME to
				// setCategory.
				restaurant.setId(FileUtil.emptyToNull(actv.optString("ID")));
				restaurant.setIntroduction(FileUtil.emptyToNull(actv.optString("RESTAURANT")));
				restaurant.setLatitude(FileUtil.parseDouble(actv.optString("COODY")));
				restaurant.setLongitude(FileUtil.parseDouble(actv.optString("COODX")));
				restaurant.setAddress(FileUtil.emptyToNull(actv.optString("ADDRESS")));
				restaurant.setSaleTime(FileUtil.emptyToNull(actv.optString("FOODTYPE")));
				restaurant.setFoodType(FileUtil.emptyToNull(actv.optString("RECOMENT")));
				restaurant.setRecommend(FileUtil.emptyToNull(actv.optString("MAINDISH")));
				restaurant.setEvaluation(FileUtil.emptyToNull(actv.optString("EVALUATION")));
				restaurant.setMainDish(FileUtil.emptyToNull(actv.optString("LINKTEL")));
				restaurant.setImgBase(FileUtil.emptyToNull(actv.optString("IMG_BASE")));
				restaurant.setShowMap(FileUtil.emptyToNull(actv.optString("SHOWMAP")));
				// IMGURL is required, because getJSONArray throws when it is missing. The
				// exception drops this restaurant and every later one, and the fields after this
				// line are never reached.
				JSONArray imgUrlArray = actv.getJSONArray("IMGURL");
				int count_j = imgUrlArray.length();
				if(count_j > 0){
					String[] imgUrls = new String[count_j];
					for (int j = 0; j < count_j; j++) {
						String img = (String) imgUrlArray.get(j);
						imgUrls[j] = img;
					}
					restaurant.setImgUrl(imgUrls);
				}
				restaurant.setLinkUrl(FileUtil.emptyToNull(actv.optString("LINKURL")));
				restaurant.setLinkTel(FileUtil.emptyToNull(actv.optString("INTRODUTION")));
				restaurant.setPreferences(FileUtil.emptyToNull(actv.optString("PREFERENCES")));
				restaurant.setCategory(FileUtil.emptyToNull(actv.optString("SALETIME")));
				restaurant.setDistance(FileUtil.parseDouble(actv.optString("DISTANCE")));
				retVal.add(restaurant);
			}
			
		} catch (Exception e) {
			
		}
		
		
		return retVal;
	}
	
	protected HotelData parseHotel(String json){
		HotelData data = new HotelData();
		try {
			
			// Single-object form of parseHotels with the same key mapping. Fields are set in
			// order, so a failure keeps whatever was filled before it.
			JSONObject hotelObject = new JSONObject(json);
			data.setId(FileUtil.emptyToNull(hotelObject.optString("ID")));
			data.setName(FileUtil.emptyToNull(hotelObject.optString("HOTELNAME")));
			data.setType(hotelObject.optString("HOTELTYPE"));
			data.setLongitude(FileUtil.parseDouble(hotelObject.optString("HOTELCOODX")));
			data.setLatitude(FileUtil.parseDouble(hotelObject.optString("HOTELCOODY")));
			data.setAddress(FileUtil.emptyToNull(hotelObject.optString("HOTELADDERSS")));
			data.setLevel(FileUtil.parseInteger(hotelObject.optString("HOTELLEVEL")));
			
			data.setDistance(FileUtil.parseDouble(hotelObject.optString("DISTANCE")));
			data.setPrice(FileUtil.parseDouble(hotelObject.optString("FINDPRICE")));
			data.setTelephone(FileUtil.emptyToNull(hotelObject.optString("HOTELTEL")));
			data.setImageUrl(FileUtil.emptyToNull(hotelObject.optString("IMG_BASE")));
			data.setImageUrlBackup(FileUtil.emptyToNull(hotelObject.optString("SHOWMAP")));
			JSONArray imgUrlArray = hotelObject.optJSONArray("IMGURL");
			data.setPayInfo(FileUtil.emptyToNull(hotelObject.optString("LINK")));
			data.setRating(FileUtil.parseInteger(hotelObject.optString("ISPAY")));
			int count_j = imgUrlArray == null ? 0 : imgUrlArray.length();
			if(count_j > 0){
				String[] imgUrls = new String[count_j];
				for (int j = 0; j < count_j; j++) {
					String img = (String) imgUrlArray.get(j);
					imgUrls[j] = img;
				}
				data.setImageUrls(imgUrls);
			}
			
			JSONArray imgUrlArray1 = hotelObject.optJSONArray("IMGURLBAK");
			int count_j1 = imgUrlArray1 == null ? 0 : imgUrlArray1.length();
			if(count_j1 > 0){
				String[] imgUrls1 = new String[count_j1];
				for (int j = 0; j < count_j1; j++) {
					String img = (String) imgUrlArray1.get(j);
					imgUrls1[j] = img;
				}
				data.setOtherFunctions(imgUrls1);
			}
			
			data.setIntroduction(FileUtil.emptyToNull(hotelObject.optString("HOTELINTRODUTION")));
			
			JSONArray tradistance = hotelObject.optJSONArray("TRADISTANCE");
			int count3 = tradistance == null ? 0 : tradistance.length();
			if(count3 > 0){
				String[] tas = new String[count3];
				for (int j = 0; j < count3; j++) {
					// JSON null elements are skipped and leave null slots, as in parseHotels.
					if(tradistance.get(j) != JSONObject.NULL){
						String ta = (String) tradistance.get(j);
						tas[j] = ta;
					}
				}
				data.setPhotoUrls(tas);
			}
			
			JSONArray mark = hotelObject.optJSONArray("TRAMARK");
			int count4 = mark == null ? 0 : mark.length();
			if(count4 > 0){
				String[] tas4 = new String[count4];
				for (int j = 0; j < count4; j++) {
					if(mark.get(j) != JSONObject.NULL){
						String ta4 = (String) mark.get(j);
						tas4[j] = ta4;
					}
				}
				data.setServices(tas4);
			}
			
			JSONArray fun = hotelObject.optJSONArray("OTHERFUN");
			int count5 = fun == null ? 0 : fun.length();
			if(count5 > 0){
				String[] topics = new String[count5];
				for (int j = 0; j < count5; j++) {
					if(fun.get(j) != JSONObject.NULL){
						String topic = (String) fun.get(j);
						topics[j] = topic;
					}
				}
				data.setTransit(topics);
			}
			
			JSONArray topic = hotelObject.optJSONArray("OTHERSERVER");
			int count6 = topic == null ? 0 : topic.length();
			if(count6 > 0){
				String[] topicss = new String[count6];
				for (int j = 0; j < count6; j++) {
					if(topic.get(j) != JSONObject.NULL){
						String topics6 = (String) topic.get(j);
						topicss[j] = topics6;
					}
				}
				data.setLinks(topicss);
			}
		} catch (Exception e) {
			
		}
		return data;
	}

	protected Leisure parseLeisure(String json){
		Leisure leisure = new Leisure();
		try {
			JSONObject actv = new JSONObject(json);
			// Every key is read with getString. IMG_URL is read before PRO_TYPE and the fields
			// after it, so a missing image array leaves those later fields unset.
			leisure.setId(actv.getString(Leisure.ID));
			leisure.setProName(actv.getString(Leisure.PRO_NAME));
			leisure.setImgBase(actv.getString(Leisure.IMG_BASE));
			leisure.setShowMap(actv.getString(Leisure.SHOW_MAP));
			JSONArray imgUrlArray = actv.getJSONArray(Leisure.IMG_URL);
			int count_j = imgUrlArray.length();
			if(count_j > 0){
				String[] imgUrls = new String[count_j];
				for (int j = 0; j < count_j; j++) {
					String img = (String) imgUrlArray.get(j);
					imgUrls[j] = img;
				}
				leisure.setImgUrl(imgUrls);
			}
			leisure.setProType(actv.getString(Leisure.PRO_TYPE));
			leisure.setEvaluation(actv.getString(Leisure.EVALUATION));
			leisure.setLinkTel(actv.getString(Leisure.LINK_TEL));
			leisure.setLongitude(FileUtil.parseDouble(actv.getString(Leisure.COOD_X)));
			leisure.setLatitude(FileUtil.parseDouble(actv.getString(Leisure.COOD_Y)));
			leisure.setAddress(actv.getString(Leisure.ADDRESS));
			leisure.setBoutique(actv.getString(Leisure.BOUTIQUE));
			leisure.setContent(actv.getString(Leisure.CONTENT));
			leisure.setLinkUrl(actv.getString(Leisure.LINK_URL));
		} catch (Exception e) {
			
		}
		return leisure;
	}

	protected Festival parseActivity(String json){
		Festival retVal = new Festival();
		try {
			JSONObject actv = new JSONObject(json);
			// Only the id is set before the image array is read.
			retVal.setId(FileUtil.emptyToNull(actv.optString("PRODUCTIDS")));
			JSONArray imgArray = actv.optJSONArray("IMGURL");
			// When IMGURL is absent, optJSONArray returns null and length() throws, so the
			// returned Festival carries only its id.
			int count_j = imgArray.length();
			if(count_j > 0 ){
				String[] imgs = new String[count_j];
				for (int j = 0; j < count_j; j++) {
					String img = (String) imgArray.get(j);
					imgs[j] = img;
				}
				retVal.setImageUrls(imgs);
			}
			
			retVal.setProName(FileUtil.emptyToNull(actv.optString("PRONAME")));
			retVal.setTheme(FileUtil.emptyToNull(actv.optString("THEME")));
			// PROTYPE is stored through setImgUrl and DATALAST through setProType.
			retVal.setImgUrl(FileUtil.emptyToNull(actv.optString("PROTYPE")));
			retVal.setData(FileUtil.emptyToNull(actv.optString("DATA")));
			retVal.setProType(FileUtil.emptyToNull(actv.optString("DATALAST")));
			retVal.setActivity(FileUtil.emptyToNull(actv.optString("ACTIVITY")));
			retVal.setSchedule(FileUtil.emptyToNull(actv.optString("SCHEDULE")));
			retVal.setMark(FileUtil.emptyToNull(actv.optString("MARK")));
		} catch (Exception e) {
			
		}
		return retVal;
	}
	
	protected Restaurant parseRestaurant(String json){
		Restaurant restaurant = new Restaurant();
		try {
			JSONObject actv = new JSONObject(json);
			// Uses the same crossed key mapping as parseRestaurants, applied to a single object.
			restaurant.setId(FileUtil.emptyToNull(actv.optString("ID")));
			restaurant.setIntroduction(FileUtil.emptyToNull(actv.optString("RESTAURANT")));
			restaurant.setLatitude(FileUtil.parseDouble(actv.optString("COODY")));
			restaurant.setLongitude(FileUtil.parseDouble(actv.optString("COODX")));
			restaurant.setAddress(FileUtil.emptyToNull(actv.optString("ADDRESS")));
			restaurant.setSaleTime(FileUtil.emptyToNull(actv.optString("FOODTYPE")));
			restaurant.setFoodType(FileUtil.emptyToNull(actv.optString("RECOMENT")));
			restaurant.setRecommend(FileUtil.emptyToNull(actv.optString("MAINDISH")));
			restaurant.setEvaluation(FileUtil.emptyToNull(actv.optString("EVALUATION")));
			restaurant.setMainDish(FileUtil.emptyToNull(actv.optString("LINKTEL")));
			restaurant.setImgBase(FileUtil.emptyToNull(actv.optString("IMG_BASE")));
			restaurant.setShowMap(FileUtil.emptyToNull(actv.optString("SHOWMAP")));
			// IMGURL is required. If it is missing, LINKURL, INTRODUTION, PREFERENCES, SALETIME
			// and DISTANCE are never read.
			JSONArray imgUrlArray = actv.getJSONArray("IMGURL");
			int count_j = imgUrlArray.length();
			if(count_j > 0){
				String[] imgUrls = new String[count_j];
				for (int j = 0; j < count_j; j++) {
					String img = (String) imgUrlArray.get(j);
					imgUrls[j] = img;
				}
				restaurant.setImgUrl(imgUrls);
			}
			restaurant.setLinkUrl(FileUtil.emptyToNull(actv.optString("LINKURL")));
			restaurant.setLinkTel(FileUtil.emptyToNull(actv.optString("INTRODUTION")));
			restaurant.setPreferences(FileUtil.emptyToNull(actv.optString("PREFERENCES")));
			restaurant.setCategory(FileUtil.emptyToNull(actv.optString("SALETIME")));
			restaurant.setDistance(FileUtil.parseDouble(actv.optString("DISTANCE")));
		} catch (Exception e) {
			
		}
		return restaurant;
	}
	
	protected Shopping parseShop(String json){
		Shopping shopping = new Shopping();
		try {
			JSONObject shop = new JSONObject(json);
			
			// Every key is required, because getString throws. The object is returned with only
			// the fields read before the first missing key.
			shopping.setId(FileUtil.emptyToNull(shop.getString("ID")));
		    shopping.setName(shop.getString("PRONAME"));
		    shopping.setAddress(shop.getString("ADDRESS"));
		    shopping.setProArea(shop.getString("PROAREA"));
		    shopping.setContent(shop.getString("CONTENT"));
		    shopping.setDistance(FileUtil.parseDouble(shop.getString("DISTANCE")));
		    shopping.setDistrict(shop.getString("DISTRICT"));
		    shopping.setEvaluation(shop.getString("EVALUATION"));
		    shopping.setImgBase(shop.getString("IMG_BASE"));
		    shopping.setLatitude(FileUtil.parseDouble(shop.getString("LATITUDE")));
		    shopping.setLongitude(FileUtil.parseDouble(shop.getString("LONGITUDE")));
		    shopping.setLinkTel(shop.getString("LINKTEL"));
			shopping.setLinkUrl(shop.getString("LINKURL"));
			shopping.setShowMap(shop.getString("SHOWMAP"));
			shopping.setType(shop.getString("PROTYPE"));
			
			JSONArray imgUrlArray = shop.getJSONArray("IMGURL");
			int count_j = imgUrlArray.length();
			if(count_j > 0){
				String[] imgUrls = new String[count_j];
				for (int j = 0; j < count_j; j++) {
					String img = (String) imgUrlArray.get(j);
					imgUrls[j] = img;
				}
				shopping.setImgUrl(imgUrls);
			}
		} catch (Exception e) {
			
		}
		return shopping;
	}
	
	protected List<Line> parseLines(String json){
		List<Line> retVal = new ArrayList<Line>();
		try {
			
			JSONArray list1 = new JSONArray(json);
			int count = list1.length();
			for (int i = 0; i < count; i++) {
			        Line line = new Line();	
				JSONObject actv = (JSONObject) list1.opt(i);
				// PRO_NUMBER fills setId, MARKID fills setNumber, and AGENCY fills setMarkId.
				line.setId(FileUtil.emptyToNull(actv.optString("PRO_NUMBER")));
				line.setNumber(FileUtil.parseInteger(actv.optString("MARKID")));
				line.setName(FileUtil.emptyToNull(actv.optString("PRO_NAME")));
				line.setType(FileUtil.emptyToNull(actv.optString("PRO_TYPE")));
				line.setMarkId(FileUtil.emptyToNull(actv.optString("AGENCY")));
				line.setPrice(FileUtil.parseDouble(actv.optString("PRO_PRICE")));
				line.setLinkUrl(FileUtil.emptyToNull(actv.optString("LINKURL")));
				line.setImagePath(FileUtil.emptyToNull(actv.optString("IMAGEPATH")));
				retVal.add(line);
			}
			
		} catch (Exception e) {
			
		}
		
		
		return retVal;
	}
	
	
	public List<Festival> parseActivities(String jsonValue){
		List<Festival> festivals = new ArrayList<Festival>();
		   try {
			   
			   // getJSONObject throws for a non-object element. The exception ends the loop, and
			   // the festivals added so far are returned.
			   JSONArray jsonArray = new JSONArray(jsonValue);
			   
			   
			   for(int i =0;i<jsonArray.length();i++){
				   
				   
				   Festival festival = new Festival();
				   JSONObject actv = jsonArray.getJSONObject(i);
				   festival.setId(actv.optString("PRODUCTIDS"));
				   festival.setProName(actv.optString("PRONAME"));
				   festival.setShowMap(actv.optString("SHOWMAP"));
				   festival.setData(actv.optString("DATA"));
				   // Of the six fields, only DATALAST goes through FileUtil.emptyToNull; the
				   // others keep "" for absent keys.
				   festival.setProType(FileUtil.emptyToNull(actv.optString("DATALAST")));
				   festival.setActivity(actv.optString("ACTIVITY"));
				   
				   festivals.add(festival);
				   
			}
			 
		 } catch (Exception e) {
			 
		 }
		
		return festivals;
	}
	
	protected UserSettings parseUser(String json){
		UserSettings user = new UserSettings();
		try {
			JSONObject userObj = new JSONObject(json);

			// A non-empty error key selects the failure branch, which stores the error text and
			// keeps msg in the image field.
			if (FileUtil.emptyToNull(userObj.optString("error")) != null) {
				user.setError(FileUtil.emptyToNull(userObj.optString("error")));
				user.setImage(FileUtil.emptyToNull(userObj.optString("msg")));
			} else {
				// On success, several keys are crossed: ids goes to setFile, nick to setTelephone,
				// telephone to setSuccess, signature to setMessage, image to setNick and freegouid
				// to setSignature.
				user.setFile(FileUtil.emptyToNull(userObj.optString("ids")));
				user.setUsername(FileUtil.emptyToNull(userObj.optString("username")));
				user.setPassword(FileUtil.emptyToNull(userObj.optString("password")));
				user.setTelephone(FileUtil.emptyToNull(userObj.optString("nick")));
				user.setSex(FileUtil.emptyToNull(userObj.optString("sex")));
				user.setSuccess(FileUtil.emptyToNull(userObj.optString("telephone")));
				user.setWeiboId(FileUtil.emptyToNull(userObj.optString("weiboid")));
				user.setMessage(FileUtil.emptyToNull(userObj.optString("signature")));
				user.setNick(FileUtil.emptyToNull(userObj.optString("image")));
				// On this branch the error field holds the value derived from "success", while the
				// failure branch stores the server's error text there.
				user.setError(FileUtil.emptyToNull("success"));
				user.setSignature(FileUtil.emptyToNull(userObj.optString("freegouid")));
				
			}
		} catch (Exception e) {
			
		}
		return user;
	}
	
	public Line fetchLine(TypeToken<Line> type, String uri) {
		HttpHelper helper = new HttpHelper();
		String str = helper.doRequest(uri, null);
		// A blank Line is returned when doRequest yields null.
		Line o = new Line();
		if (str != null) {
			o = parseLine(str);
		}
		
		return o;
	}
	/**
	 * proIds is passed along because parseGuide takes the id from the argument, not from the
	 * reply.
	 */
	public GonglueDetail fetchGuide(TypeToken<GonglueDetail> type, String uri,String id) {
		HttpHelper helper = new HttpHelper();
		String str = helper.doRequest(uri, null);
		GonglueDetail o = new GonglueDetail();
		if (str != null) {
			o = parseGuide(str,id);
		}
		
		return o;
	}
	
	public GonglueDetail parseGuide(String json,String proIds){
		GonglueDetail detail = new GonglueDetail();
		try {
			JSONObject object = new JSONObject(json);
			// The content must be non-null for the replacements below. If it is null, the first
			// replace throws, the stack trace is printed, and the detail comes back with no id,
			// title or content.
			String content = FileUtil.emptyToNull(object.optString("CONTENT"));
			String title = FileUtil.emptyToNull(object.optString("TITLE"));
			// 把转义的换行先换成占位符，去掉其余反斜杠后再还原成真正的换行
			content = content.replace("\\n", "###");
			// An escaped carriage return is turned into the same placeholder, so a literal \r also
			// ends up as a newline.
			content = content.replace("\\r", "###");
			content = content.replace("\\", "");
			// For example, CONTENT a\nb becomes a###b, then a newline b. Text that already
			// contains ### also becomes a newline.
			content = content.replace("###", "\n");
			content = content.replace("###", "\r");
			// The id and title are stored only after the content has been cleaned.
			detail.setId(proIds);
			detail.setTitle(title);
			detail.setContent(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return detail;
	}
	
	public Product fetchProduct(TypeToken<Product> type, String uri){
		HttpHelper helper = new HttpHelper();
		String str = helper.doRequest(uri, null);
		// Unlike the other detail fetchers, this returns null instead of a blank object when there
		// is no body.
		Product o = new Product();
		if (str != null) {
			o = parseProduct(str);
		} else {
			o = null;
		}
		
		return o;
	}
	
	protected Line parseLine(String json){
		Line line = new Line();
		try {
			JSONObject actv = new JSONObject(json);
			// Every key is read with getString. OLDPRICE is stored as the price and AGENCY as the
			// mark id.
			line.setId(actv.getString("PRO_NUMBER"));
			line.setName(actv.getString("PRO_NAME"));
			line.setMPrice(FileUtil.parseDouble(actv.getString("MPRICE")));
			line.setCPrice(FileUtil.parseDouble(actv.getString("CPRICE")));
			line.setPrice(FileUtil.parseDouble(actv.getString("OLDPRICE")));
			line.setMarkId(actv.getString("AGENCY"));
			line.setLinkUrl(actv.getString("LINKURL"));
			// IMGURL is read last, so a missing image array keeps all the other fields.
			JSONArray imgUrlArray = actv.getJSONArray("IMGURL");
			int count_j = imgUrlArray.length();
			if(count_j > 0){
				String[] imgUrls = new String[count_j];
				for (int j = 0; j < count_j; j++) {
					String img = (String) imgUrlArray.get(j);
					imgUrls[j] = img;
				}
				line.setImageUrls(imgUrls);
			}
		} catch (Exception e) {
			
		}
		return line;
	}
	
	protected Product parseProduct(String json){
		Product product = new Product();
		try {
			JSONObject actv = new JSONObject(json);
			// SHOWMAP is stored through setImgUrl, while the IMGURL array fills setImages.
			product.setId(actv.getString("ID"));
			product.setWorth(FileUtil.parseInteger(actv.getString("PROWORTH")));
			product.setPrice(FileUtil.parseDouble(actv.getString("PROPRICE")));
		    product.setProName(actv.getString("PRONAME"));
		    product.setProType(actv.getString("PROTYPE"));
		    product.setImgBase(actv.getString("IMG_BASE"));
		    product.setImgUrl(actv.getString("SHOWMAP"));
		    product.setSize(actv.getString("PROSIZE"));
		    product.setIntroduction(actv.getString("PROINTRODUTION"));
		    product.setMaterial(actv.getString("PROMATERIAL"));
		    
			JSONArray imgUrlArray = actv.getJSONArray("IMGURL");
			int count_j = imgUrlArray.length();
			if(count_j > 0){
				String[] imgUrls = new String[count_j];
				for (int j = 0; j < count_j; j++) {
					String img = (String) imgUrlArray.get(j);
					imgUrls[j] = img;
				}
				product.setImages(imgUrls);
			}
			// LINKURL is read after the images, so a missing IMGURL leaves the link unset.
			product.setLinkUrl(actv.getString("LINKURL"));
		} catch (Exception e) {
			
		}
		return product;
	}
	
	public String postRaw(TypeToken<String> type, String uri,String param){
		HttpHelper helper = new HttpHelper();
		String retVal = null;
		try {
			// A POST without credentials. The raw reply comes back, or null on an I/O failure.
			retVal = helper.requestRaw(uri, param);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return retVal;
	}

	protected List<Product> parseProducts(String json){
		List<Product> retVal = new ArrayList<Product>();
		try {
			
			// The summary fields use optString, so absent keys never abort. Only an element that
			// is not an object ends the loop.
			JSONArray list1 = new JSONArray(json);
			int count = list1.length();
			for (int i = 0; i < count; i++) {
				Product product = new Product();
				JSONObject actv = (JSONObject) list1.opt(i);
				product.setId(actv.optString("ID"));
			    product.setProName(actv.optString("PRONAME"));
			    product.setProType(actv.optString("PROTYPE"));
			    product.setImgBase(actv.optString("IMG_BASE"));
			    product.setImgUrl(actv.optString("SHOWMAP"));
			    product.setWorth(FileUtil.parseInteger(actv.optString("PROWORTH")));
			    product.setPrice(FileUtil.parseDouble(actv.optString("PROPRICE")));
				retVal.add(product);
			}
			
		} catch (Exception e) {
			
		}
		
		
		return retVal;
	}
	
	
	
}
