/*
 * Gathers app-wide values in one place: fixed timing and status constants, placeholder labels,
 * user messages and base paths, next to mutable static fields that act as shared state between
 * screens. The lists and beans declared at the bottom start as null and are meant to be filled
 * later, so any reader must check for null before using them.
 */
package module.common.constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import module.categories.CategoriesBean;
import module.stores.AllLinksBean;
import module.stores.DealBean;
import module.stores.InfoBean;
import module.stores.StoreBean;

public class AppConstants {

	// log tag
	public static final String TAG_APP = "Shoe Buddy";

	public static final long A_SECOND = 1000;
	/**
	 * Derived from A_SECOND, so A_MINUTE is 1000 * 60 = 60000 milliseconds.
	 */
	public static final long A_MINUTE = A_SECOND * 60;

	/**
	 * String forms of the status values, for comparing against text fields.
	 */
	public static final String STATUS_1 = "1";
	public static final String STATUS_0 = "0";
	public static final String STATUS_MINUS_1 = "-1";

	/**
	 * Success is 1, while each failure kind gets its own negative code from -10 to -13, so callers
	 * can tell them apart.
	 */
	public static final int INT_STATUS_SUCCESS = 1;
	public static final int INT_STATUS_FAILED_DOWNLOAD = -10;
	public static final int INT_STATUS_FAILED_CLIENT = -11;
	public static final int INT_STATUS_FAILED_IO = -12;
	public static final int INT_STATUS_FAILED_TIMEOUT = -13;

	public static final String DEFAULT_NAME = "- Please Select -";
	/**
	 * Paired with DEFAULT_NAME as the id of the placeholder entry in a selection list, so it must
	 * not collide with a real id.
	 */
	public static final String DEFAULT_ID = "-100";
	public static final String DEFAULT_NAME_STATE = "-Please Select State-";
	public static final String DEFAULT_NAME_CITY = "-Please Select City-";
	
	public static final String NO_LIMITATION = "0";

	public static final String Failed_To_Connect = "Failed to connect. Please check internet connection settings in your mobile.";
	public static final String Failed_To_Parse = "Failed to parse";
	public static final String No_Data_Found = "No Data Found.";
	
	
       
    
	/**
	 * Milliseconds; 300000 equals 5 * A_MINUTE, so five minutes.
	 */
	public static final long LOCATION_UPDATE_INTERVAL = 300000;

	/**
	 * Not final: this and the fields below are mutable shared state that any class can overwrite
	 * at run time.
	 */
	public static int INT_PRICE_TOTAL = 0;

	
	public static int Notificationrequestcode = 0 ;	
	public static String NotificationString = "";	
	public static String  keySecret = "YOUR_KEY_SECRET";
	public static String  notify_is_popular = null;
	
	public static boolean exit = false;
	public static boolean backBest = false;	
	public static boolean startap = false;
	
	/**
	 * Each base path ends with a slash, so a bare file name can be appended directly.
	 */
	public static String Foot_Imfyage_path ="http://shoes.example/foot_type_image/";
	public static String SUB_Image_path = "http://shoes.example/shoe_sub_image/";
	public static String SHOE_Image_path = "http://shoes.example/shoe_image/";
	public static String SHOE_Video_path = "http://shoes.example/shoe_video/";
	public static String SHOE_static_image_path = "http://shoes.example/staticpage_images/";
	
	/**
	 * Platform file separator from java.io.File, not a URL separator.
	 */
	public static final String PATH_SEPERATOR = File.separator;

	/**
	 * Starts as null, so users must create the list before adding to it.
	 */
	public static ArrayList<Integer> space_vehicle_type_list = null;
	public static String VEHICLE_ID = "0";
	public static String SPACE_ID = "0";
	public static String SPACE_MODE = "Add";
	public static String VEHICLE_MODE = "Add";
	public static ArrayList<String> shown_space_conting = null;
	
	public static String STATE_NAME = null;
	public static String CITY_NAME =  null;
	
	public static String internetcheck = "";
	
	public static String net_error = "0";
	public static String  net_error_msg = "0";
	
	
	/**
	 * Cached data lists, each null until assigned, so a null value means not loaded yet rather
	 * than empty.
	 */
	public static List<CategoriesBean> categoryList = null;
	public static List<StoreBean> storeList = null;
	public static List<StoreBean> storeByCatList = null;
	public static List<StoreBean> AllstoreList = null;
	public static List<StoreBean> favList = null;
	public static List<StoreBean> serviceList = null;
	public static AllLinksBean all_static_link_list = null;
	
	public static List<DealBean> popularDeals = null;
	public static List<DealBean> latestDeals = null;
	
	public static  InfoBean  info_bean = null;

	
	public static final String MY_LOCATION = "My Location";

	/**
	 * HTML snippet, so it needs a view that renders markup.
	 */
	public static final String MY_LOCATION_MSG = "<p style='color:#5E5E5E; font-size:12px;'>You are here !</p>";

	public static final int MAX_ZOOM_LEVEL = 8;
	
}
