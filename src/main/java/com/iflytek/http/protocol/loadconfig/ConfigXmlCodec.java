/*
 * Converts the config protocol's XML to and from a ConfigInfo. Both parse entry points, from a
 * ByteArrayOutputStream or from an InputStream, end in parseFromParser. That method walks
 * pull-parser events and copies the text of each recognised element into a setter. Nested blocks
 * go to the parse methods of UserBusinessInfo, BusinessPermission, AccountInfo, FreeTips and
 * FreeFlowItem. toXml goes the other way for a subset of the fields, under a single config root,
 * and uses writeTextElement so that a null value writes no element at all. A few elements in the
 * output come from AppConfig and the installed package rather than from the ConfigInfo.
 */
package com.iflytek.http.protocol.loadconfig;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Xml;

import activity.iflytek.com.commonlib.util.XmlUtil;

import com.iflytek.AppConfig;
import com.iflytek.http.protocol.querydymlist.AccountInfo;
import com.iflytek.http.protocol.querydymlist.BindInfo;
import com.iflytek.http.protocol.takefreeusediyring.FreeTips;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class ConfigXmlCodec {
	/**
	 * The empty namespace is passed to every startTag and endTag, so the elements written carry no
	 * namespace prefix.
	 */
	private static final String CONFIG_NAMESPACE = "";
	private static final String CONFIG_ROOT_TAG = "config";
	
	/**
	 * Copies the buffered bytes with toByteArray and parses the copy, so the caller's stream is
	 * left unchanged.
	 */
	public static ConfigInfo parseFromStream(ByteArrayOutputStream stream) 
		throws IOException, XmlPullParserException {
		ByteArrayInputStream bais = new ByteArrayInputStream(stream.toByteArray());
		return parseFromInputStream(bais);
	}
	
	public static ConfigInfo parseFromInputStream(InputStream in) 
		throws IOException, XmlPullParserException {
		// A fresh parser is created on every call, so no parser state is shared between parses.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		// The input is always decoded as UTF-8, which matches the encoding toXml declares.
		parser.setInput(in, "utf-8");
		return parseFromParser(parser);
	}
	
	/**
	 * Matches start tags by name at any depth, with no check that they sit under the config root.
	 * So a tag such as freeflow is found both bare and inside the freeflowlist wrapper that toXml
	 * writes. Tags it does not recognise, and all non-start events, are skipped. Some names are
	 * compared case-sensitively (status, baseurl, needupdate, sid, uid and others) and the rest
	 * ignore case. A field whose tag is absent keeps ConfigInfo's default.
	 */
	public static ConfigInfo parseFromParser(XmlPullParser parser) 
		throws IOException, XmlPullParserException {
		ConfigInfo info = new ConfigInfo();
		
		// Starts from the parser's current event, so a parser that a caller has already advanced
		// resumes from that point rather than from the top of the document.
		int eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT) {
			// On events other than START_TAG this name is not used.
			String name = parser.getName();
			switch(eventType) {
			case XmlPullParser.START_TAG: {
				if ("status".equals(name)) {
					String status = XmlUtil.readTextAfterTag(parser,
						"status");
					info.setStatus(status);
				} else if ("baseurl".equals(name)) {
                    // The baseurl element's text is never read. The base URL is always replaced
                    // with AppConfig.serviceUrl, so a stored or returned value has no effect.
                    info.setBaseUrl(AppConfig.serviceUrl);
				} else if ("publicbaseurl".equalsIgnoreCase(name)) {
					String publicUrl = XmlUtil.readTextAfterTag(parser,
							"publicbaseurl");
					info.setPublicUrl(publicUrl);
				} else if ("needupdate".equals(name)) {
					String needupdate = XmlUtil.readTextAfterTag(parser, 
						"needupdate");
					info.setNeedupdate(needupdate);
				} else if ("updateinfo".equals(name)) {
					String updateInfo = XmlUtil.readTextAfterTag(parser,
						"updateinfo");
					info.setUpdateInfo(updateInfo);
				} else if ("updateversion".equals(name)) {
					String updatever = XmlUtil.readTextAfterTag(parser,
						"updateversion");
					info.setUpdateVersion(updatever);
				} else if ("downloadurl".equals(name)) {
					String downloadurl = XmlUtil.readTextAfterTag(parser, 
						"downloadurl");
					info.setDownloadUrl(downloadurl);
				} else if ("caller".equalsIgnoreCase(name)) {
					String caller = XmlUtil.readTextAfterTag(parser, name);
					info.setCaller(caller);
				} else if ("sid".equals(name)) {
					String sid = XmlUtil.readTextAfterTag(parser,
							"sid");
					info.setSid(sid);
				} else if ("uid".equals(name)) {
					String uid = XmlUtil.readTextAfterTag(parser, 
							"uid");
					info.setUid(uid);
				} else if ("friendrecommend".equals(name)) {
					String friendRecmmend = XmlUtil.readTextAfterTag(parser, 
							"friendrecommend");
					info.setFriendRecommend(friendRecmmend);
				} else if ("loginstatus".equals(name)) {
					String loginstatus = XmlUtil.readTextAfterTag(parser,
							"loginstatus");
					// A missing or empty loginstatus defaults to "1".
					if(loginstatus == null || loginstatus.length() == 0)
						loginstatus="1";
					info.setLoginStatus(loginstatus);
				} else if("autologin".equals(name)) {
					String autologin = XmlUtil.readTextAfterTag(parser, "autologin");
					// True only when the text is exactly "1", which is the form boolToString
					// writes. Any other value, such as "true", gives false.
					info.setAutoLogin(autologin.equals("1"));
				} else if ("time".equalsIgnoreCase(name)) {
					String time = XmlUtil.readTextAfterTag(parser, name);
					info.setSystemTime(time);
				} else if ("check".equalsIgnoreCase(name)) {
					String check = XmlUtil.readTextAfterTag(parser, name);
					info.setCheck(check);
				} else if ("userbussnessinfo".equalsIgnoreCase(name)) {
					// The nested userbussnessinfo block is left to UserBusinessInfo.parse; how far
					// it advances the parser is decided there.
					UserBusinessInfo businessInfo = UserBusinessInfo.parse(parser);
					info.setUserBussnessInfo(businessInfo);
				} else if ("ringconfirm".equalsIgnoreCase(name)) {
					String confirm = XmlUtil.readTextAfterTag(parser, name);
					info.setRingConfirm(confirm);
				} else if ("logintype".equalsIgnoreCase(name)) {
					String loginType = XmlUtil.readTextAfterTag(parser, name);
					info.setLoginType(loginType);
				} else if ("permission".equalsIgnoreCase(name)) {
					BusinessPermission permission = BusinessPermission.parsePermission(parser);
					info.setBussnessPermission(permission);
				}
                else if("openringtonetype".equalsIgnoreCase(name)){
                    String openRingtoneType= XmlUtil.readTextAfterTag(parser, name);
                    info.setOpenRingtoneType(openRingtoneType);
                }else if("versionname".equalsIgnoreCase(name)){
                    String versionName= XmlUtil.readTextAfterTag(parser, name);
                    info.setVersionName(versionName);
                }else if("downfrom".equalsIgnoreCase(name)){
                    String downfrom= XmlUtil.readTextAfterTag(parser, name);
                    info.setDownFrom(downfrom);
                }else if("appid".equalsIgnoreCase(name)){
                    String appid= XmlUtil.readTextAfterTag(parser, name);
                    info.setInnerAppId(appid);
                }else if ("ringtonedesc".equalsIgnoreCase(name)) {
                	String openRingTypeDesc = XmlUtil.readTextAfterTag(parser, name);
                    info.setOpenRingTypeDesc(openRingTypeDesc);
                } else if ("passwd".equalsIgnoreCase(name)) {
				    String loginPassword = XmlUtil.readTextAfterTag(parser, name);
				    info.setLoginPwd(loginPassword);
				} else if ("smsup".equalsIgnoreCase(name)) {
                    String smsupLink = XmlUtil.readTextAfterTag(parser, name);
                    info.setSMSUpLink(smsupLink);
                } else if ("smsupno".equalsIgnoreCase(name)) {
                    String smsupNo = XmlUtil.readTextAfterTag(parser, name);
                    info.setSMSUpLinkNo(smsupNo);
                } else if ("smsdownno".equalsIgnoreCase(name)) {
                    String downNo = XmlUtil.readTextAfterTag(parser, name);
                    // Uses an add rather than a set, so every smsdownno element in the document is
                    // collected, not just the last one.
                    info.addSMSDownNo(downNo);
                } else if ("pushinfostarttime".equalsIgnoreCase(name)) {
                    String value = XmlUtil.readTextAfterTag(parser, name);
                    info.setPushInfoStartTime(value);
                } else if ("pushinfoendtime".equalsIgnoreCase(name)) {
                    String value = XmlUtil.readTextAfterTag(parser, name);
                    info.setPushInfoEndTime(value);
                } else if ("pushinfointerval".equalsIgnoreCase(name)) {
                    String value = XmlUtil.readTextAfterTag(parser, name);
                    info.setPushInfoInterval(value);
                } else if ("accountinfo".equalsIgnoreCase(name)) {
                	AccountInfo accountInfo = AccountInfo.parse(parser, name);
                	info.setAccountInfo(accountInfo);
                } else if ("freetips".equalsIgnoreCase(name)) {
                	FreeTips freeTips = FreeTips.parse(parser, name);
                	info.setFreeTips(freeTips);
                } else if ("freeflow".equalsIgnoreCase(name)) {
                	// Each freeflow element adds one item. Repeated elements, including those
                	// under freeflowlist, build up a list in document order.
                	FreeFlowItem flowItem = FreeFlowItem.parse(parser, name);
                	info.addFreeFlowItem(flowItem);
                } else if ("appurl".equalsIgnoreCase(name)) {
                	String appUrl = XmlUtil.readTextAfterTag(parser, name);
                	info.setAppUrl(appUrl);
                } else if ("searchhint".equalsIgnoreCase(name)) {
                	String searchHint = XmlUtil.readTextAfterTag(parser, name);
                	info.setSearchHint(searchHint);
                } else if ("vsearchhint".equalsIgnoreCase(name)) {
                    String vSearchHint = XmlUtil.readTextAfterTag(parser, name);
                    info.setVSearchHint(vSearchHint);
                }
			} break;
			}
			// Advancing here after a readTextAfterTag or nested parse moves past wherever that
			// helper left the parser. The loop ends only at END_DOCUMENT.
			eventType = parser.next();
		}
		return info;
	}
	
	/**
	 * Builds the config document as a string with elements in a fixed order. Only the fields below
	 * are written. Fields such as loginstatus, ringconfirm, permission, freetips and downloadurl
	 * are not written, so they come back with their defaults when the result is parsed again. ctx
	 * is used only to look up the installed package's versionName.
	 */
	public static String toXml(Context ctx, ConfigInfo info) throws IOException {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		// Declares UTF-8 and standalone="yes" in the XML prolog.
		serializer.startDocument("utf-8", true);
		serializer.startTag(CONFIG_NAMESPACE, CONFIG_ROOT_TAG);
		
		// status节点
		String status = info.getStatus();
		// Has the same effect as writeTextElement: status is written only when it is not null.
		if (null != status) {
			serializer.startTag(CONFIG_NAMESPACE, "status");
			serializer.text(status);
			serializer.endTag(CONFIG_NAMESPACE, "status");
		}
		
		// Written, but parseFromParser ignores this text and uses AppConfig.serviceUrl instead.
		String baseUrl = info.getBaseUrl();
		writeTextElement(serializer, baseUrl, "baseurl");
		
		String publicBaseUrl = info.getPublicUrl();
		writeTextElement(serializer, publicBaseUrl, "publicbaseurl");
		
		String needUpdate = info.getNeedupdate();
        writeTextElement(serializer, needUpdate, "needupdate");
		
		String updateInfo = info.getUpdateInfo();
        writeTextElement(serializer, updateInfo, "updateinfo");
		
		String updateVer = info.getUpdateVersion();
        writeTextElement(serializer, updateVer, "updateversion");

		String caller = info.getCaller();
		writeTextElement(serializer, caller, "caller");
		
		String uid = info.getUid();
        writeTextElement(serializer, uid, "uid");
		
		String sid = info.getSid();
        writeTextElement(serializer, sid, "sid");
		
		String frend = info.getFriendRecommend();
        writeTextElement(serializer, frend, "friendrecommend");
		
		// autologin is a primitive boolean, so this element is always written, as "1" or "0".
		String autologin = boolToString(info.getAutoLogin());
        writeTextElement(serializer, autologin, "autologin");
		
		String loginPwd = info.getLoginPwd();
		writeTextElement(serializer, loginPwd, "passwd");

		String pushInfoStarTime = info.getPushInfoStartTime();
		writeTextElement(serializer, pushInfoStarTime, "pushinfostarttime");
		
        String pushInfoEndTime = info.getPushInfoEndTime();
        writeTextElement(serializer, pushInfoEndTime, "pushinfoendtime");
		
        String pushInfoInterval = info.getPushInfoInterval();
        writeTextElement(serializer, pushInfoInterval, "pushinfointerval");
        
        // The wrapper tag is written here and its children are written by
        // UserBusinessInfo.writeXML, so the nesting that parse expects depends on that method.
        UserBusinessInfo businessInfo = info.getUserBussnessInfo();
        if (businessInfo != null) {
            serializer.startTag(CONFIG_NAMESPACE, "userbussnessinfo");
            businessInfo.writeXML(serializer);
            serializer.endTag(CONFIG_NAMESPACE, "userbussnessinfo");
        }
		
        // The accountinfo children are written inline rather than by AccountInfo, and their names
        // (id, account, nickname, picurl, and so on) must match what AccountInfo.parse reads back.
        AccountInfo accountInfo = info.getAccountInfo();
        if (accountInfo != null) {
            serializer.startTag(CONFIG_NAMESPACE, "accountinfo");
            
            writeTextElement(serializer, accountInfo.mId, "id");
            writeTextElement(serializer, accountInfo.mAccount, "account");
            writeTextElement(serializer, accountInfo.mNickName, "nickname");
            writeTextElement(serializer, accountInfo.mHeadPicUrl, "picurl");
            writeTextElement(serializer, accountInfo.mAccType, "acctype");
            writeTextElement(serializer, accountInfo.mBgUrl, "bgurl");
            // String.valueOf never returns null, so these four numeric fields are always written
            // whenever accountinfo is present.
            writeTextElement(serializer, String.valueOf(accountInfo.mEnjoyCount), "enjoy");
            writeTextElement(serializer, String.valueOf(accountInfo.mOptType), "opttype");
            writeTextElement(serializer, String.valueOf(accountInfo.mMoney), "money");
            writeTextElement(serializer, String.valueOf(accountInfo.mFrezzMoney), "frezzmoney");
            
            // A null or empty bind list writes no bindlist element at all, not an empty one.
            List<BindInfo> bindInfoList = accountInfo.getBindList();
            if (bindInfoList != null && bindInfoList.size() > 0) {
                serializer.startTag(CONFIG_NAMESPACE, "bindlist");
                
                for (BindInfo bindInfo : bindInfoList) {
                    serializer.startTag(CONFIG_NAMESPACE, "bindinfo");
                    writeTextElement(serializer, bindInfo.mId, "id");
                    writeTextElement(serializer, bindInfo.mAccount, "account");
                    writeTextElement(serializer, bindInfo.mHeadPicUrl, "picurl");
                    writeTextElement(serializer, bindInfo.mNickName, "nickname");
                    writeTextElement(serializer, bindInfo.mAccType, "acctype");
                    serializer.endTag(CONFIG_NAMESPACE, "bindinfo");
                }
                
                serializer.endTag(CONFIG_NAMESPACE, "bindlist");
            }
            serializer.endTag(CONFIG_NAMESPACE, "accountinfo");
        }
        
        // Items are wrapped in freeflowlist when written. The parser ignores that wrapper and
        // picks up each freeflow element by name.
        List<FreeFlowItem> freeFlowList = info.getFreeFlowList();
        if (freeFlowList != null && freeFlowList.size() > 0) {
            serializer.startTag(CONFIG_NAMESPACE, "freeflowlist");
            
            for (FreeFlowItem item : freeFlowList) {
                serializer.startTag(CONFIG_NAMESPACE, "freeflow");
                writeTextElement(serializer, item.mFlowType, "flowtype");
                writeTextElement(serializer, item.mHostUrl, "hosturl");
                writeTextElement(serializer, item.mOldHostUrl, "oldhost");
                writeTextElement(serializer, item.mNewHostUrl, "newhost");
                serializer.endTag(CONFIG_NAMESPACE, "freeflow");
            }
            
            serializer.endTag(CONFIG_NAMESPACE, "freeflowlist");
        }
        
        // downfrom, versionname and appid are taken from AppConfig and the installed package, not
        // from info. After a round trip, the values parsed into downFrom, versionName and
        // innerAppId reflect the current build.
        writeTextElement(serializer, AppConfig.appId, "downfrom");
        
        PackageManager pm = ctx.getPackageManager();
        String packageName = ctx.getPackageName();
        try {
            // Flag 0 asks for basic package info only. If the app's own package is not found, the
            // trace is printed and versionname is left out, while the rest of the document is
            // still written.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            writeTextElement(serializer, packageInfo.versionName, "versionname");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        writeTextElement(serializer, AppConfig.mscAppId, "appid");
        
        writeTextElement(serializer, info.getSearchHint(), "searchhint");

        writeTextElement(serializer, info.getVSearchHint(), "vsearchhint");
        
		// Closes the root and then the document, which finishes the output in the writer before it
		// is turned into a string.
		serializer.endTag(CONFIG_NAMESPACE, CONFIG_ROOT_TAG);
		serializer.endDocument();
		return writer.toString();
	}
	
	/**
	 * Encodes true as "1" and false as "0", the form the autologin parse accepts.
	 */
	private static String boolToString(boolean b) {
		return b ? "1" : "0";
	}
	
	/**
	 * Writes <tagName>text</tagName> only when text is not null, and reports whether it wrote
	 * anything. An empty string still writes an empty element, so it is kept distinct from null.
	 * toXml ignores the return value.
	 */
	public static boolean writeTextElement(XmlSerializer serializer,
			String text, String tagName) throws IOException {
		boolean hasData = false;
		if (text != null) {
			serializer.startTag(CONFIG_NAMESPACE, tagName);
			serializer.text(text);
			serializer.endTag(CONFIG_NAMESPACE, tagName);
			hasData = true;
		}
		return hasData;
	}
}
