/*
 * Static helpers that convert between JSON and objects and read an asset file as text. Each
 * conversion creates its own Gson, so no state is shared between calls.
 */
package com.syrador.flowertown.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class JsonUtil {

	public static <T> T fromJson(String object, Type type) {
		Gson gson = new Gson();
		return gson.fromJson(object, type);
	}
	
	/**
	 * Reads the asset as UTF-8, trims each line and joins them with no separator, so line breaks
	 * are dropped. On IOException the stack trace is printed and whatever was read so far is
	 * returned, which may be empty.
	 */
	public static String getAsstesJson(Context ctx,String path) {
		StringBuilder sb = new StringBuilder();   
	    AssetManager am = ctx.getAssets();  
	  
	    try (InputStream in = am.open(path);
	            BufferedReader bf = new BufferedReader(new InputStreamReader(  
	                in,"utf-8"))) {  
	        String line;  
	  
	        while ((line = bf.readLine()) != null) {  
	            sb.append(line.trim());  
	        }  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	    }  
	  
	    return sb.toString(); 
	}

	public static String toJson(Object object) {
		Gson gson = new Gson();
		return gson.toJson(object);
	}

	public static <T> T fromJson(String object, Class<T> clz) {
		Gson gson = new Gson();
		return gson.fromJson(object, clz);
	}
}
