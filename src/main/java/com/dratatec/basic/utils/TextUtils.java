package com.dratatec.basic.utils;

import java.util.Locale;
import java.util.UUID;

public class TextUtils {
	/**
	 * 截取段落body <body>...</body>
	 * @param html
	 * @param tt
	 * @return
	 */
	public static String extract(String html,String tt){
		// Finds only the first bare tag, with no attributes. Returns null if either tag is absent.
		int start=html.indexOf("<"+tt+">"); 
		int end=html.indexOf("</"+tt+">"); 
		if(start!=-1&&end!=-1){ 
			// tt.length()+2 skips "<tt>". For "body" that is 4+2=6, the length of "<body>".
			return html.substring(start+tt.length()+2,html.indexOf("</"+tt+">")); 
		}else{ 
			return null; 
		} 	
	}
	/**
	 * 获取UUID
	 * @return
	 */
	public static String getUUID(){
		// Gives 32 hex characters with no dashes.
		return UUID.randomUUID().toString().replace("-", "");
	}
	/**
	 * 单词首字母大写
	 * @param str
	 * @return
	 */
	public static String upperFirst(String str) { 
	    // Upper-cases the first character and appends the rest unchanged. For "hello" this
	    // gives "H"+"ello". An empty string throws.
	    return new StringBuilder(str.substring(0,1).toUpperCase(Locale.CHINA)).append(str.substring(1)).toString(); 
	}
	/**
	 * 通过文件路径获取文件名
	 * @param path
	 * @return
	 */
	public static String getFileName(String path) {
		 // With no '/', lastIndexOf gives -1, so the whole path is returned.
		 return path.substring(path.lastIndexOf("/") + 1, path.length());
	}
	
	/**
	 * 将网络URL转换为名称
	 * @param urlString
	 * @return
	 */
	public static String urlToName(String urlString){
    	if(urlString!=null&&urlString.length()>0){
    		if (urlString.contains("http://")) {
				// http://开头
				urlString=urlString.substring(7);
				urlString=urlString.substring(urlString.indexOf("/")+1);
				urlString = urlString.replace("/", "-");
				return urlString;
			}else{
				if (urlString.indexOf("/")==0) {
					// /开头
					urlString=urlString.substring(urlString.indexOf("/")+1);
					urlString = urlString.replace("/", "-");
					return urlString;
				}else{
					// 中段或末尾
					urlString = urlString.replace("/", "-");
					return urlString;
				}
			}
    	}
    	return null;
	}
	
	/**
	 * Returns def for null or non-numeric input, such as "12a".
	 */
	public static int parseInt(String value,int def){
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} 
		return def;
	}
}
