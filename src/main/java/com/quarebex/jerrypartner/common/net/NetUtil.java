/*
 * Keeps one shared Universal Image Loader instance and four lazily built display-option sets, plus
 * a connectivity check and three string constants. Each option getter builds its set on the first
 * call and returns the same cached object on later calls. The sets differ in placeholder image,
 * disk caching and corner rounding. All state is static and shared by every caller.
 */
package com.quarebex.jerrypartner.common.net;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.quarebex.jerrypartner.R;

public class NetUtil
{
	private static ImageLoader IMAGE_LOADER;
	private static DisplayImageOptions LOAD_IMAGE, LOAD_IMAGE2,LOAD_IMAGE3, LOAD_IMAGE_NOCORN;
	public final static String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
	public final static String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";

	/**
	 * Fetches the library singleton only once. On every call, though, it builds a fresh
	 * configuration from the given context and passes it to init.
	 */
	public static  ImageLoader getIMAGE_LOADER(Context context)
	{
		if (IMAGE_LOADER == null)
		{
			IMAGE_LOADER = ImageLoader.getInstance();
		}
		ImageLoaderConfiguration conf = new ImageLoaderConfiguration.Builder(context).build();
		IMAGE_LOADER.init(conf);
		return IMAGE_LOADER;
	}

	/**
	 * A rounding radius of 0 leaves corners square. Uses gray color placeholders, caches in memory
	 * only and never on disk.
	 */
	public static DisplayImageOptions getIndexLOAD_IMAGE()
	{
		if (LOAD_IMAGE3 == null)
		{
			LOAD_IMAGE3 = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.color.gray)
					.showImageForEmptyUri(R.color.gray)
					.showImageOnFail(R.color.gray).cacheInMemory(true)
					.cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(0))
					.build();
		}
		return LOAD_IMAGE3;
	}
	
	/**
	 * Uses the head picture as the placeholder while loading, for an empty address and on failure.
	 * Caches in memory and on disk, and uses RGB_565, which takes half the memory per pixel of
	 * ARGB_8888. Corners are rounded by 10 pixels.
	 */
	public static DisplayImageOptions getLOAD_IMAGE()
	{
		if (LOAD_IMAGE == null)
		{
			LOAD_IMAGE = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.user_center_headpic)
					.showImageForEmptyUri(R.drawable.user_center_headpic)
					.showImageOnFail(R.drawable.user_center_headpic).cacheInMemory(true)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10))
					.build();
		}
		return LOAD_IMAGE;
	}

	/**
	 * Same as getLOAD_IMAGE, but with the house_item_yl placeholder image.
	 */
	public static DisplayImageOptions getListLOAD_IMAGE()
	{
		if (LOAD_IMAGE2 == null)
		{
			LOAD_IMAGE2 = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.house_item_yl)
					.showImageForEmptyUri(R.drawable.house_item_yl)
					.showImageOnFail(R.drawable.house_item_yl).cacheInMemory(true)
					.cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10))
					.build();
		}
		return LOAD_IMAGE2;
	}
	
	/**
	 * Same placeholders and caching as getLOAD_IMAGE, but with no rounding displayer set, so the
	 * library's default displayer is used.
	 */
	public static DisplayImageOptions getLOAD_IMAGENOCORN()
	{
		if (LOAD_IMAGE_NOCORN == null)
		{
			LOAD_IMAGE_NOCORN = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.user_center_headpic)
					.showImageForEmptyUri(R.drawable.user_center_headpic)
					.showImageOnFail(R.drawable.user_center_headpic).cacheInMemory(true)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
		return LOAD_IMAGE_NOCORN;
	}
	/**
	 * Returns true as soon as any network reports CONNECTED. Returns false when the connectivity
	 * service is missing, the info array is null, or no network is connected. A null activity
	 * throws NullPointerException on the first line.
	 */
	public static boolean isNetworkAvailable(Activity activity)
	{
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null)
		{
			return false;
		}
		else
		{
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

			if (info != null)
			{

				for (int i = 0; i < info.length; i++)
				{
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Base address constant, ending in a slash.
	 */
	public static final String CONNECTION_URL = "http://api.service.example/";

}
