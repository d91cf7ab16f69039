/*
 * Interprets special URLs that a WebView tries to load as commands from the page. A URL that
 * begins with a configurable prefix is split into decoded query parameters. Those parameters are
 * copied into many loosely grouped fields and mapped to one PromotionActionType.
 * shouldOverrideUrlLoading is the entry point: it calls massageArguments, which calls
 * paramsFromURL, and it returns whether an action was recognised. Callers then read the result
 * through the getters and the is... predicates, which test the raw action string, the type
 * parameter or title_type. One instance holds the state of the last parsed URL, so every reading
 * reflects the most recent call.
 */
package com.cyririo.zyfish.promotion;

import android.text.TextUtils;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.mingdao.Mingdao;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the parameters of the most recently parsed command URL. There is no synchronization, and
 * every parse rewrites shared fields, so one instance should not be parsed and read from different
 * threads at once.
 */
public class PromotionOriginURLHandler {
	/**
	 * massageArguments sets this on every call, first to PromotionActionUnknown and then to the
	 * matching value. shouldOverrideUrlLoading returns false only while it is
	 * PromotionActionUnknown. It stays null until the first non-empty URL is handled.
	 */
	private PromotionActionType actionType;
	private String action;
	private String title;
	private String content;
	private String image;
	private String shareUrl;
	/**
	 * Built from the comma-separated shareType parameter and replaced only when shareType is
	 * non-empty, so otherwise it keeps the list from an earlier parse. An entry is null for any
	 * name that stringToSharePlatform does not recognise.
	 */
	private List<Platform> sharePlatform;

	/**
	 * Starts at 1 and is reassigned only when the pt parameter is non-empty; in that case its
	 * current value is passed to parseIntOr as the second argument.
	 */
	private Integer pt = 1;

	/**
	 * Reset to false on every parse and set to true only when the shouldShow parameter is exactly
	 * the text true.
	 */
	private boolean shouldShowShareButton;
	
	//聊天链接
	private String chatAvatar;
	private String chatDetail;
	private String chatType;
	/**
	 * chatTitle and chatImage read the same title and image keys as title and image, so the two
	 * pairs always match after a parse.
	 */
	private String chatTitle;
	private String chatImage;
	private String chatHref;
	private String chatNick;
	
	//grouppush链接
	private String _id;
	
	//请求URL
	private String requestUrl;
	
	//微信&支付宝支付
	private String payType;
	
	//微信
	private String payTimeStamp;
	/**
	 * Each of these fields is filled from its own lower-case key: prepayid, noncestr, appid,
	 * partnerid, package, sign and timestamp. A key that is absent leaves the field null.
	 */
	private String payPrepayid;
	private String payNoncestr;
	private String payAppid;
	private String payPartnerid;
	private String payPackages;
	private String paySign;
	
	//支付宝
	private String payPayInfo;
	
	
	
	/**
	 * Filled from the orderid key, lower case, on every parse.
	 */
	private String orderId;
	
	//导航
	private String latitude;
	/**
	 * Latitude and longitude stay as the decoded text; nothing here parses them as numbers or
	 * checks their range.
	 */
	private String longitude;
	private String destination;
	
	//扫一扫
	private String scanHint;
	/**
	 * scanType reads the shared type key, so it always equals payType, jdType and taobaoType after
	 * a parse.
	 */
	private String scanType;
	private String scanExtra;
	
	/**
	 * Stays null until a non-empty showHelp parameter arrives. After that it keeps its value
	 * across later parses that omit the key.
	 */
	private Integer scanShowHelp;
	
	/**
	 * These comment-bar flags are integers. An absent or empty parameter resets showOrHide,
	 * showKeyBoard and hideWhenResign to 0 and showEmoji to 1. The matching predicates treat any
	 * non-zero value as true.
	 */
	private int showOrHide;
	private String placeHolder;
	private String sendBtnName;
	private int showEmoji = 1;
	private int showKeyBoard;
	private int hideWhenResign;
	
	
	//京东
	private String jdType , jdId ,jdUrl , jdKeyword , jdName,jdskuList,jdskuNumber;
	
	//淘宝
	private String taobaoId , taobaoPid,taobaoStatus,taobaoType,taobaoUrl;
	
	//强制webview
	private int forceHtml;
	
	/**
	 * Changes the prefix for both the startsWith test in shouldOverrideUrlLoading and the
	 * substring in paramsFromURL. The two stay in step because paramsFromURL cuts exactly
	 * prefix.length() characters without checking what they are.
	 */
	public void setZIYA_EXEC_URL_PREFIX(String zIYA_EXEC_URL_PREFIX) {
		ZIYA_EXEC_URL_PREFIX = zIYA_EXEC_URL_PREFIX;
	}

	private String ZIYA_EXEC_URL_PREFIX = "http://ziya_exec/?";
	
	/**
	 * Filled from the title_type key on every parse, or set to null when that key is absent.
	 * isCommentPush, isAttetionPush and isRecommentPush classify it.
	 */
	private String pushTitleType;
	
	/**
	 * massageArguments picks exactly one constant per parse from the action parameter. Any value
	 * other than PromotionActionUnknown makes shouldOverrideUrlLoading report the URL as handled.
	 */
	public enum PromotionActionType{
		
		PromotionActionUnknown,
		PromotionActionShareAll,
		PromotionActionShareSingle,
		PromotionActionConfigShareBtn,
		
		PromotionActionConfigCoinTask,
		PromotionActionConfigCoinStore,
		PromotionActionConfigScoreRule,
		PromotionActionConfigClose,
		PromotionActionConfigContact,
		PromotionActionConfigLOGIN,
		PromotionActionConfigHarvest,
		PromotionActionConfigArticle,
		PromotionActionConfigUser,
		PromotionActionConfigActivity,
		PromotionActionConfigGroup,
		PromotionActionConfigSingleChat,
		PromotionActionConfigGroupChat,
		PromotionActionConfigWebView,
		PromotionActionConfigHarvestPush,
		PromotionActionConfigGroupPush,
		PromotionActionConfigFishPush , 
		PromotionActionConfigNAVI,PromotionActionConfigPAY,PromotionActionConfigSCAN,PromotionActionMessage,
		PromotionActionSHOWCOMMENTBAR,
		PromotionActionCLEARCOMMENT,
		
		PromotionActionJDKPL,
		PromotionActionTAOBAO,
		PromotionActionATUSERPUSH,
		PromotionActionGOODSPUSH,
		PROMOTIONACTIONFISHINGACTIVITIES, 
		PROMOTIONACTIONSPECIALSALE,
		PROMOTIONACTIONGODDISCOUNT,
		PROMOTIONACTIONBIGCOLLECTION,
		PROMOTIONACTIONLIGHTHOUSE,
		PROMOTIONACTIONGOFISHING,
		PROMOTIONACTIONHIGHLIGHT,
		PROMOTIONACTIONSPECIALCOLUMN,
		PROMOTIONACTIONNOVICECLASSROOM,
		PROMOTIONACTIONWORLDFISHING,
		PROMOTIONACTIONBIGFISH,
		PROMOTIONACTIONBUSINESSFISH,
		PROMOTIONACTIONPERSONALFISH,
		PROMOTIONACTIONDEPOTFISH,
		PROMOTIONACTIONAROUNDWORLD,
		PROMOTIONACTIONTIPGOODS,
		PROMOTIONACTIONNEWSHELVES,
		PROMOTIONACTIONCHANNEL,
		PROMOTIONACTIONFISHINGPLACE,
		PROMOTIONACTIONFISHINGSHOP,
		PROMOTIONACTIONFISHMENNEAR,
		PROMOTIONACTIONFISHMENTOPLIST,
		
	}
	
	/**
	 * Returns the decoded action parameter exactly as sent, before any case folding. It is null
	 * when the last parsed URL had no action.
	 */
	public String getAction() {
		return action;
	}
	
	
	/**
	 * Copies every known parameter into the fields, then chooses actionType and rebuilds the share
	 * list. url must start with the current prefix, because paramsFromURL removes that many
	 * leading characters without checking them. Several fields share a key: type feeds payType,
	 * scanType, jdType and taobaoType; id feeds _id, jdId and taobaoId; url feeds shareUrl, jdUrl
	 * and taobaoUrl. A missing key sets the matching String field to null rather than keeping the
	 * earlier value.
	 */
	public void massageArguments(String url) {

		try {
			HashMap<String, String> params = paramsFromURL(url);
			setTitle(params.get("title"));
			setImage(params.get("image"));
			setContent(params.get("content"));
			setShareUrl(params.get("url"));
			
			set_id(params.get("id")); //grouppush json
			
			setChatTitle(params.get("title"));//chat json
			setChatType(params.get("chatType"));
			setChatDetail(params.get("detail"));
			setChatImage(params.get("image"));
			setChatAvatar(params.get("avatar"));
			setChatHref(params.get("href"));
			setChatNick(params.get("nick"));
			
			
			setPayType(params.get("type"));
			setPayAppid(params.get("appid"));
			setPayNoncestr(params.get("noncestr"));
			setPayPackages(params.get("package"));
			setPayPartnerid(params.get("partnerid"));
			setPayPrepayid(params.get("prepayid"));
			setPayPayInfo(params.get("payInfo"));
			setPaySign(params.get("sign"));
			setPayTimeStamp(params.get("timestamp"));
			setOrderId(params.get("orderid"));
			
			setLatitude(params.get("latitude"));
			setLongitude(params.get("longitude"));
			setDestination(params.get("destination"));

			
			setScanType(params.get("type"));
			setScanExtra(params.get("extra"));
			setScanHint(params.get("hint"));
			
			
			// An absent or empty showOrHide resets the flag to 0 instead of keeping the previous
			// value. The same holds for showKeyboard and hideWhenResign below.
			String showOrHide = params.get("showOrHide");
			if(!TextUtils.isEmpty(showOrHide)){
				setShowOrHide(PromotionURLHandler.parseIntOr(showOrHide, 0));
			}else{
				setShowOrHide(0);
			}
			
			setPlaceHolder(params.get("placeholder"));

			setSendBtnName(params.get("sendBtnName"));
			
			// showEmoji resets to 1 rather than 0, so isShowEmojin reports true for a comment-bar
			// URL unless it sends showEmoji=0.
			String emoji = params.get("showEmoji");
			if(!TextUtils.isEmpty(emoji)){
				setShowEmoji(PromotionURLHandler.parseIntOr(emoji, 1));
			}else{
				setShowEmoji(1);
			}
			
			String showKeyborad = params.get("showKeyboard");
		    if(!TextUtils.isEmpty(showKeyborad)){
		    	setShowKeyBoard(PromotionURLHandler.parseIntOr(showKeyborad, 0));
		    }else{
		    	setShowKeyBoard(0);
		    }
			
			
			String hideWhenResign = params.get("hideWhenResign");
			if(!TextUtils.isEmpty(hideWhenResign)){
				setHideWhenResign(PromotionURLHandler.parseIntOr(hideWhenResign, 0));
			}else{
				setHideWhenResign(0);
			}
			
			// There is no else branch here, unlike the flags above. An absent showHelp keeps the
			// previous value, which is null on a fresh instance.
			String scanShowHelp = params.get("showHelp");
			if(!TextUtils.isEmpty(scanShowHelp)){
				setScanShowHelp(PromotionURLHandler.parseIntOr(scanShowHelp, getScanShowHelp()));
			}
			
			// This local pt shadows the field. The second argument is the field's current value,
			// which is 1 on a fresh instance or whatever an earlier parse left.
			String pt = params.get("pt");
			if(!TextUtils.isEmpty(pt)){
				setPt(PromotionURLHandler.parseIntOr(pt, getPt()));
			}
			
			
			pushTitleType = params.get("title_type");
			
			
			setJdId(params.get("id"));
			setJdKeyword(params.get("keyword"));
			setJdName(params.get("name"));
			setJdskuList(params.get("skuList"));
			setJdskuNumber(params.get("skuNumber"));
			setJdType(params.get("type"));
			setJdUrl(params.get("url"));

			
			setTaobaoId(params.get("id"));
			setTaobaoPid(params.get("pid"));
			setTaobaoStatus(params.get("status"));
			setTaobaoType(params.get("type"));
			setTaobaoUrl(params.get("url"));
			
			// A missing or empty forceHtml resets to 0. isForceHtml only reports true when the
			// value is exactly 1.
			String forceHtml = params.get("forceHtml");
			
			if(!TextUtils.isEmpty(forceHtml)){
				setForceHtml(PromotionURLHandler.parseIntOr(forceHtml, 0));
			}else{
				setForceHtml(0);
			}
			
			
			
			// PromotionActionUnknown is set first so that a missing or unmatched action never
			// keeps the previous type. The checks up to group use equals and are case-sensitive;
			// from fishpush onward they use equalsIgnoreCase. So WebView matches webview, but
			// Share does not match share, and the first matching branch wins.
			action = params.get("action");
			setActionType(PromotionActionType.PromotionActionUnknown);
			if("share".equals(action)){
				setActionType(PromotionActionType.PromotionActionShareSingle);
			}else if("shareAll".equals(action)){
				setActionType(PromotionActionType.PromotionActionShareAll);
			}else if("configShareButton".equals(action)){
				setActionType(PromotionActionType.PromotionActionConfigShareBtn);
			}else if("cointask".equals(action)){
				setActionType(PromotionActionType.PromotionActionConfigCoinTask);
			}else if("coinstore".equals(action)){
				setActionType(PromotionActionType.PromotionActionConfigCoinStore);
			}else if("scorerule".equals(action)){
				setActionType(PromotionActionType.PromotionActionConfigScoreRule);
			}else if("close".equals(action)){
				setActionType(PromotionActionType.PromotionActionConfigClose);
			}else if("contact".equals(action)){
				setActionType(PromotionActionType.PromotionActionConfigContact);
			}else if("login".equals(action)){
				setActionType(PromotionActionType.PromotionActionConfigLOGIN);
			}else if("harvest".equals(action)){
				setActionType(PromotionActionType.PromotionActionConfigHarvest);
			}else if("user".equals(action)){
				setActionType(PromotionActionType.PromotionActionConfigUser);
			}else if("activity".equals(action)){
				setActionType(PromotionActionType.PromotionActionConfigActivity);
			}else if("group".equals(action)){
				setActionType(PromotionActionType.PromotionActionConfigGroup);
			}else if("fishpush".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PromotionActionConfigFishPush);
			}else if("grouppush".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PromotionActionConfigGroupPush);
			}else if("harvestpush".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PromotionActionConfigHarvestPush);
			}else if("articlepush".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PromotionActionConfigArticle);
			}else if("commentBar".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PromotionActionSHOWCOMMENTBAR);
			}else if("clearCommentText".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PromotionActionCLEARCOMMENT);
			}else if("webview".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PromotionActionConfigWebView);
			}else if("groupchat".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PromotionActionConfigGroupChat);
			}else if("singlechat".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PromotionActionConfigSingleChat);
			}else if("pay".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PromotionActionConfigPAY);
			}else if("navi".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PromotionActionConfigNAVI);
			}else if("scanQRCode".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PromotionActionConfigSCAN);
			}else if("message".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PromotionActionMessage);
			}else if("jd".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PromotionActionJDKPL);
			}else if("taobao".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PromotionActionTAOBAO);
			}else if("atUserPush".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PromotionActionATUSERPUSH);
			}else if("goodspush".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PromotionActionGOODSPUSH);
			}else if("fishingactivities".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONFISHINGACTIVITIES);
			}else if("specialsale".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONSPECIALSALE);
			}else if("goddiscount".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONGODDISCOUNT);
			}else if("bigcollection".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONBIGFISH);
			}else if("lighthouse".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONLIGHTHOUSE);
			}else if("gofishing".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONGOFISHING);
			}else if("highlight".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONHIGHLIGHT);
			}else if("specialcolumn".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONSPECIALCOLUMN);
			}else if("noviceclassroom".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONNOVICECLASSROOM);
			}else if("worldfishing".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONWORLDFISHING);
			}else if("bigfish".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONBIGFISH);
			}else if("businessfish".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONBUSINESSFISH);
			}else if("personalfish".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONPERSONALFISH);
			}else if("depotfish".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONDEPOTFISH);
			}else if("aroundworld".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONAROUNDWORLD);
			}else if("tipgoods".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONTIPGOODS);
			}else if("newshelves".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONNEWSHELVES);
			}else if("channel".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONCHANNEL);
			}else if("fishing_place".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONFISHINGPLACE);
			}else if("fishing_shop".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONFISHINGSHOP);
			}else if("fishmen_near".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONFISHMENNEAR);
			}else if("fishmen_toplist".equalsIgnoreCase(action)){
				setActionType(PromotionActionType.PROMOTIONACTIONFISHMENTOPLIST);
			}
			
			
			
			
			// Any other value, including TRUE or 1, leaves the flag false.
			String shouldShowShareButton = params.get("shouldShow");
			setShouldShowShareButton(false);
			if("true".equals(shouldShowShareButton)){
				setShouldShowShareButton(true);
			}
			String platform;
			// Each comma-separated name becomes a ShareSDK platform, in order. For
			// shareType=QQ,wechat the list holds the QQ platform and then the Wechat platform,
			// while an unknown name such as x adds a null entry. Spaces are kept, so "QQ, wechat"
			// gives QQ and a null.
			String shareType = params.get("shareType");
			if(!TextUtils.isEmpty(shareType)){
				String [] shareTypes = shareType.split(",");
				List<Platform> platforms = new ArrayList<Platform>();
				if(shareTypes!=null&&shareTypes.length>0){
					for(int x=0;x<shareTypes.length;x++){
						platform = shareTypes[x];
						platforms.add(stringToSharePlatform(platform));
					}
				}
				setSharePlatform(platforms);
			}
			
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always available on the JVM, so this is not expected to run. If it did, no
			// field would have changed, because paramsFromURL runs before any setter.
			e.printStackTrace();
		}
	}

	/**
	 * Splits the text after the prefix on & and then each piece on =, decoding key and value
	 * separately after splitting, so an encoded %26 or %3D inside a value survives. A piece must
	 * split into exactly two parts: a=b=c gives three and is skipped, and flag or a= give one
	 * (split drops trailing empty strings) and are skipped too. A repeated key keeps its last
	 * value. A null or empty url gives an empty map.
	 */
	private HashMap<String, String> paramsFromURL(String url) throws UnsupportedEncodingException{
		HashMap<String, String> params = new HashMap<String, String>();
		if(!TextUtils.isEmpty(url)){
			// Assumes url is at least as long as the prefix; a shorter string throws
			// StringIndexOutOfBoundsException, which massageArguments does not catch.
			String argumentsString = url.substring(ZIYA_EXEC_URL_PREFIX.length());
			String [] arguments = argumentsString.split("&");
			
			String argument;
			String [] keyValuePair;
			if(arguments!=null&&arguments.length>0){
				for(int i=0;i<arguments.length;i++){
					argument = arguments[i]; 
					keyValuePair = argument.split("=");
					if(keyValuePair!=null&&keyValuePair.length==2){
						// URLDecoder turns + into a space, so title=Hi+there decodes to "Hi
						// there". A malformed percent escape makes it throw
						// IllegalArgumentException, which propagates to the caller.
						params.put(URLDecoder.decode(keyValuePair[0], "UTF-8"), URLDecoder.decode(keyValuePair[1], "UTF-8"));
					}
				}
			}
		}
		
		return params;
	} 
	
	
	/**
	 * Maps a ShareSDK platform to the name used in shareType by comparing its name with each
	 * platform's NAME constant. Mingdao gives mingdao, an unmatched platform gives the empty
	 * string, and a null platform throws NullPointerException on the first getName call.
	 */
	public static String sharePlatformToString(Platform platform){
		
		return QQ.NAME.equals(platform.getName())?"QQ":
			SinaWeibo.NAME.equals(platform.getName())?"sinaWeibo":
				Wechat.NAME.equals(platform.getName())?"wechat":
					WechatMoments.NAME.equals(platform.getName())?"wechatMoment":
						QZone.NAME.equals(platform.getName())?"QQSpace":
							Mingdao.NAME.equals(platform.getName())?"mingdao":"";
	}
	
	/**
	 * Converts a name from the shareType parameter into a ShareSDK platform. Matching is
	 * case-sensitive, so qq returns null, and the name report selects the Mingdao platform. A null
	 * or unknown name returns null.
	 */
	public static Platform stringToSharePlatform(String platformString){
		return "QQ".equals(platformString)?ShareSDK.getPlatform(QQ.NAME):
			"sinaWeibo".equals(platformString)?ShareSDK.getPlatform(SinaWeibo.NAME):
				"wechat".equals(platformString)?ShareSDK.getPlatform(Wechat.NAME):
					"wechatMoment".equals(platformString)?ShareSDK.getPlatform(WechatMoments.NAME):
						"QQSpace".equals(platformString)?ShareSDK.getPlatform(QZone.NAME):
							"report".equals(platformString)?ShareSDK.getPlatform(Mingdao.NAME):null;
	}
	
	/**
	 * Has the shape of the WebViewClient callback, where true means the host handles the URL
	 * itself; view is not used. A prefixed URL is parsed, and any other non-empty URL sets
	 * actionType to unknown. A null or empty url changes nothing, so the result repeats the state
	 * left by the previous call.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if(!TextUtils.isEmpty(url)){
			if(url.startsWith(ZIYA_EXEC_URL_PREFIX)){
				massageArguments(url);
			}else{
				actionType = PromotionActionType.PromotionActionUnknown;
			}
		}
		// A prefixed URL with a missing or unrecognised action also ends here with false, because
		// massageArguments left PromotionActionUnknown in place.
		if(actionType==PromotionActionType.PromotionActionUnknown){
			return false;
		}else{
			return true;
		}
	}

	public PromotionActionType getActionType() {
		return actionType;
	}

	public void setActionType(PromotionActionType actionType) {
		this.actionType = actionType;
	}

	/**
	 * May be null before any parse has seen a non-empty shareType, and may contain null entries
	 * for unrecognised names.
	 */
	public List<Platform> getSharePlatform() {
		return sharePlatform;
	}

	public void setSharePlatform(List<Platform> sharePlatform) {
		this.sharePlatform = sharePlatform;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/**
	 * Returns an Integer that is 1 unless a pt parameter has been parsed.
	 */
	public Integer getPt() {
		return pt;
	}

	public void setPt(Integer pt) {
		this.pt = pt;
	}

	public boolean isShouldShowShareButton() {
		return shouldShowShareButton;
	}

	public void setShouldShowShareButton(boolean shouldShowShareButton) {
		this.shouldShowShareButton = shouldShowShareButton;
	}

	public String getChatAvatar() {
		return chatAvatar;
	}

	public void setChatAvatar(String chatAvatar) {
		this.chatAvatar = chatAvatar;
	}

	public String getChatDetail() {
		return chatDetail;
	}

	public void setChatDetail(String chatDetail) {
		this.chatDetail = chatDetail;
	}
	
	
	public String getChatType() {
		return chatType;
	}

	public void setChatType(String chatType) {
		this.chatType = chatType;
	}

	public String getChatTitle() {
		return chatTitle;
	}

	public void setChatTitle(String chatTitle) {
		this.chatTitle = chatTitle;
	}

	

	public String getChatImage() {
		return chatImage;
	}

	public void setChatImage(String chatImage) {
		this.chatImage = chatImage;
	}

	public String getChatHref() {
		return chatHref;
	}

	public void setChatHref(String chatHref) {
		this.chatHref = chatHref;
	}

	public String getChatNick() {
		return chatNick;
	}

	public void setChatNick(String chatNick) {
		this.chatNick = chatNick;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	/**
	 * massageArguments never sets this field; only setRequestUrl changes it, so it survives every
	 * parse.
	 */
	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}


	/**
	 * This is the shared type key, so it is also set when the action has nothing to do with
	 * payment.
	 */
	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getScanHint() {
		return scanHint;
	}

	public void setScanHint(String scanHint) {
		this.scanHint = scanHint;
	}

	public String getScanType() {
		return scanType;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}

	public String getScanExtra() {
		return scanExtra;
	}

	public void setScanExtra(String scanExtra) {
		this.scanExtra = scanExtra;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getPayTimeStamp() {
		return payTimeStamp;
	}

	public void setPayTimeStamp(String payTimeStamp) {
		this.payTimeStamp = payTimeStamp;
	}

	public String getPayPrepayid() {
		return payPrepayid;
	}

	public void setPayPrepayid(String payPrepayid) {
		this.payPrepayid = payPrepayid;
	}

	public String getPayNoncestr() {
		return payNoncestr;
	}

	public void setPayNoncestr(String payNoncestr) {
		this.payNoncestr = payNoncestr;
	}

	public String getPayAppid() {
		return payAppid;
	}

	public void setPayAppid(String payAppid) {
		this.payAppid = payAppid;
	}

	public String getPayPartnerid() {
		return payPartnerid;
	}

	public void setPayPartnerid(String payPartnerid) {
		this.payPartnerid = payPartnerid;
	}

	public String getPayPackages() {
		return payPackages;
	}

	public void setPayPackages(String payPackages) {
		this.payPackages = payPackages;
	}

	public String getPaySign() {
		return paySign;
	}

	public void setPaySign(String paySign) {
		this.paySign = paySign;
	}

	public String getPayPayInfo() {
		return payPayInfo;
	}

	public void setPayPayInfo(String payPayInfo) {
		this.payPayInfo = payPayInfo;
	}

	/**
	 * Returns null until a non-empty showHelp parameter has been parsed.
	 */
	public Integer getScanShowHelp() {
		return scanShowHelp;
	}

	public void setScanShowHelp(Integer scanShowHelp) {
		this.scanShowHelp = scanShowHelp;
	}

	public int getShowKeyBoard() {
		return showKeyBoard;
	}

	public void setShowKeyBoard(int showKeyBoard) {
		this.showKeyBoard = showKeyBoard;
	}

	public int getHideWhenResign() {
		return hideWhenResign;
	}

	public void setHideWhenResign(int hideWhenResign) {
		this.hideWhenResign = hideWhenResign;
	}

	public String getSendBtnName() {
		return sendBtnName;
	}

	public void setSendBtnName(String sendBtnName) {
		this.sendBtnName = sendBtnName;
	}

	public int getShowOrHide() {
		return showOrHide;
	}

	public void setShowOrHide(int showOrHide) {
		this.showOrHide = showOrHide;
	}

	public String getPlaceHolder() {
		return placeHolder;
	}

	public void setPlaceHolder(String placeHolder) {
		this.placeHolder = placeHolder;
	}

	public int getShowEmoji() {
		return showEmoji;
	}

	public void setShowEmoji(int showEmoji) {
		this.showEmoji = showEmoji;
	}

	/**
	 * jdType is the value that both the JD and Taobao predicates below compare against.
	 */
	public String getJdType() {
		return jdType;
	}

	public void setJdType(String jdType) {
		this.jdType = jdType;
	}

	public String getJdId() {
		return jdId;
	}

	public void setJdId(String jdId) {
		this.jdId = jdId;
	}

	public String getJdUrl() {
		return jdUrl;
	}

	public void setJdUrl(String jdUrl) {
		this.jdUrl = jdUrl;
	}

	public String getJdKeyword() {
		return jdKeyword;
	}

	public void setJdKeyword(String jdKeyword) {
		this.jdKeyword = jdKeyword;
	}

	public String getJdName() {
		return jdName;
	}

	public void setJdName(String jdName) {
		this.jdName = jdName;
	}

	public String getJdskuList() {
		return jdskuList;
	}

	public void setJdskuList(String jdskuList) {
		this.jdskuList = jdskuList;
	}

	public String getJdskuNumber() {
		return jdskuNumber;
	}

	public void setJdskuNumber(String jdskuNumber) {
		this.jdskuNumber = jdskuNumber;
	}

	public String getTaobaoPid() {
		return taobaoPid;
	}

	public void setTaobaoPid(String taobaoPid) {
		this.taobaoPid = taobaoPid;
	}

	/**
	 * massageArguments fills taobaoType and jdType from the same type key, so they hold the same
	 * value after every parse.
	 */
	public String getTaobaoType() {
		return taobaoType;
	}

	public void setTaobaoType(String taobaoType) {
		this.taobaoType = taobaoType;
	}

	public String getTaobaoUrl() {
		return taobaoUrl;
	}

	public void setTaobaoUrl(String taobaoUrl) {
		this.taobaoUrl = taobaoUrl;
	}

	public String getTaobaoId() {
		return taobaoId;
	}

	public void setTaobaoId(String taobaoId) {
		this.taobaoId = taobaoId;
	}

	public String getTaobaoStatus() {
		return taobaoStatus;
	}

	public void setTaobaoStatus(String taobaoStatus) {
		this.taobaoStatus = taobaoStatus;
	}

	public int getForceHtml() {
		return forceHtml;
	}

	public void setForceHtml(int forceHtml) {
		this.forceHtml = forceHtml;
	}

	public String getPushTitleType() {
		return pushTitleType;
	}

	public void setPushTitleType(String pushTitleType) {
		this.pushTitleType = pushTitleType;
	}
	
	/**
	 * True when action is jd, in any case, and the type parameter equals url_detail ignoring case.
	 * The other JD predicates follow the same pattern and differ only in the type they test:
	 * id_detail, cartList, orderList, navigation, search, category, directBuy or addToCart.
	 */
	public boolean isShowJDGoodsWithUrlDetail(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("jd")&&!TextUtils.isEmpty(getJdType())&&getJdType().equalsIgnoreCase("url_detail"));
	}
	
	public boolean isShowJDGoodsWithIdDetail(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("jd")&&!TextUtils.isEmpty(getJdType())&&getJdType().equalsIgnoreCase("id_detail"));
	}
	
	public boolean isShowJDGoodsCartList(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("jd")&&!TextUtils.isEmpty(getJdType())&&getJdType().equalsIgnoreCase("cartList"));
	}
	
	public boolean isShowJDGoodsOrderList(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("jd")&&!TextUtils.isEmpty(getJdType())&&getJdType().equalsIgnoreCase("orderList"));
	}
	
	public boolean isShowJDNavigation(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("jd")&&!TextUtils.isEmpty(getJdType())&&getJdType().equalsIgnoreCase("navigation"));
	}
	public boolean isShowJDSearch(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("jd")&&!TextUtils.isEmpty(getJdType())&&getJdType().equalsIgnoreCase("search"));
	}
	public boolean isShowJDCategory(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("jd")&&!TextUtils.isEmpty(getJdType())&&getJdType().equalsIgnoreCase("category"));
	}
	public boolean isShowJDDirectBuy(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("jd")&&!TextUtils.isEmpty(getJdType())&&getJdType().equalsIgnoreCase("directBuy"));
	}
	
	public boolean isShowJDAddToCart(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("jd")&&!TextUtils.isEmpty(getJdType())&&getJdType().equalsIgnoreCase("addToCart"));
	}
	
	/**
	 * Same pattern for action taobao. It compares the type through getJdType, which holds the same
	 * type parameter as taobaoType.
	 */
	public boolean isShowTaobaoGoodsWithURLDetail(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("taobao")&&!TextUtils.isEmpty(getJdType())&&getJdType().equalsIgnoreCase("url_detail"));
	}
	
	public boolean isShowTaobaoGoodsWithIDDetail(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("taobao")&&!TextUtils.isEmpty(getJdType())&&getJdType().equalsIgnoreCase("id_detail"));
	}
	public boolean isShowTaobaoOpenCartList(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("taobao")&&!TextUtils.isEmpty(getJdType())&&getJdType().equalsIgnoreCase("cartList"));
	}
	public boolean isShowTaobaoOpenOrderList(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("taobao")&&!TextUtils.isEmpty(getJdType())&&getJdType().equalsIgnoreCase("orderList"));
	}
	public boolean isShowTaobaoShopIdWithDetail(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("taobao")&&!TextUtils.isEmpty(getJdType())&&getJdType().equalsIgnoreCase("shopDetail"));
	}
	public boolean isShowTaobaoAddToCart(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("taobao")&&!TextUtils.isEmpty(getJdType())&&getJdType().equalsIgnoreCase("addToCart"));
	}
	/**
	 * These single-action predicates read the raw action string, not actionType, and compare it
	 * ignoring case. A null or empty action always gives false.
	 */
	public boolean isShowCoinTask(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("cointask"));
	}
	
	/**
	 * True only for action jd or taobao, in any case, together with forceHtml exactly 1.
	 * forceHtml=2 or a missing value gives false.
	 */
	public boolean isForceHtml(){
		return (!TextUtils.isEmpty(action)&&(action.toLowerCase().equalsIgnoreCase("taobao")||action.toLowerCase().equalsIgnoreCase("jd"))&&getForceHtml()==1);
	}
	
	public boolean isShowCoinStore(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("coinstore"));
	}
	
	public boolean isShowScoreRule(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("scorerule"));
	}
	
	
	/**
	 * Requires action commentBar; the comparison ignores case because the lowered action is
	 * compared with equalsIgnoreCase. After that, any non-zero showOrHide counts, so showOrHide=2
	 * gives true and 0 or a missing key gives false.
	 */
	public boolean isShowCommentBar(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("commentBar"))?getShowOrHide()==0?false:true:false;
	}
	/**
	 * Because showEmoji resets to 1 when the key is absent, action=commentBar alone makes this
	 * true.
	 */
	public boolean isShowEmojin(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("commentBar"))?getShowEmoji()==0?false:true:false;
	}
	/**
	 * Defaults to false, since showKeyBoard resets to 0 when the key is absent.
	 */
	public boolean isShowKeyboard(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("commentBar"))?getShowKeyBoard()==0?false:true:false;
	}
	/**
	 * Defaults to false, since hideWhenResign resets to 0 when the key is absent.
	 */
	public boolean isHideWhenResign(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("commentBar"))?getHideWhenResign()==0?false:true:false;
	}
	
	public boolean isCloseWebView(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("close"));
	}
	
	public boolean isAllContacts(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("contact"));
	}
	
	public boolean isLoginAction(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("login"));
	}
	
	public boolean isShowAtUserPush(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("atUserPush"));
	}
	
	/**
	 * Case is ignored here as well, so FishPush returns true. This agrees with massageArguments,
	 * which also matches fishpush ignoring case.
	 */
	public boolean isFishPush(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("fishpush"));
	}
	public boolean isActiclePush(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("articlepush"));
	}
	
	public boolean isHarvestPush(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("harvestpush"));
	}
	
	public boolean isGoodsPush(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("goodspush"));
	}
	
	
	public boolean isFishingActivities() {
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("fishingactivities"));
	}
	public boolean isFishMenNear() {
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("fishmen_near"));
	}
	public boolean isFishMenTopList() {
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("fishmen_toplist"));
	}
	public boolean isSpecialSale(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("specialsale"));
	}
	public boolean isGodDiscount(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("goddiscount"));
	}
	/**
	 * Reports true for action bigcollection in any case, reading the raw action string rather than
	 * actionType.
	 */
	public boolean isBigCollection(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("bigcollection"));
	}
	public boolean isLightHouse(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("lighthouse"));
	}
	public boolean isGoFishing(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("gofishing"));
	}
	public boolean isHighLight(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("highlight"));
	}
	public boolean isSpecialColumn(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("specialcolumn"));
	}
	public boolean isFishingPlace(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("fishing_place"));
	}
	public boolean isFishingShop(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("fishing_shop"));
	}
	public boolean isNoviceClassRoom(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("noviceclassroom"));
	}
	public boolean isWorldFishing(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("worldfishing"));
	}
	public boolean isBigFish(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("bigfish"));
	}
	
	public boolean isBusinessFish(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("businessfish"));
	}
	
	public boolean isPersonalFish(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("personalfish"));
	}
	
	public boolean isDepotFish(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("depotfish"));
	}
	
	public boolean isAroundWorld(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("aroundworld"));
	}
	public boolean isTipGoods(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("tipgoods"));
	}
	public boolean isNewShelves(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("newshelves"));
	}
	/**
	 * For this action, the id parameter parsed into _id, jdId and taobaoId identifies the target.
	 */
	public boolean isGroupPush(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("grouppush"));
	}
	
	
	
	
	/**
	 * Classifies title_type rather than action, so it can be true whatever action the URL named.
	 * Matching ignores case, and a null or empty title_type gives false.
	 */
	public boolean isCommentPush(){
		return 	!TextUtils.isEmpty(pushTitleType)&&(
				pushTitleType.toLowerCase().equalsIgnoreCase("post_comment")||
				pushTitleType.toLowerCase().equalsIgnoreCase("post_comment_too")||
				pushTitleType.toLowerCase().equalsIgnoreCase("post_reply")||
				pushTitleType.toLowerCase().equalsIgnoreCase("post_reply_too")||
				pushTitleType.toLowerCase().equalsIgnoreCase("tool_comment")||
				pushTitleType.toLowerCase().equalsIgnoreCase("tool_comment_too")||
				pushTitleType.toLowerCase().equalsIgnoreCase("tool_reply")||
				pushTitleType.toLowerCase().equalsIgnoreCase("article_comment")||
				pushTitleType.toLowerCase().equalsIgnoreCase("article_comment_too")||
				pushTitleType.toLowerCase().equalsIgnoreCase("article_share")||
				pushTitleType.toLowerCase().equalsIgnoreCase("post_like")||
				pushTitleType.toLowerCase().equalsIgnoreCase("post_share")||
				pushTitleType.toLowerCase().equalsIgnoreCase("tool_like")||
				pushTitleType.toLowerCase().equalsIgnoreCase("tool_share")
				);
	}
	
	/**
	 * True for new_post_follow, new_tool_follow or new_article in title_type, ignoring case. These
	 * values do not overlap with isCommentPush or isRecommentPush.
	 */
	public boolean isAttetionPush(){
		return 	!TextUtils.isEmpty(pushTitleType)&&(
				pushTitleType.toLowerCase().equalsIgnoreCase("new_post_follow")||
				pushTitleType.toLowerCase().equalsIgnoreCase("new_tool_follow")||
				pushTitleType.toLowerCase().equalsIgnoreCase("new_article")
				);
	}
	
	/**
	 * True for the five boutique or expert values of title_type, ignoring case. A type outside all
	 * three groups makes all three predicates false.
	 */
	public boolean isRecommentPush(){
		return 	!TextUtils.isEmpty(pushTitleType)&&(
				pushTitleType.toLowerCase().equalsIgnoreCase("post_boutique")||
				pushTitleType.toLowerCase().equalsIgnoreCase("activity_boutique")||
				pushTitleType.toLowerCase().equalsIgnoreCase("article_boutique")||
				pushTitleType.toLowerCase().equalsIgnoreCase("article_expert")||
				pushTitleType.toLowerCase().equalsIgnoreCase("goods_boutique")
				);
	}
	
	
	public boolean isShowAccountAction(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("user"));
	}
	
	public boolean isShowHarvestAction(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("harvest"));
	}
	
	public boolean isShowActivityAction(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("activity"));
	}
	
	public boolean isShowGroupAction(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("group"));
	}
	public boolean isOpenWebView(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("webview"));
	}
	
	public boolean isGroupChatAction(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("groupchat"));
	}
	
	public boolean isSingleChatAction(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("singlechat"));
	}
	
	
	/**
	 * Matches pay ignoring case. Which provider is meant comes from the type key, through
	 * isWeixinPay and isAlipay.
	 */
	public boolean isPayAction(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("pay"));
	}
	
	/**
	 * Reads the shared type key and never looks at action, so action=jd&type=weixin also returns
	 * true.
	 */
	public boolean isWeixinPay(){
		return (!TextUtils.isEmpty(payType)&&payType.toLowerCase().equalsIgnoreCase("weixin"));
	}
	
	/**
	 * True when the type key equals alipay ignoring case. The payment string itself is in
	 * payPayInfo, filled from the payInfo key.
	 */
	public boolean isAlipay(){
		return (!TextUtils.isEmpty(payType)&&payType.toLowerCase().equalsIgnoreCase("alipay"));
	}
	
	/**
	 * When this is true, the coordinates and destination name are in latitude, longitude and
	 * destination, all kept as text.
	 */
	public boolean isNaviAction(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("navi"));
	}
	
	/**
	 * Comparing the lowered action ignoring case means scanqrcode, scanQRCode and SCANQRCODE all
	 * match.
	 */
	public boolean isScanAction(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("scanQRCode"));
	}
	
	/**
	 * Matches message ignoring case. This agrees with massageArguments, which maps it to
	 * PromotionActionMessage the same way.
	 */
	public boolean isMessageAction(){
		return (!TextUtils.isEmpty(action)&&action.toLowerCase().equalsIgnoreCase("message"));
	}
	
	
}
