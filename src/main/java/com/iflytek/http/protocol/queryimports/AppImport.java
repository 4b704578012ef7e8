/*
 * Holds one upgrade-prompt setting from the import query and picks the one to show for a prompt
 * type. getCurAppImport and getCurAppImportNoDefault scan the application-wide query result for
 * the first unexpired entry of a matching type. The first falls back to a locally built default
 * entry, and the second returns null. getPopWindowStyle turns popupstp into a window style from 1
 * to 3, and stores a random choice on the application so the next random pick differs.
 */
package com.iflytek.http.protocol.queryimports;

import com.iflytek.ui.MyApplication;
import com.iflytek.utility.DateUtils;
import com.iflytek.utility.TextUtils2;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

public class AppImport implements Serializable{
	public String id;// ": "导量设置ID",
	public String name;// ": " 导量设置名称 ",
	public String etime;// 过期时间，过期后无效

	/**
	 * 引导类型，1:更多，2:编辑，3:发现热门，4:vip联系人，5:在线更新
	 */
	public String type;
	
	public String pgnm;// ": " 应用包名",
	public String title;// ": " 标题",
	public String tips;// ": " 提示语",
	
	public String cancelbtn;// ": " 取消",
	public String okbtn;// ": " 好的 ",
	public String url;// ": "升级地址", 
	public String entranceimg;// ": "more 界面项图片地址", 
	public String popupsimg;// ": "弹出窗界面图片地址", 
	public String popupstp;// ": "弹出窗界面样式:0随机，1、2、3为指定样式", 
	
	public String qr;//": "扫描二维码之后提示内容",
	
	public static String IMPORT_TYPE_MORE = "1";
	public static String IMPORT_TYPE_EDIT = "2";
	public static String IMPORT_TYPE_FIND = "3";
	public static String IMPORT_TYPE_VIP_CONTACT = "4";
	public static String IMPORT_TYPE_CHECK_UPDATE = "5";
	
	/**
	 * Returns the first entry of the matching type whose etime is after now, compared as
	 * "yyyy-MM-dd HH:mm:ss". An entry whose date check throws is skipped. An empty list, or no
	 * live match, yields the default entry.
	 */
	public static AppImport getCurAppImport(String configVal){
		List<AppImport> imports = MyApplication.getInstance().getQueryImportResult().appImports;
		if(imports == null||imports.size()==0){
			return getDefaultAppImport(configVal);
		}
		
		for(AppImport appImport:imports){
			if(appImport!= null && configVal.equals(appImport.type)){
				try{
					
					if(DateUtils.isAfter(appImport.etime, DateUtils.getCurrentDateTime(),"yyyy-MM-dd HH:mm:ss")){
						return appImport;
					}
				}catch(Exception e){}
				
			}
		}
		
		return getDefaultAppImport(configVal);
	}
	
	/**
	 * Runs the same search, but returns null where getCurAppImport would build a default.
	 */
	public static AppImport getCurAppImportNoDefault(String configVal){
		List<AppImport> imports = MyApplication.getInstance().getQueryImportResult().appImports;
		if(imports == null||imports.size()==0){
			return null;
		}
		
		for(AppImport appImport:imports){
			if(appImport!= null && configVal.equals(appImport.type)){
				try{
					
					if(DateUtils.isAfter(appImport.etime, DateUtils.getCurrentDateTime(),"yyyy-MM-dd HH:mm:ss")){
						return appImport;
					}
				}catch(Exception e){}
				
			}
		}
		return null;
	}
	
	/**
	 * Only types 3, 4 and 5 get a title, tips and button texts; other types leave them null. The
	 * package, url and random popup style are always set.
	 */
	private static AppImport getDefaultAppImport(String configVal){
		//默认导量
		AppImport ai = new AppImport();
		ai.id="1000";
		ai.name="默认导量";
		ai.etime="2099";
		ai.type=configVal;
		if(IMPORT_TYPE_FIND.equals(configVal)){
			String tips="看得见的铃声；\n听得见的酷炫来电界面；\n24小时热门资源实时更新；\n快快来升级吧";
			ai.title="马上更新完整版";
			ai.tips=TextUtils2.formatText(tips);
			ai.cancelbtn="不想升级";
			ai.okbtn="立即升级";
		}else if(IMPORT_TYPE_VIP_CONTACT.equals(configVal)){
			String tips="为特别的他（她），\n设置专属的来电铃声；\n因为在乎，所以不同";
			ai.title="免费升级高级版";
			ai.tips=TextUtils2.formatText(tips);
			ai.cancelbtn="以后再说";
			ai.okbtn="马上体验";
		}else if(IMPORT_TYPE_CHECK_UPDATE.equals(configVal)){
			String tips="24小时500万热门资源实时更新；\n个性来电界面,与众不同；\n自制铃声，超乎想象；\n个性推荐，猜你想要";
			ai.title="升级完整版";
			ai.tips=TextUtils2.formatText(tips);
			ai.cancelbtn="再用用看";
			ai.okbtn="尝鲜体验";
		}
		ai.pgnm = "com.iflytek.ringdiyclient";
		ai.url = "http://files.app-host.example/client/3009/Client.apk";
		ai.popupstp = "0";
		return ai;
	}
	
	private  int getRandomStyle(){
		return new Random().nextInt(3)+1;
	}
	
	/**
	 * "0" draws a random style unlike the last one stored, so a last style of 2 gives 1 or 3. "1"
	 * to "3" map directly, and any other value, null included, gives 1. Only the random branch
	 * updates the stored style.
	 */
	public int getPopWindowStyle() {
		int windowStyle=1;
		if("0".equals(popupstp)){
			int last = MyApplication.getInstance().windowStyle;
			windowStyle=getRandomStyle();
			while((last==windowStyle)||windowStyle==0){//产生样式
				windowStyle=getRandomStyle();
			}
			MyApplication.getInstance().windowStyle = windowStyle;
			return windowStyle;
		}else if("1".equals(popupstp)){
			windowStyle = 1;
		}else if("2".equals(popupstp)){
			windowStyle = 2;
		}else if("3".equals(popupstp)){
			windowStyle = 3;
		}
		
		return windowStyle;
	}
}
